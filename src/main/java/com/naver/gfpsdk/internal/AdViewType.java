/*
 * Enumerates the view types an ad can render as, each with a value equal to its name and UNKNOWN
 * as the catch-all.
 */
package com.naver.gfpsdk.internal;

import androidx.annotation.NonNull;

public enum AdViewType {
    BANNER("BANNER"),
    NATIVE("NATIVE"),
    VIDEO("VIDEO"),
    COMBINED("COMBINED"),
    UNKNOWN("UNKNOWN");

    public final String value;

    AdViewType(String value) {
        this.value = value;
    }

    public static AdViewType[] getAll() {
        return new AdViewType[] {
            BANNER,
            NATIVE,
            VIDEO,
            COMBINED,
            UNKNOWN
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

    /**
     * Throws IllegalArgumentException for names outside the constants.
     */
    public static AdViewType fromName(String name) {
        return AdViewType.valueOf(AdViewType.class, name);
    }

    /**
     * Compares case-insensitively; null or unmatched input, such as "native_video", yields UNKNOWN
     * rather than null.
     */
    public static AdViewType fromValue(String value) {
        for (AdViewType type : AdViewType.values()) {
            if (type.value.equalsIgnoreCase(value)) {
                return type;
            }
        }

        return UNKNOWN;
    }
}
