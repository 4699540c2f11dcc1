/*
 * Exposes one-way UI signals and a dark-mode flag to observers. A caller triggers a signal with
 * its fire method, which calls `call()` on the matching `EventLiveData`, and observers subscribe
 * through the matching getter. The `Boolean` status is set once in the constructor and handed out
 * as a writable `MutableLiveData`. No Rx work is started, so the disposables inherited from
 * `BaseViewModel` stay empty.
 */
package com.drabenia.android.portalmini.presentation.viewmodel;

import com.drabenia.android.portalmini.App;
import com.drabenia.android.portalmini.common.utils.DarkModeUtil;

import androidx.annotation.NonNull;

/**
 * Internal signaling ViewModel for triggering UI events
 */
public final class BrowserMenuViewModel extends BaseViewModel {
    /**
     * Seven independent, payload-free signals. Each one has its own fire method and getter.
     */
    @NonNull private final livedata.EventLiveData<Object> refreshSignal = new livedata.EventLiveData<>();
    @NonNull private final livedata.EventLiveData<Object> retrySignal = new livedata.EventLiveData<>();
    @NonNull private final livedata.EventLiveData<Object> backSignal = new livedata.EventLiveData<>();
    @NonNull private final livedata.EventLiveData<Object> openSignal = new livedata.EventLiveData<>();
    @NonNull private final livedata.EventLiveData<Object> closeSignal = new livedata.EventLiveData<>();
    @NonNull private final livedata.EventLiveData<Object> saveSignal = new livedata.EventLiveData<>();
    @NonNull private final livedata.EventLiveData<Object> resetSignal = new livedata.EventLiveData<>();

    /**
     * This field is not final, but `statusLiveData` copies its reference during construction.
     * Assigning a new object here later would never reach observers that got the status through
     * `getStatus`.
     */
    @NonNull
    private androidx.lifecycle.MutableLiveData<Boolean> mutableStatus = new androidx.lifecycle.MutableLiveData<>();
    @NonNull
    private final androidx.lifecycle.MutableLiveData<Boolean> statusLiveData = mutableStatus;

    /**
     * `setValue` is the main-thread setter of `LiveData`, so this view model has to be created on
     * the main thread.
     */
    public BrowserMenuViewModel() {
        // The status is read once from DarkModeUtil at construction and needs App's instance to
        // exist by then. Nothing in this class updates it later, so it reflects dark mode as it
        // was when the view model was created.
        statusLiveData.setValue(DarkModeUtil.INSTANCE.isDarkModeEnabled(App.Companion.getInstance()));
    }


    /**
     * Each fire method pairs with the getter of the same name, for example `fireSave` with
     * `getSaveSignal`. Each one touches only its own signal, so firing one never triggers another.
     */
    public final void fireSave() {
        saveSignal.call();
    }

    public final void fireBack() {
        backSignal.call();
    }


    public final void fireRetry() {
        retrySignal.call();
    }

    public final void fireRefresh() {
        refreshSignal.call();
    }

    public final void fireOpen() {
        openSignal.call();
    }

    public final void fireClose() {
        closeSignal.call();
    }

    public final void fireReset() {
        resetSignal.call();
    }

    @NonNull
    public final livedata.EventLiveData<Object> getSaveSignal() {
        return saveSignal;
    }


    @NonNull
    public final livedata.EventLiveData<Object> getBackSignal() {
        return backSignal;
    }

    @NonNull
    public final livedata.EventLiveData<Object> getRetrySignal() {
        return retrySignal;
    }

    @NonNull
    public final livedata.EventLiveData<Object> getRefreshSignal() {
        return refreshSignal;
    }

    @NonNull
    public final livedata.EventLiveData<Object> getOpenSignal() {
        return openSignal;
    }

    @NonNull
    public final livedata.EventLiveData<Object> getCloseSignal() {
        return closeSignal;
    }

    @NonNull
    public final livedata.EventLiveData<Object> getResetSignal() {
        return resetSignal;
    }

    /**
     * The mutable type is returned, so a caller can overwrite the dark-mode value. Nothing in this
     * class reacts to such writes.
     */
    @NonNull
    public final androidx.lifecycle.MutableLiveData<Boolean> getStatus() {
        return statusLiveData;
    }
}
