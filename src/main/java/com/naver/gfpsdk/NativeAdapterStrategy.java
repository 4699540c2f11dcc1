/*
 * Connects a native ad adapter to the ad processor. requestAd passes the load parameters to the
 * adapter and registers this object as the adapter's listener. Each adapter callback is then
 * forwarded to the adapterProcessorListener field of the base strategy. On a successful load, the
 * adapter's native API is attached to the given native ad before that ad is reported. Every
 * forward is skipped while the processor listener is null.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.AdCallEvent;
import com.naver.gfpsdk.internal.NativeAdMutableParam;
import com.naver.gfpsdk.mediation.GfpNativeAdAdapter;
import com.naver.gfpsdk.mediation.NativeAdapterListener;
import com.naver.gfpsdk.mediation.NativeNormalApi;

final class NativeAdapterStrategy extends AdapterStrategy<GfpNativeAdAdapter>
    implements NativeAdapterListener {

    /**
     * Passed unchanged to the adapter on every requestAd call.
     */
    @NonNull
    public final NativeAdMutableParam loadParams;
    /**
     * The object reported on success. It is always the same instance; each load only replaces its
     * API.
     */
    @NonNull
    public final GfpNativeAdImpl nativeAd;

    public NativeAdapterStrategy(
        @NonNull GfpNativeAdAdapter adapter,
        @NonNull NativeAdMutableParam loadParams,
        @NonNull GfpNativeAdImpl gfpNativeAdImpl
    ) {
        super(adapter);
        this.loadParams = loadParams;
        this.nativeAd = gfpNativeAdImpl;
    }

    @Override
    public void requestAd(
        @NonNull AdapterProcessorListener adapterProcessorListener,
        AdCallEvent adCallEvent
    ) {
        // The base request runs before the adapter is asked, so any base-class setup for this
        // request is done before the adapter can call back.
        super.requestAd(adapterProcessorListener, adCallEvent);
        adapter.requestAd(loadParams, this);
    }

    //
    // NativeAdapterListener implements
    //

    @Override
    public void onAdLoaded(@NonNull GfpNativeAdAdapter adapter, @NonNull NativeNormalApi nativeApi) {
        // The API is set before onSuccessToLoad, so the listener never receives the ad without
        // one.
        nativeAd.setApi(nativeApi);
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onSuccessToLoad(nativeAd);
        }
    }

    @Override
    public void onLoadError(@NonNull GfpNativeAdAdapter adapter, @NonNull GfpError error) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onFailedToLoad(error);
        }
    }

    @Override
    public void onAdImpression(@NonNull GfpNativeAdAdapter adapter) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdImpression();
        }
    }

    @Override
    public void onAdClicked(@NonNull GfpNativeAdAdapter adapter) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdClicked();
        }
    }

    /**
     * Start errors go to onAdError, which keeps them apart from the onFailedToLoad path used by
     * onLoadError.
     */
    @Override
    public void onStartError(@NonNull GfpNativeAdAdapter adapter, @NonNull GfpError error) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdError(error);
        }
    }

    @Override
    public void onAdMuted(@NonNull GfpNativeAdAdapter adapter) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdMuted();
        }
    }

    /**
     * The slot index is forwarded unchanged, with no range check here.
     */
    @Override
    public void onAdSlotClicked(@NonNull GfpNativeAdAdapter adapter, int slotIndex) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdSlotClicked(slotIndex);
        }
    }

    @Override
    public void onAdRendered(@NonNull GfpNativeAdAdapter adapter) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdRendered();
        }
    }
}
