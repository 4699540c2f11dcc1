/*
 * Callbacks an interstitial adapter sends to its owner: load success or failure, start, failure to
 * show, click and close. Each callback carries the GfpInterstitialAdAdapter that raised it.
 */
package com.naver.gfpsdk.mediation;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.GfpError;

public interface InterstitialAdapterListener {

    void onAdLoaded(@NonNull GfpInterstitialAdAdapter adapter);

    void onAdFailedToLoad(@NonNull GfpInterstitialAdAdapter adapter, @NonNull GfpError gfpError);

    void onAdStarted(@NonNull GfpInterstitialAdAdapter adapter);

    void onAdFailedToShow(@NonNull GfpInterstitialAdAdapter adapter, @NonNull GfpError gfpError);

    void onAdClicked(@NonNull GfpInterstitialAdAdapter adapter);

    void onAdClosed(@NonNull GfpInterstitialAdAdapter adapter);
}
