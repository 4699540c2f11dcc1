/*
 * Holds three Boolean LiveData flags that start false and an AtomicBoolean that starts false.
 * enableFirst, enableSecond and enableThird only ever set their flag to true, and markTriggered
 * only sets the atomic to true; no method here sets any of them back. Each getter returns the same
 * object the matching method writes to, so observers see those changes. Because the getters expose
 * MutableLiveData, callers can also set values directly. The constructor uses setValue, so
 * LiveData requires the object to be built on the main thread.
 */
package com.drabenia.android.portalmini.presentation.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.annotation.NonNull;

/**
 * ViewModel to manage one-time trigger flags.
 */
public final class FlagViewModel extends ViewModel {

    @NonNull private androidx.lifecycle.MutableLiveData<Boolean> mutableFirstFlag = new MutableLiveData<>();
    /**
     * This refers to the same object as mutableFirstFlag, not a copy, so both names always see one
     * value.
     */
    @NonNull private final androidx.lifecycle.MutableLiveData<Boolean> firstFlag = mutableFirstFlag;

    @NonNull private MutableLiveData<Boolean> mutableSecondFlag = new MutableLiveData<>();
    @NonNull private final MutableLiveData<Boolean> secondFlag = mutableSecondFlag;

    @NonNull private MutableLiveData<Boolean> mutableThirdFlag = new MutableLiveData<>();
    @NonNull private final MutableLiveData<Boolean> thirdFlag = mutableThirdFlag;

    @NonNull private AtomicBoolean triggered = new AtomicBoolean(false);
    /**
     * Aliases triggered, so markTriggered is visible through getTriggeredFlag.
     */
    @NonNull private final AtomicBoolean triggeredFlag = triggered;


    public FlagViewModel() {
        mutableFirstFlag.setValue(false);
        mutableSecondFlag.setValue(false);
        mutableThirdFlag.setValue(false);
    }

    @NonNull
    public final androidx.lifecycle.MutableLiveData<Boolean> getThirdFlag() {
        return thirdFlag;
    }

    @NonNull
    public final MutableLiveData<Boolean> getSecondFlag() {
        return secondFlag;
    }

    @NonNull
    public final androidx.lifecycle.MutableLiveData<Boolean> getFirstFlag() {
        return firstFlag;
    }

    @NonNull
    public final AtomicBoolean getTriggeredFlag() {
        return triggeredFlag;
    }

    public final void enableThird() {
        mutableThirdFlag.setValue(true);
    }

    public final void enableSecond() {
        mutableSecondFlag.setValue(true);
    }

    public final void enableFirst() {
        mutableFirstFlag.setValue(true);
    }

    /**
     * set(true) is idempotent, so repeated calls leave the flag true with no other effect.
     */
    public final void markTriggered() {
        triggered.set(true);
    }
}
