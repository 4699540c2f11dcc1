package com.naver.gfpsdk.properties;

import com.naver.ads.util.ClickHandler;
import com.naver.gfpsdk.GfpTheme;
import com.naver.gfpsdk.mediation.GfpProviderOptions;
import com.naver.gfpsdk.mediation.ProviderType;

import java.util.Set;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface SdkProperties {

    @NonNull
    String getOmidPartnerName();

    @NonNull
    Set<GfpProviderOptions> getProviderOptionsSet();

    @NonNull
    String getSdkVersion();

    @NonNull
    String getPhase();

    @NonNull
    ClickHandler getClickHandler();

    /**
     * Values are only read here; changing them goes through the returned builder.
     */
    @NonNull
    SdkPropertiesBuilder buildUpon();

    @NonNull
    GfpTheme getTheme();

    long getBannerAdRequestTimeout();

    long getInterstitialAdRequestTimeout();

    long getRewardedAdRequestTimeout();

    long getVideoAdRequestTimeout();

    long getUnifiedAdRequestTimeout();

    boolean getMuteAudio();

    /**
     * May return null, so callers must check before using the options.
     */
    @Nullable
    GfpProviderOptions findProviderOptions(@NonNull ProviderType providerType);

}
