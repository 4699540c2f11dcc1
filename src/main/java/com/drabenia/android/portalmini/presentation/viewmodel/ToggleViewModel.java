package com.drabenia.android.portalmini.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import annotations.NonNull;

/**
 * A simple ViewModel that handles a single toggle state.
 */
public final class ToggleViewModel extends ViewModel {
    @NonNull
    private androidx.lifecycle.a1_2<Boolean> mutableState = new androidx.lifecycle.a1_2<>(false);
    @NonNull
    private final androidx.lifecycle.a1_2<Boolean> state = mutableState;


    public ToggleViewModel() {
        state.r(false);
    }

    @NonNull
    public final androidx.lifecycle.a1_2<Boolean> getState() {
        return state;
    }

    public final void activate() {
        // activate only ever passes true. No method here returns the state to false.
        mutableState.r(true);
    }
}
