/*
 * Every method body is empty, so a subclass that ignores an event simply drops it; load, start
 * readiness (linear and non-linear), start, click, completion and error are reported separately.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;

/**
 * Callbacks of an in-stream video ad; override the ones needed.
 */
public abstract class VideoAdListener {
    public void onAdLoaded(@NonNull GfpVideoAd ad) {
    }

    public void onAdStartReady(@NonNull GfpVideoAd ad) {
    }

    public void onAdNonLinearStartReady(@NonNull GfpVideoAd ad) {
    }

    public void onAdStarted(@NonNull GfpVideoAd ad) {
    }

    public void onAdClicked(@NonNull GfpVideoAd ad) {
    }

    public void onAdCompleted(@NonNull GfpVideoAd ad) {
    }

    public void onError(@NonNull GfpVideoAd ad, @NonNull GfpError error) {
    }
}
