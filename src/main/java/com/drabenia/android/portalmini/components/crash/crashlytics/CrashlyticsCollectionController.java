/*
 * Turns Firebase Crashlytics data collection on or off and remembers the last request in a
 * three-valued state. setCrashlyticsCollectionEnabled is called only when the request differs from
 * that state, and from INIT either request goes through.
 */
package com.drabenia.android.portalmini.components.crash.crashlytics;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.drabenia.android.portalmini.components.crash.CrashMethod;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Firebase Crashlytics 데이터 수집 토글 컨트롤러.
 *
 * <p>현재 상태와 다를 때만 수집 설정을 변경한다.
 */
public final class CrashlyticsCollectionController extends CrashMethod {

    /**
     * 데이터 수집 상태.
     */
    private enum CollectionState {
        INIT,    // 생성 상태
        ENABLE,  // 수집 활성화
        DISABLE  // 수집 비활성화
    }

    @NonNull
    private CollectionState state = CollectionState.INIT;

    @Nullable
    private Context context;

    public CrashlyticsCollectionController(@Nullable Context context) {
        this.context = context;
        initialize();
    }

    @Override
    public void enable() {
        // enable called twice in a row reaches Firebase once; enable, disable, enable reaches it
        // three times.
        if (state == CollectionState.INIT || state == CollectionState.DISABLE) {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
            state = CollectionState.ENABLE;
        }
    }

    @Override
    public void disable() {
        if (state == CollectionState.INIT || state == CollectionState.ENABLE) {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
            state = CollectionState.DISABLE;
        }
    }

    @NonNull
    @Override
    public String getName() {
        return "crashlytics";
    }

    @Override
    public void initialize() {
        // The constructor also calls this; afterwards the next enable or disable always reaches
        // Firebase.
        state = CollectionState.INIT;
    }
}
