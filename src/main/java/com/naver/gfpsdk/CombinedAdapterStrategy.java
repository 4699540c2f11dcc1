/*
 * Bridges a combined mediation adapter, which can return either a banner view or a native ad API,
 * to the processor listener held by the base strategy. requestAd passes this object to the adapter
 * as its callback, so the adapter's load, click, impression, render and error events arrive
 * through the methods here, and each is forwarded one for one. A banner result is placed inside
 * the shared bannerView and a native result is bound to the shared nativeAd. Whichever container
 * was filled is the one reported as loaded.
 */
package com.naver.gfpsdk;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.ads.util.ViewUtils;
import com.naver.gfpsdk.internal.AdCallEvent;
import com.naver.gfpsdk.internal.UnifiedAdMutableParam;
import com.naver.gfpsdk.mediation.CombinedAdapterListener;
import com.naver.gfpsdk.mediation.GfpCombinedAdAdapter;
import com.naver.gfpsdk.mediation.NativeNormalApi;

class CombinedAdapterStrategy extends AdapterStrategy<GfpCombinedAdAdapter>
    implements CombinedAdapterListener {

    /**
     * Request parameters handed unchanged to the adapter on each requestAd.
     */
    @NonNull
    public final UnifiedAdMutableParam loadParam;
    @NonNull
    public final GfpNativeAdImpl nativeAd;
    @NonNull
    public final GfpBannerAdViewBase bannerView;

    public CombinedAdapterStrategy(
        @NonNull GfpCombinedAdAdapter adapter,
        @NonNull UnifiedAdMutableParam loadParam,
        @NonNull GfpBannerAdViewBase bannerView,
        @NonNull GfpNativeAdImpl nativeAd
    ) {
        super(adapter);
        this.loadParam = loadParam;
        this.bannerView = bannerView;
        this.nativeAd = nativeAd;
    }

    @Override
    public void requestAd(@NonNull AdapterProcessorListener adapterProcessorListener,
        AdCallEvent adCallEvent) {
        // The base call runs first, so its setup with the processor listener and call event is
        // done before the adapter request whose callbacks land in this object.
        super.requestAd(adapterProcessorListener, adCallEvent);
        adapter.requestAd(loadParam, this);
    }

    @Override
    public final void release() {
        super.release();
        // After the base cleanup, this detaches whatever ad view onAdLoaded placed in the banner
        // container.
        bannerView.removeAllViews();
    }

    @Override
    public void onAdClicked(
        @NonNull GfpCombinedAdAdapter adapter
    ) {
        // Every callback checks the listener for null, so an event that arrives while none is set
        // is dropped instead of throwing.
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdClicked();
        }
    }

    @Override
    public void onAdImpression(
        @NonNull GfpCombinedAdAdapter adapter
    ) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdImpression();
        }
    }

    @Override
    public void onAdLoaded(
        @NonNull GfpCombinedAdAdapter adapter,
        @NonNull View adView,
        @Nullable GfpBannerAdSize bannerAdSize
    ) {
        // An Android view can have only one parent, and addView throws if adView is still attached
        // elsewhere, so it is detached first.
        ViewUtils.removeFromParent(adView);

        bannerView.setGravity(Gravity.CENTER);
        bannerView.addView(adView);
        if (adapterProcessorListener != null) {
            // The container, not the raw adapter view, is reported as the loaded ad.
            adapterProcessorListener.onSuccessToLoad(bannerView);
        }
    }

    @Override
    public void onAdLoaded(@NonNull GfpCombinedAdAdapter adapter,
        @NonNull final NativeNormalApi nativeNormalApi) {
        // The API is bound before the listener is told, so nativeAd is already usable when
        // onSuccessToLoad receives it.
        nativeAd.setApi(nativeNormalApi);
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onSuccessToLoad(nativeAd);
        }
    }

    @Override
    public void onAdRendered(
        @NonNull GfpCombinedAdAdapter adapter
    ) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdRendered();
        }
    }

    @Override
    public void onLoadError(
        @NonNull GfpCombinedAdAdapter adapter,
        @NonNull GfpError error
    ) {
        if (adapterProcessorListener != null) {
            // Load failures go to onFailedToLoad, while onStartError below reports through
            // onAdError instead.
            adapterProcessorListener.onFailedToLoad(error);
        }
    }

    @Override
    public void onStartError(
        @NonNull GfpCombinedAdAdapter adapter,
        @NonNull GfpError error
    ) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdError(error);
        }
    }
}
