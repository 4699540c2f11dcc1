/*
 * Immutable snapshot of the ad provider name and the duration in milliseconds, set once in the
 * constructor and only read afterwards.
 */
package com.naver.gfpsdk;

import androidx.annotation.Nullable;

/**
 * Quality-of-experience data of the playing video ad, handed to {@link GfpVideoAdQoeListener}.
 */
public final class GfpVideoAdQoeInfo {
    @Nullable
    private final String adProviderName;
    private final long durationMillis;

    /**
     * The provider name may be null, and the duration is stored without a range check.
     */
    public GfpVideoAdQoeInfo(@Nullable String adProviderName, long durationMillis) {
        this.adProviderName = adProviderName;
        this.durationMillis = durationMillis;
    }

    @Nullable
    public String getAdProviderName() {
        return adProviderName;
    }

    public long getDurationMillis() {
        return durationMillis;
    }
}
