package com.naver.gfpsdk;

import androidx.annotation.NonNull;

/**
 * A banner-format ad.
 */
public interface GfpBannerAd extends GfpAd {

    GfpBannerAdSize getBannerAdSize();

    void loadAd();

    void destroy();

    /**
     * Receives the banner view that a {@link GfpAdLoader} loaded.
     */
    interface OnBannerAdViewLoadedListener {
        void onBannerAdViewLoaded(@NonNull GfpBannerAdView bannerAdView);
    }
}
