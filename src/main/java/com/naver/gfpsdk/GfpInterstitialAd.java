package com.naver.gfpsdk;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * An interstitial ad: loaded first, then shown full screen from an activity.
 */
public abstract class GfpInterstitialAd implements GfpAd {
    public abstract void loadAd();

    public abstract boolean showAd(@NonNull Activity activity);

    public abstract boolean isLoaded();

    public abstract boolean isAdInvalidated();

    public abstract void destroy();
}
