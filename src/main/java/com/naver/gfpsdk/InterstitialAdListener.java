package com.naver.gfpsdk;

import androidx.annotation.NonNull;

/**
 * Callbacks for one interstitial ad, each carrying the ad that raised it.
 */
public interface InterstitialAdListener {
    void onAdLoaded(@NonNull GfpInterstitialAd ad);

    void onAdStarted(@NonNull GfpInterstitialAd ad);

    void onAdClicked(@NonNull GfpInterstitialAd ad);

    void onAdClosed(@NonNull GfpInterstitialAd ad);

    void onError(@NonNull GfpInterstitialAd ad, @NonNull GfpError error);
}
