package com.naver.gfpsdk;

import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * Loader and builder share one UnifiedAdApi; loading, cancelling and destroyed state all delegate
 * to it.
 */
public class GfpAdLoaderBase {

    /**
     * Self-typed builder: T is the concrete builder, so chained calls keep the subclass type.
     * getBuilder must return this same instance.
     */
    public abstract static class BuilderBase<T extends BuilderBase<T>> {

        protected final UnifiedAdApi unifiedAdApi;

        public BuilderBase(@NonNull Context context, @NonNull AdParam adParam) {
            // Every with* call configures this single UnifiedAdApi, and build hands that same
            // instance to the loader. Calling build twice therefore gives loaders that share
            // state.
            unifiedAdApi = new UnifiedAdApi(context, adParam);
        }

        public abstract T getBuilder();

        /**
         * Specify an {@link AdEventListener} for the loaded ads.
         */
        public T withAdListener(@NonNull AdEventListener adEventListener) {
            unifiedAdApi.setAdEventListener(adEventListener);
            return getBuilder();
        }

        public T withBannerAd(
            @NonNull GfpBannerAd.OnBannerAdViewLoadedListener loadedListener
        ) {
            // Uses default options: FIXED layout, no host param, no background observing.
            return withBannerAd(
                new GfpBannerAdOptions.Builder().build(),
                loadedListener
            );
        }

        public T withBannerAd(
            @NonNull GfpBannerAdOptions bannerAdOptions,
            @NonNull GfpBannerAd.OnBannerAdViewLoadedListener loadedListener
        ) {
            unifiedAdApi.configureBanner(bannerAdOptions, loadedListener);
            return getBuilder();
        }

        /**
         * A native ad will be returned when load of a {@link GfpAdLoader} is called
         * and that {@link GfpNativeAd} will be fed to {@link GfpNativeAd.OnNativeAdLoadedListener}.
         */
        public T withNativeAd(
            @NonNull GfpNativeAd.OnNativeAdLoadedListener loadedListener
        ) {
            return withNativeAd(
                new GfpNativeAdOptions.Builder().build(),
                loadedListener
            );
        }

        /**
         * A native ad will be returned when load of a {@link GfpAdLoader} is called
         * and that {@link GfpNativeAd} will be fed to {@link GfpNativeAd.OnNativeAdLoadedListener}.
         *
         * @param nativeAdOptions {@link GfpNativeAdOptions} that controls the nativeAd settings.
         */
        public T withNativeAd(
            @NonNull GfpNativeAdOptions nativeAdOptions,
            @NonNull GfpNativeAd.OnNativeAdLoadedListener loadedListener
        ) {
            unifiedAdApi.configureNativeAd(nativeAdOptions, loadedListener);
            return getBuilder();
        }

        /**
         * A native simple ad will be returned when load of a {@link GfpAdLoader} is called
         * and that {@link GfpNativeSimpleAd} will be fed to
         * {@link GfpNativeSimpleAd.OnNativeSimpleAdLoadedListener}.
         */
        public T withNativeSimpleAd(
            @NonNull GfpNativeSimpleAd.OnNativeSimpleAdLoadedListener loadedListener
        ) {
            return withNativeSimpleAd(
                new GfpNativeSimpleAdOptions.Builder().build(),
                loadedListener
            );
        }

        /**
         * A native simple ad will be returned when load of a {@link GfpAdLoader} is called
         * and that {@link GfpNativeSimpleAd} will be fed to
         * {@link GfpNativeSimpleAd.OnNativeSimpleAdLoadedListener}.
         *
         * @param nativeAdOptions {@link GfpNativeSimpleAdOptions} that controls the nativeAd settings.
         */
        public T withNativeSimpleAd(
            @NonNull GfpNativeSimpleAdOptions nativeAdOptions,
            @NonNull GfpNativeSimpleAd.OnNativeSimpleAdLoadedListener loadedListener
        ) {
            unifiedAdApi.configureNativeSimpleAd(nativeAdOptions, loadedListener);
            return getBuilder();
        }

        /**
         * Sets the timeout.
         *
         * @param timeoutMillis the timeout in milliseconds.
         */
        public T withTimeoutMillis(
            @IntRange(from = 0L) long timeoutMillis
        ) {
            // The zero lower bound is only an annotation for lint; nothing here checks it at
            // runtime.
            unifiedAdApi.setTimeoutMillis(timeoutMillis);
            return getBuilder();
        }

        /**
         * Sets the listener that is called when a user shows interest.
         */
        public T withUserShowInterestListener(
            @NonNull UserShowInterestListener userShowInterestListener
        ) {
            unifiedAdApi.setUserShowInterestListener(userShowInterestListener);
            return getBuilder();
        }

        /**
         * Creates the ad loader.
         *
         * @return gfp ad loader
         */
        public GfpAdLoader build() {
            return new GfpAdLoader(unifiedAdApi);
        }
    }

    public final UnifiedAdApi unifiedAdApi;

    /**
     * May be null. loadAd passes whatever is set at call time, so setAdCallListener must come
     * before loadAd to take effect.
     */
    public GfpDedupeManager.AdCallListener adCallListener;

    public GfpAdLoaderBase(@NonNull UnifiedAdApi unifiedAdApi) {
        this.unifiedAdApi = unifiedAdApi;
    }

    /**
     * Returns the AdParam for this ad.
     */
    public AdParam getAdParam() {
        return unifiedAdApi.getAdParam();
    }

    /**
     * Cancel ad load.
     */
    public void cancel() {
        // The listener is dropped first, so a later loadAd on this loader passes null instead of
        // the old listener.
        adCallListener = null;
        unifiedAdApi.destroy();
    }

    /**
     * Indicates whether this object is destroyed or not.
     */
    public boolean isDestroyed() {
        return unifiedAdApi.isDestroyed();
    }

    /**
     * Loads an ad.
     */
    public void loadAd() {
        unifiedAdApi.loadAd(adCallListener);
    }

    public void setAdCallListener(@NonNull GfpDedupeManager.AdCallListener adCallListener) {
        this.adCallListener = adCallListener;
    }

    public void loadAd(@NonNull AdParam adParam) {
        // Loads with the given AdParam instead of the one the builder was created with, using the
        // same UnifiedAdApi.
        unifiedAdApi.loadAdWithParam(adParam, adCallListener);
    }
}
