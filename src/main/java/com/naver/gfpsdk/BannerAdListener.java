package com.naver.gfpsdk;

import java.util.Map;

/**
 * Callbacks of a banner view loaded by itself; override the ones needed.
 */
public class BannerAdListener {
    public void onAdLoaded(GfpBannerAd ad) {
    }

    public void onAdClicked(GfpBannerAd ad) {
    }

    public void onAdImpression(GfpBannerAd ad) {
    }

    public void onAdMuted(GfpBannerAd ad) {
    }

    public void onAdRendered(GfpBannerAd ad) {
    }

    public void onAdMetaChanged(GfpBannerAd ad, Map<String, String> meta) {
    }

    public void onAdSizeChanged(GfpBannerAd ad) {
    }

    public void onError(GfpBannerAd ad, GfpError error) {
    }
}
