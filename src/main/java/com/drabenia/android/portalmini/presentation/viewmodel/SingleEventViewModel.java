package com.drabenia.android.portalmini.presentation.viewmodel;

import annotations.NonNull;

/**
 * Internal signaling ViewModel for triggering UI events (no state)
 */
public final class SingleEventViewModel extends BaseViewModel2 {
    /**
     * Typed as Object, but fireSignal passes no value, so observers should not rely on the
     * payload.
     */
    @NonNull private final event.EventLiveData<Object> signal = new event.EventLiveData<>();


    public final void fireSignal() {
        signal.call();
    }

    @NonNull
    public final event.EventLiveData<Object> getSignal() {
        return signal;
    }
}
