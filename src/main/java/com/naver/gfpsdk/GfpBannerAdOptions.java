package com.naver.gfpsdk;

import androidx.annotation.NonNull;

/**
 * A class that sets the options for a {@link GfpBannerAdView}.
 *
 * <p>It uses the Builder pattern to set up and create instances of {@link GfpBannerAdOptions}.
 */
public class GfpBannerAdOptions {

    /**
     * Gets the type of {@link BannerViewLayoutType}.
     */
    @NonNull
    public BannerViewLayoutType getBannerViewLayoutType() {
        return bannerViewLayoutType;
    }

    public HostParam getHostParam() {
        return hostParam;
    }

    /**
     * The host parameters, or empty ones when none were set.
     */
    @NonNull
    public HostParam getOrCreateHostParam() {
        return hostParam != null ? hostParam : new HostParam.Builder().build();
    }

    /**
     * Banner options carry no theme of their own, so the SDK's theme applies.
     */
    @NonNull
    public GfpTheme getBannerTheme() {
        return GfpSdk.getSdkProperties().getTheme();
    }

    public boolean isActivateObservingOnBackground() {
        return activateObservingOnBackground;
    }

    public final BannerViewLayoutType bannerViewLayoutType;

    public final HostParam hostParam;

    public final boolean activateObservingOnBackground;

    /**
     * Copies the builder's values, so later changes to the builder do not affect options already
     * built.
     */
    private GfpBannerAdOptions(Builder builder) {
        this.bannerViewLayoutType = builder.bannerViewLayoutType;
        this.hostParam = builder.hostParam;
        this.activateObservingOnBackground = builder.activateObservingOnBackground;
    }

    /**
     * The builder for constructing a {@link GfpBannerAdOptions} instance.
     */
    public static final class Builder {

        /**
         * Defaults: FIXED layout, no host param, background observing off.
         */
        public BannerViewLayoutType bannerViewLayoutType = BannerViewLayoutType.FIXED;

        /**
         * Stays null unless set, so getHostParam may return null.
         */
        public HostParam hostParam = null;

        public boolean activateObservingOnBackground = false;

        public Builder() {
        }

        public Builder setBannerViewLayoutType(BannerViewLayoutType bannerViewLayoutType) {
            this.bannerViewLayoutType = bannerViewLayoutType;
            return this;
        }

        public Builder setHostParam(HostParam hostParam) {
            this.hostParam = hostParam;
            return this;
        }

        /**
         * Indicates whether to observe while the application is in the background.
         */
        public Builder setActivateObservingOnBackground(boolean value) {
            this.activateObservingOnBackground = value;
            return this;
        }

        /**
         * Each call returns a new instance, so one builder can produce several option sets.
         */
        public GfpBannerAdOptions build() {
            return new GfpBannerAdOptions(this);
        }
    }
}
