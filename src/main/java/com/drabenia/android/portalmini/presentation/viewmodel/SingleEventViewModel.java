/*
 * Wraps one EventLiveData typed as Object. fireSignal calls it, and observers get the same
 * instance through getSignal.
 */
package com.drabenia.android.portalmini.presentation.viewmodel;

import androidx.annotation.NonNull;

/**
 * Internal signaling ViewModel for triggering UI events (no state)
 */
public final class SingleEventViewModel extends BaseViewModel {
    @NonNull private final livedata.EventLiveData<Object> signal = new livedata.EventLiveData<>();


    public final void fireSignal() {
        signal.call();
    }

    @NonNull
    public final livedata.EventLiveData<Object> getSignal() {
        return signal;
    }
}
