/*
 * Keeps one Boolean state that starts false and is moved to true only by activate; no method here
 * sets it back. The getter returns the same MutableLiveData, so callers can observe it or write to
 * it directly.
 */
package com.drabenia.android.portalmini.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import androidx.annotation.NonNull;

/**
 * A simple ViewModel that handles a single toggle state.
 */
public final class ToggleViewModel extends ViewModel {
    @NonNull
    private androidx.lifecycle.MutableLiveData<Boolean> mutableState = new androidx.lifecycle.MutableLiveData<>(false);
    @NonNull
    private final androidx.lifecycle.MutableLiveData<Boolean> state = mutableState;


    public ToggleViewModel() {
        // The value is already false from the MutableLiveData constructor. This setValue repeats
        // it and, under LiveData's rule, must run on the main thread.
        state.setValue(false);
    }

    @NonNull
    public final androidx.lifecycle.MutableLiveData<Boolean> getState() {
        return state;
    }

    public final void activate() {
        mutableState.setValue(true);
    }
}
