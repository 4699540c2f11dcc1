package com.drabenia.android.portalmini.presentation.viewmodel;

import annotations.NonNull;

/**
 * Internal signaling ViewModel for triggering UI events (no state)
 */
public final class PairedSignalViewModel extends BaseViewModel2 {
    /**
     * Two independent streams. fireFirst and fireSecond each emit only on their own stream.
     */
    @NonNull private final event.EventLiveData<kotlin.Unit> firstSignal = new event.EventLiveData<>();
    @NonNull private final event.EventLiveData<kotlin.Unit> secondSignal = new event.EventLiveData<>();


    public final void fireSecond() {
        secondSignal.call();
    }

    public final void fireFirst() {
        firstSignal.call();
    }

    @NonNull
    public final event.EventLiveData<kotlin.Unit> getSecondSignal() {
        return secondSignal;
    }

    @NonNull
    public final event.EventLiveData<kotlin.Unit> getFirstSignal() {
        return firstSignal;
    }
}
