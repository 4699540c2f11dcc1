/*
 * Declares the keys and typed preference entries for SDK start-up settings: automatic
 * initialization, publisher and service identifiers, a log-sending token and crash detection. Each
 * entry is built once from its key and a default value, and callers read it through the static
 * fields.
 */
package com.naver.gfpsdk.internal;

import app.preference.NasPreference;

import jvm.Constant;

import androidx.annotation.NonNull;

/**
 * SDK 초기화 및 구성을 위한 값 terminal.
 */
public final class GfpPreferences {

    /**
     * Each key string is passed to the NasPreference entry of the same setting below, so a key and
     * its entry must change together.
     */
    @NonNull
    public static final String AUTO_INIT_KEY = "com.naver.gfpsdk.AUTO_INIT";

    @NonNull
    public static final String PUBLISHER_CD_KEY = "com.naver.gfpsdk.PUBLISHER_CD";

    @NonNull
    public static final String SERVICE_CD_KEY = "com.naver.gfpsdk.SERVICE_CD";

    @NonNull
    public static final String NELO_TEXT_TOKEN_KEY = "com.naver.gfpsdk.NELO_TEXT_TOKEN";

    @NonNull
    public static final String CRASH_DETECTOR_ENABLED_KEY = "com.naver.gfpsdk.CRASH_DETECTOR_ENABLED";

    // SDK 자동 초기화 여부
    @Constant
    @NonNull
    public static final NasPreference<Boolean> autoInit = NasPreference.booleanPreference(AUTO_INIT_KEY, true, 1, -1);

    // Publisher 식별자
    @Constant
    @NonNull
    public static final NasPreference<String> publisherCd = NasPreference.stringPreference(PUBLISHER_CD_KEY, "", 1, -1);

    // Service 식별자
    @Constant
    @NonNull
    public static final NasPreference<String> serviceCd = NasPreference.stringPreference(SERVICE_CD_KEY, "", 1, -1);

    // 로그 전송 사용시 필요한 식별자
    @Constant
    @NonNull
    public static final NasPreference<String> neloTextToken = NasPreference.stringPreference(NELO_TEXT_TOKEN_KEY, "YOUR_NELO_TEXT_TOKEN", 1, -1);

    // Crash 감지 사용 여부
    @Constant
    @NonNull
    public static final NasPreference<Boolean> crashDetectorEnabled = NasPreference.booleanPreference(CRASH_DETECTOR_ENABLED_KEY, true, 4, 3);

    /**
     * Every member is static, so this instance carries no state of its own.
     */
    @NonNull
    public static final GfpPreferences INSTANCE = new GfpPreferences();
}
