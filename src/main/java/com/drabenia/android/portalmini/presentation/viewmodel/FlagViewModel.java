package com.drabenia.android.portalmini.presentation.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.a1_2;

import java.util.concurrent.atomic.AtomicBoolean;

import annotations.NonNull;

/**
 * ViewModel to manage one-time trigger flags.
 */
public final class FlagViewModel extends ViewModel {

    @NonNull private androidx.lifecycle.a1_2<Boolean> mutableFirstFlag = new a1_2<>();
    /**
     * This is the same object as mutableFirstFlag, not a read-only copy. The getter hands out the
     * writable instance. The second and third flags follow the same pattern.
     */
    @NonNull private final androidx.lifecycle.a1_2<Boolean> firstFlag = mutableFirstFlag;

    @NonNull private a1_2<Boolean> mutableSecondFlag = new a1_2<>();
    @NonNull private final a1_2<Boolean> secondFlag = mutableSecondFlag;

    @NonNull private a1_2<Boolean> mutableThirdFlag = new a1_2<>();
    @NonNull private final a1_2<Boolean> thirdFlag = mutableThirdFlag;

    @NonNull private AtomicBoolean triggered = new AtomicBoolean(false);
    /**
     * Same AtomicBoolean as triggered. markTriggered sets it to true, and nothing in this class
     * sets it back to false.
     */
    @NonNull private final AtomicBoolean triggeredFlag = triggered;


    public FlagViewModel() {
        // The constructor passes false to r on each flag, and the enable methods pass true. No
        // method here passes false again.
        mutableFirstFlag.r(false);
        mutableSecondFlag.r(false);
        mutableThirdFlag.r(false);
    }

    @NonNull
    public final androidx.lifecycle.a1_2<Boolean> getThirdFlag() {
        return thirdFlag;
    }

    @NonNull
    public final a1_2<Boolean> getSecondFlag() {
        return secondFlag;
    }

    @NonNull
    public final androidx.lifecycle.a1_2<Boolean> getFirstFlag() {
        return firstFlag;
    }

    @NonNull
    public final AtomicBoolean getTriggeredFlag() {
        return triggeredFlag;
    }

    public final void enableThird() {
        mutableThirdFlag.r(true);
    }

    public final void enableSecond() {
        mutableSecondFlag.r(true);
    }

    public final void enableFirst() {
        mutableFirstFlag.r(true);
    }

    public final void markTriggered() {
        triggered.set(true);
    }
}
