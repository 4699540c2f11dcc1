/*
 * Provides two independent Unit event streams, primary and secondary. firePrimary and
 * fireSecondary each call only the matching EventLiveData. The getters return those same instances
 * so callers can observe them. Unlike the two BaseViewModel versions, this class extends ViewModel
 * directly and is not final.
 */
package com.drabenia.android.portalmini.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import androidx.annotation.NonNull;

/**
 * Internal signaling ViewModel for triggering UI events (no state)
 */
public class SignalViewModel extends ViewModel {

    @NonNull
    private final livedata.EventLiveData<kotlin.Unit> primarySignal = new livedata.EventLiveData<>();

    @NonNull
    private final livedata.EventLiveData<kotlin.Unit> secondarySignal = new livedata.EventLiveData<>();

    @NonNull
    public final livedata.EventLiveData<kotlin.Unit> getPrimarySignal() {
        return primarySignal;
    }

    @NonNull
    public final livedata.EventLiveData<kotlin.Unit> getSecondarySignal() {
        return secondarySignal;
    }

    public final void firePrimary() {
        primarySignal.call();
    }

    public final void fireSecondary() {
        secondarySignal.call();
    }
}
