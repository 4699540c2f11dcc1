/*
 * Banner mediator bound to one GfpBannerAdViewBase. It requests only banner adapters, takes its
 * timeout from the view or from SDK properties, and for each picked adapter installs a
 * BannerAdapterStrategy that writes into that view. Failures and event-log results are also passed
 * to the view until destroy drops it.
 */
package com.naver.gfpsdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.naver.ads.NasLogger;
import com.naver.ads.util.Preconditions;
import com.naver.gfpsdk.internal.AdapterType;
import com.naver.gfpsdk.internal.AdFormat;
import com.naver.gfpsdk.internal.BannerAdMutableParam;
import com.naver.gfpsdk.mediation.GfpBannerAdAdapter;

import java.util.Collections;
import java.util.Set;

public final class BannerAdMediator
        extends AdMediator<GfpBannerAdAdapter, BannerAdMutableParam> {

    public static final String BANNER_TAG = BannerAdMediator.class.getSimpleName();

    @Nullable
    @VisibleForTesting
    public GfpBannerAdViewBase bannerAdView;

    public BannerAdMediator(@NonNull Context context, @NonNull AdParam adParam,
                            @NonNull GfpBannerAdViewBase bannerAdView) {
        super(context, adParam);
        this.bannerAdView = bannerAdView;
    }

    /**
     * After destroy, every view notification below is skipped because bannerAdView is null.
     */
    @Override
    public void destroy() {
        super.destroy();
        bannerAdView = null;
    }

    @Override
    public Set<AdapterType> getMediatorTypes() {
        return Collections.singleton(AdapterType.BANNER);
    }

    @Override
    public AdFormat getProductType() {
        return AdFormat.BANNER;
    }

    /**
     * A positive timeout on the view wins; zero, a negative value or no view falls back to the SDK
     * banner default. For example, a view timeout of 3000 gives 3000, while a view timeout of 0
     * gives the SDK value.
     */
    @Override
    public long getRequestTimeout() {
        long remoteTimeout = bannerAdView != null ? bannerAdView.getTimeoutMillis() : -1;
        return remoteTimeout > 0 ? remoteTimeout : GfpSdk.getSdkProperties().getBannerAdRequestTimeout();
    }

    @Override
    public void onFailed(@NonNull GfpError adError) {
        NasLogger.warn(BANNER_TAG, "onFailed: code[%d] subCode[%s] message[%s]",
                adError.getErrorCode(), adError.getErrorSubCode(), adError.getErrorMessage());
        if (bannerAdView != null) {
            bannerAdView.notifyFailedToLoad(adError);
        }
    }

    @Override
    public void onFailedToLogEvent(String event, String errorMessage) {
        super.onFailedToLogEvent(event, errorMessage);
        if (bannerAdView != null) {
            bannerAdView.notifyFailedToLogEvent(event, errorMessage);
        }
    }

    @Override
    public void onSuccessToLogEvent(String event) {
        super.onSuccessToLogEvent(event);
        if (bannerAdView != null) {
            bannerAdView.notifySuccessToLogEvent(event);
        }
    }

    /**
     * Needs startMediation to have run and destroy not to have run yet, since both mutableParam
     * and bannerAdView must be non-null. Setting the strategy releases any previous one before the
     * new adapter is asked for an ad.
     */
    @Override
    public void onPickedAdapter(@NonNull GfpBannerAdAdapter adapter) {
        adapterProcessor.setAdapterStrategy(new BannerAdapterStrategy(
                adapter,
                Preconditions.checkNotNull(this.mutableParam),
                Preconditions.checkNotNull(this.bannerAdView)));
        adapterProcessor.requestAd();
    }
}
