/*
 * Abstract public contract for a rewarded ad: load, show in an Activity, close and destroy it, and
 * query its load state, invalidation and server-side reward verification.
 */
package com.naver.gfpsdk;

import android.app.Activity;

import androidx.annotation.NonNull;

public abstract class GfpRewardedAd implements GfpAd {
    public abstract boolean showAd(@NonNull Activity activity);
    public abstract void close();
    public abstract boolean isUseServerVerification();
    public abstract void loadAd();
    public abstract void destroy();
    public abstract boolean isLoaded();
    public abstract void requestServerVerification();
    public abstract boolean isAdInvalidated();
}
