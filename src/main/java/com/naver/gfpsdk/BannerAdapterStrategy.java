/*
 * Adapts a banner adapter's callbacks for one GfpBannerAdViewBase: each event goes first to the
 * view, then to the processor listener if it is still attached. The loaded ad view is placed
 * centered inside the banner view, and the banner view itself is passed on as the loaded GfpAd.
 * Release destroys the adapter and empties the banner view.
 */
package com.naver.gfpsdk;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.ads.util.ViewUtils;
import com.naver.gfpsdk.internal.AdCallEvent;
import com.naver.gfpsdk.internal.BannerAdMutableParam;
import com.naver.gfpsdk.mediation.BannerAdapterListener;
import com.naver.gfpsdk.mediation.GfpBannerAdAdapter;

import java.util.Map;

final class BannerAdapterStrategy extends AdapterStrategy<GfpBannerAdAdapter> implements BannerAdapterListener {

    @NonNull
    public final BannerAdMutableParam mutableParam;
    @NonNull
    public final GfpBannerAdViewBase bannerAdView;

    public BannerAdapterStrategy(@NonNull GfpBannerAdAdapter adapter,
                                 @NonNull BannerAdMutableParam mutableParam,
                                 @NonNull GfpBannerAdViewBase bannerAdView) {
        super(adapter);
        this.mutableParam = mutableParam;
        this.bannerAdView = bannerAdView;
    }

    /**
     * Removing all child views after destroying the adapter leaves the banner view empty for the
     * next adapter.
     */
    @Override
    public void release() {
        super.release();
        bannerAdView.removeAllViews();
    }

    @Override
    public void requestAd(@NonNull AdapterProcessorListener listener, AdCallEvent callEvent) {
        super.requestAd(listener, callEvent);
        adapter.requestAd(mutableParam, this);
    }

    /**
     * The listener checks here guard against callbacks after release, which nulls the listener;
     * the view is notified either way.
     */
    @Override
    public void onAdClicked(@NonNull GfpBannerAdAdapter adapter) {
        bannerAdView.notifyAdClicked();
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdClicked();
        }
    }

    @Override
    public void onAdImpression(@NonNull GfpBannerAdAdapter adapter) {
        bannerAdView.notifyAdImpression();
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdImpression();
        }
    }

    @Override
    public void onAdLoaded(@NonNull GfpBannerAdAdapter adapter,
                           @NonNull View adView,
                           @Nullable GfpBannerAdSize bannerAdSize) {
        // An Android view may have only one parent, so the ad view is detached before addView,
        // which would otherwise throw.
        ViewUtils.detachFromParent(adView);
        bannerAdView.setGravity(Gravity.CENTER);
        bannerAdView.addView(adView);
        // The view hears of the load before the mediator, whose onSuccessToLoad clears the ad
        // queue and the timer.
        bannerAdView.notifyAdLoaded(bannerAdSize);
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onSuccessToLoad(bannerAdView);
        }
    }

    @Override
    public void onAdMetaChanged(@NonNull GfpBannerAdAdapter adapter,
                                @NonNull Map<String, String> adMeta) {
        bannerAdView.notifyAdMetaChanged(adMeta);
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdMetaChanged(adMeta);
        }
    }

    @Override
    public void onAdMuted(@NonNull GfpBannerAdAdapter adapter) {
        bannerAdView.notifyAdMuted();
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdMuted();
        }
    }

    @Override
    public void onAdRendered(@NonNull GfpBannerAdAdapter adapter) {
        bannerAdView.notifyAdRendered();
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdRendered();
        }
    }

    @Override
    public void onAdSizeChanged(@NonNull GfpBannerAdAdapter adapter,
                                GfpBannerAdSize bannerAdSize) {
        bannerAdView.notifyAdSizeChanged(bannerAdSize);
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdSizeChanged(bannerAdSize);
        }
    }

    /**
     * Load errors skip the view and go only to the mediator, which releases this strategy and lets
     * mediation process ads again.
     */
    @Override
    public void onLoadError(@NonNull GfpBannerAdAdapter adapter,
                            @NonNull GfpError error) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onFailedToLoad(error);
        }
    }

    /**
     * Errors after loading, unlike load errors, are shown to the view and reported as ad errors
     * without releasing the adapter.
     */
    @Override
    public void onStartError(@NonNull GfpBannerAdAdapter adapter,
                             @NonNull GfpError error) {
        bannerAdView.notifyAdError(error);
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdError(error);
        }
    }
}
