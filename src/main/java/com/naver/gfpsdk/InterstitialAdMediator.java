/*
 * Runs mediation for an interstitial ad and connects the chosen adapter to the manager. When
 * mediation picks an adapter, an InterstitialAdapterStrategy is installed in the adapter processor
 * and the request is sent. A mediation failure reaches the manager as a load failure, and logging
 * results go both to the base class and to the manager. showAd, isLoaded and isAdInvalidated act
 * only when the processor holds a GfpInterstitialAdAdapter. destroy drops the manager, so later
 * calls here no longer reach it.
 */
package com.naver.gfpsdk;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.ads.NasLogger;
import com.naver.ads.util.Preconditions;
import com.naver.gfpsdk.internal.AdFormat;
import com.naver.gfpsdk.internal.AdapterType;
import com.naver.gfpsdk.internal.InterstitialAdMutableParam;
import com.naver.gfpsdk.mediation.GfpInterstitialAdAdapter;

import java.util.Collections;
import java.util.Set;

final class InterstitialAdMediator extends AdMediator<GfpInterstitialAdAdapter, InterstitialAdMutableParam> {
    public static final String TAG = "InterstitialAdMediator";
    @Nullable
    public GfpInterstitialAdManagerBase manager;

    public InterstitialAdMediator(@NonNull Context context,
                                  @NonNull AdParam adParam,
                                  @NonNull GfpInterstitialAdManagerBase manager) {
        super(context, adParam);
        this.manager = manager;
    }

    @Override
    public void onPickedAdapter(@NonNull GfpInterstitialAdAdapter adapter) {
        // The strategy is installed before requestAd, so it is in place to receive the adapter's
        // callbacks once the request goes out.
        adapterProcessor.setAdapterStrategy(new InterstitialAdapterStrategy(
                adapter, Preconditions.requireNonNull(mutableParam), Preconditions.requireNonNull(manager)
        ));
        adapterProcessor.requestAd();
    }

    @Override
    public void onFailed(@NonNull GfpError gfpError) {
        NasLogger.warn(TAG,"onFailed: code[%d] subCode[%s] message[%s]", gfpError.getErrorCode(), gfpError.getErrorSubCode(), gfpError.getErrorMessage());
        if (manager != null) manager.notifyLoadFailed(gfpError);
    }

    @Override
    public void destroy() {
        super.destroy();
        manager = null;
    }

    @Override
    public void onFailedToLogEvent(String url, String message) {
        super.onFailedToLogEvent(url, message);
        if (manager != null) manager.notifyFailedToLogEvent(url, message);
    }

    @Override
    public void onSuccessToLogEvent(String url) {
        super.onSuccessToLogEvent(url);
        if (manager != null) manager.notifySuccessToLogEvent(url);
    }

    @Override
    public long getRequestTimeout() {
        // Example: a manager timeout of 5000 gives 5000. A value of 0, a negative value, or no
        // manager (giving -1) falls back to the SDK's interstitial request timeout.
        final long timeout = manager != null ? manager.getTimeoutMillis() : -1;
        return timeout > 0 ? timeout : GfpSdk.getSdkProperties().getInterstitialAdRequestTimeout();
    }

    public boolean showAd(@NonNull Activity activity) {
        // Returns false when the current adapter is not an interstitial adapter, and also when
        // showing throws.
        if (adapterProcessor.getAdapter() instanceof GfpInterstitialAdAdapter) {
            try {
                return ((GfpInterstitialAdAdapter) adapterProcessor.getAdapter()).showAd(activity);
            } catch (Exception exception) {
                // A thrown exception becomes an INTERSTITIAL_RENDERING_ERROR show failure for the
                // manager, carrying the exception's message.
                if (manager != null) {
                    manager.notifyShowFailed(GfpError.invoke(
                            GfpErrorType.INTERSTITIAL_RENDERING_ERROR,
                            "GFP_FAILED_TO_RENDER_INTERSTITIAL_AD",
                            exception.getMessage(),
                            EventTrackingStatType.ERROR));
                } else {
                    NasLogger.error(TAG, "Failed to show interstitial ad. Because the InterstitialAdManager is null, error is not passed to the callback and are only logged");
                }
            }
        }
        return false;
    }

    @Override
    public Set<AdapterType> getMediatorTypes() {
        return Collections.singleton(AdapterType.INTERSTITIAL);
    }

    public boolean isAdInvalidated() {
        // False when the processor holds no interstitial adapter.
        return adapterProcessor.getAdapter() instanceof GfpInterstitialAdAdapter && ((GfpInterstitialAdAdapter) adapterProcessor.getAdapter()).isAdInvalidated();
    }

    public boolean isLoaded() {
        return adapterProcessor.getAdapter() instanceof GfpInterstitialAdAdapter && ((GfpInterstitialAdAdapter) adapterProcessor.getAdapter()).isLoaded();
    }

    @Override
    public AdFormat getProductType() {
        return AdFormat.INTERSTITIAL;
    }
}
