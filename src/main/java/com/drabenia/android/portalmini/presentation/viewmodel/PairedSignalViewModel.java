/*
 * Exposes two separate Unit event streams. fireFirst and fireSecond each call only their own
 * EventLiveData, so observers of one stream are not notified by the other. Callers subscribe
 * through the matching getter.
 */
package com.drabenia.android.portalmini.presentation.viewmodel;

import androidx.annotation.NonNull;

/**
 * Internal signaling ViewModel for triggering UI events (no state)
 */
public final class PairedSignalViewModel extends BaseViewModel {
    @NonNull private final livedata.EventLiveData<kotlin.Unit> firstSignal = new livedata.EventLiveData<>();
    @NonNull private final livedata.EventLiveData<kotlin.Unit> secondSignal = new livedata.EventLiveData<>();


    public final void fireSecond() {
        secondSignal.call();
    }

    public final void fireFirst() {
        firstSignal.call();
    }

    @NonNull
    public final livedata.EventLiveData<kotlin.Unit> getSecondSignal() {
        return secondSignal;
    }

    @NonNull
    public final livedata.EventLiveData<kotlin.Unit> getFirstSignal() {
        return firstSignal;
    }
}
