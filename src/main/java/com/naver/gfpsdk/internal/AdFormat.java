/*
 * Enumerates the four ad formats, each carrying a string value identical to its constant name,
 * with lookups by constant name or by value.
 */
package com.naver.gfpsdk.internal;

import androidx.annotation.NonNull;

public enum AdFormat {
    REWARDED("REWARDED"),
    INTERSTITIAL("INTERSTITIAL"),
    INSTREAM_VIDEO("INSTREAM_VIDEO"),
    BANNER("BANNER");

    public final String value;

    AdFormat(String value) {
        this.value = value;
    }

    public static AdFormat[] getAll() {
        return new AdFormat[] {
            REWARDED,
            INTERSTITIAL,
            INSTREAM_VIDEO,
            BANNER
        };
    }

    public String getValue() {
        return value;
    }

    @Override
    @NonNull
    public String toString() {
        return value;
    }

    public static AdFormat fromName(String name) {
        return AdFormat.valueOf(AdFormat.class, name);
    }

    /**
     * Matches case-insensitively against each value; anything unmatched, including null, falls
     * back to BANNER, so "rewarded" gives REWARDED but "native" gives BANNER.
     */
    public static AdFormat fromValue(String value) {
        for (AdFormat type : AdFormat.values()) {
            if (type.getValue().equalsIgnoreCase(value)) return type;
        }

        return BANNER;
    }
}
