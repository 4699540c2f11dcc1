package com.drabenia.android.portalmini.presentation.viewmodel;

import com.drabenia.android.portalmini.App;
import com.drabenia.android.portalmini.common.utils.DarkModeUtil2;

import annotations.NonNull;

/**
 * Internal signaling ViewModel for triggering UI events
 */
public final class HomeViewModel2 extends BaseViewModel2 {
    /**
     * Seven independent, payload-free signals. Each one has its own fire method and getter.
     */
    @NonNull private final event.EventLiveData<Object> refreshSignal = new event.EventLiveData<>();
    @NonNull private final event.EventLiveData<Object> retrySignal = new event.EventLiveData<>();
    @NonNull private final event.EventLiveData<Object> backSignal = new event.EventLiveData<>();
    @NonNull private final event.EventLiveData<Object> openSignal = new event.EventLiveData<>();
    @NonNull private final event.EventLiveData<Object> closeSignal = new event.EventLiveData<>();
    @NonNull private final event.EventLiveData<Object> saveSignal = new event.EventLiveData<>();
    @NonNull private final event.EventLiveData<Object> resetSignal = new event.EventLiveData<>();

    @NonNull
    private androidx.lifecycle.a1_2<Boolean> mutableStatus = new androidx.lifecycle.a1_2<>();
    @NonNull
    private final androidx.lifecycle.a1_2<Boolean> statusLiveData = mutableStatus;

    public HomeViewModel2() {
        // The status is read once from DarkModeUtil2 at construction and needs App's instance to
        // exist by then. Nothing in this class updates it later, so it reflects dark mode as it
        // was when the view model was created.
        statusLiveData.r(DarkModeUtil2.INSTANCE.isDarkModeEnabled(App.Companion.getInstance()));
    }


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
    public final event.EventLiveData<Object> getSaveSignal() {
        return saveSignal;
    }


    @NonNull
    public final event.EventLiveData<Object> getBackSignal() {
        return backSignal;
    }

    @NonNull
    public final event.EventLiveData<Object> getRetrySignal() {
        return retrySignal;
    }

    @NonNull
    public final event.EventLiveData<Object> getRefreshSignal() {
        return refreshSignal;
    }

    @NonNull
    public final event.EventLiveData<Object> getOpenSignal() {
        return openSignal;
    }

    @NonNull
    public final event.EventLiveData<Object> getCloseSignal() {
        return closeSignal;
    }

    @NonNull
    public final event.EventLiveData<Object> getResetSignal() {
        return resetSignal;
    }

    @NonNull
    public final androidx.lifecycle.a1_2<Boolean> getStatus() {
        return statusLiveData;
    }
}
