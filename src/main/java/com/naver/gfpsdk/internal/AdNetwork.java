/*
 * Enumerates the ad networks known to mediation, each paired with a string value that often
 * differs from the constant name, for example DFP maps to GOOGLE_ADMOB and APPLOVIN to
 * APPLOVIN_NEW. Lookups go by constant name or by value.
 */
package com.naver.gfpsdk.internal;

import androidx.annotation.NonNull;

public enum AdNetwork {
    NDA_BANNER("SF"),
    NDA_BANNER_JS("NDP"),
    NDA_BANNER_JS_TAG("JS_TAG"),
    NDA_VIDEO("GV"),
    DFP("GOOGLE_ADMOB"),
    IMA("GOOGLE_IMA"),
    FAN("FAN"),
    INMOBI("INMOBI"),
    UNITY("UNITY"),
    NDA_NATIVE_SIMPLE("NS"),
    NDA_NATIVE_NORMAL("NN"),
    APPLOVIN("APPLOVIN_NEW"),
    VUNGLE("VUNGLE"),
    DT("DIGITAL_TURBINE"),
    IS("IRONSOURCE"),
    APS("AMAZON"),
    LAN("LAN"),
    CHARTBOOST("CHARTBOOST"),
    BIDMACHINE("BIDMACHINE"),
    EMPTY("EMPTY");

    public final String value;

    AdNetwork(String value) {
        this.value = value;
    }

    /**
     * Builds a fresh array on each call, so a caller changing it affects no other caller.
     */
    public static AdNetwork[] getAll() {
        return new AdNetwork[] {
                NDA_BANNER,
                NDA_BANNER_JS,
                NDA_BANNER_JS_TAG,
                NDA_VIDEO,
                DFP,
                IMA,
                FAN,
                INMOBI,
                UNITY,
                NDA_NATIVE_SIMPLE,
                NDA_NATIVE_NORMAL,
                APPLOVIN,
                VUNGLE,
                DT,
                IS,
                APS,
                LAN,
                CHARTBOOST,
                BIDMACHINE,
                EMPTY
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
     * Uses the constant name, not the value: "DFP" resolves, while "GOOGLE_ADMOB" throws
     * IllegalArgumentException.
     */
    public static AdNetwork fromName(String name) {
        return AdNetwork.valueOf(AdNetwork.class, name);
    }

    /**
     * Case-insensitive match on the value; unlike AdFormat and AdViewType it returns null when
     * nothing matches, so callers must check for it.
     */
    public static AdNetwork fromValue(String value) {
        for (AdNetwork type : AdNetwork.values()) {
            if (type.getValue().equalsIgnoreCase(value)) return type;
        }

        return null;
    }
}
