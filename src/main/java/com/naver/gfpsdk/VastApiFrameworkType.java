package com.naver.gfpsdk;

import androidx.annotation.Nullable;

/**
 * The VAST apiFramework of a non-linear creative.
 */
public enum VastApiFrameworkType {
    VPAID("VPAID"),
    OMID("omid"),
    REMIND_TEXT("remindText"),
    ICON_OVERLAY("iconOverlay");

    private final String desc;

    VastApiFrameworkType(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Matches the description ignoring case; null or an unknown value gives null.
     */
    @Nullable
    public static VastApiFrameworkType valueOfDesc(@Nullable String desc) {
        for (VastApiFrameworkType type : values()) {
            if (type.desc.equalsIgnoreCase(desc)) {
                return type;
            }
        }
        return null;
    }
}
