package com.naver.gfpsdk.mediation;

import androidx.annotation.Nullable;

import com.naver.gfpsdk.internal.AdNetwork;

/**
 * Only constants built with an AdNetwork can be found by fromRenderType. NDA and NDA_VIDEO have
 * none.
 */
public enum ProviderType {

    /**
     * 기존 gfp에서 NDA타입의 광고 호출 시
     */
    NDA,

    /**
     * 기존 gfp에서 NDAvideo타입의 광고 호출 시
     */
    NDA_VIDEO,

    /**
     * 기존 gfp에서 DFP타입의 광고 호출 시
     */
    DFP(AdNetwork.DFP),

    /**
     * 기존 IMA Sdk를 사용하는 광고 호출 시
     */
    IMA(AdNetwork.IMA),

    /**
     * 기존 FAN Sdk를 사용하는 광고 호출 시
     */
    FAN(AdNetwork.FAN),

    /**
     * 기존 INMOBI Sdk를 사용하는 광고 호출 시
     */
    INMOBI(AdNetwork.INMOBI),

    /**
     * 기존 UNITY Sdk를 사용하는 광고 호출 시
     */
    UNITY(AdNetwork.UNITY),

    /**
     * 기존 APPLOVIN SDK를 사용하는 광고 호출 시
     */
    APPLOVIN(AdNetwork.APPLOVIN),

    /**
     * 기존 VUNGLE SDK를 사용하는 광고 호출 시
     */
    VUNGLE(AdNetwork.VUNGLE),

    /**
     * 기존 DT SDK를 사용하는 광고 호출 시
     */
    DT(AdNetwork.DT),

    /**
     * 기존 IS SDK를 사용하는 광고 호출 시
     */
    IS(AdNetwork.IS),

    /**
     * 기존 APS SDK를 사용하는 광고 호출 시
     */
    APS(AdNetwork.APS),

    /**
     * 기존 LAN SDK를 사용하는 광고 호출 시
     */
    LAN(AdNetwork.LAN),

    /**
     * 기존 CHARTBOOST SDK를 사용하는 광고 호출 시
     */
    CHARTBOOST(AdNetwork.CHARTBOOST),

    /**
     * 기존 BIDMACHINE SDK를 사용하는 광고 호출 시
     */
    BIDMACHINE(AdNetwork.BIDMACHINE),
    ;

    @Nullable
    public final AdNetwork c2sRenderType;

    ProviderType() {
        this(null);
    }

    ProviderType(@Nullable AdNetwork c2sRenderType) {
        this.c2sRenderType = c2sRenderType;
    }

    @Nullable
    public static ProviderType fromRenderType(@Nullable AdNetwork renderType) {
        // Handled before the loop, so a null input can never match the null c2sRenderType of NDA
        // or NDA_VIDEO.
        if (renderType == null) {
            return null;
        }

        for (ProviderType providerType : values()) {
            // The first constant in declaration order wins. Each AdNetwork appears only once.
            if (providerType.c2sRenderType == renderType) {
                return providerType;
            }
        }

        return null;
    }

    @Nullable
    public static ProviderType fromRenderType(@Nullable String renderType) {
        AdNetwork adNetwork = AdNetwork.fromValue(renderType);

        return fromRenderType(adNetwork);
    }

    @Nullable
    public static ProviderType parse(@Nullable String providerName) {
        for (ProviderType providerType : values()) {
            // Matches the constant name ignoring case. A null name never matches, since
            // equalsIgnoreCase(null) is false.
            if (providerType.name().equalsIgnoreCase(providerName)) {
                return providerType;
            }
        }

        return null;
    }
}
