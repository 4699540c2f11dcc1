/*
 * Connects a native-simple ad adapter to the ad processor in the same way the native strategy
 * does. requestAd hands the adapter the native-simple load parameters and registers this object as
 * its listener. On load, the adapter's NativeSimpleApi is set on the held ad before the ad goes to
 * onSuccessToLoad. Other callbacks, including expandable-ad events, are passed straight through to
 * the processor listener. Each callback does nothing while that listener is null.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.AdCallEvent;
import com.naver.gfpsdk.internal.NativeSimpleAdMutableParam;
import com.naver.gfpsdk.mediation.GfpNativeSimpleAdAdapter;
import com.naver.gfpsdk.mediation.NativeSimpleAdapterListener;
import com.naver.gfpsdk.mediation.NativeSimpleApi;

final class NativeSimpleAdapterStrategy extends AdapterStrategy<GfpNativeSimpleAdAdapter>
    implements NativeSimpleAdapterListener {

    /**
     * The native-simple parameters given to the adapter on each request.
     */
    @NonNull
    public final NativeSimpleAdMutableParam loadParams;
    /**
     * A single instance reused across loads; onAdLoaded only swaps in the new API before reporting
     * it.
     */
    @NonNull
    public final GfpNativeSimpleAdImpl nativeSimpleAd;

    public NativeSimpleAdapterStrategy(
        @NonNull GfpNativeSimpleAdAdapter adapter,
        @NonNull NativeSimpleAdMutableParam loadParams,
        @NonNull GfpNativeSimpleAdImpl gfpNativeAdImpl
    ) {
        super(adapter);
        this.loadParams = loadParams;
        this.nativeSimpleAd = gfpNativeAdImpl;
    }

    @Override
    public void requestAd(
        @NonNull AdapterProcessorListener adapterProcessorListener,
        AdCallEvent adCallEvent
    ) {
        // The base request runs first, so base-class state for the request exists before the
        // adapter starts and possibly calls back.
        super.requestAd(adapterProcessorListener, adCallEvent);
        adapter.requestAd(loadParams, this);
    }

    //
    // NativeSimpleAdapterListener implements
    //

    @Override
    public void onAdLoaded(
        @NonNull GfpNativeSimpleAdAdapter adapter,
        @NonNull NativeSimpleApi nativeSimpleApi
    ) {
        // The API is attached before the success call, so the listener gets a usable ad.
        nativeSimpleAd.setApi(nativeSimpleApi);
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onSuccessToLoad(nativeSimpleAd);
        }
    }

    @Override
    public void onLoadError(@NonNull GfpNativeSimpleAdAdapter adapter, @NonNull GfpError error) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onFailedToLoad(error);
        }
    }

    /**
     * Expandable events reach the processor listener unchanged. This strategy has no slot-click
     * callback.
     */
    @Override
    public void onExpandableAdEvent(@NonNull GfpNativeSimpleAdAdapter adapter, @NonNull ExpandableAdEvent event) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onExpandableAdEvent(event);
        }
    }

    @Override
    public void onAdImpression(@NonNull GfpNativeSimpleAdAdapter adapter) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdImpression();
        }
    }

    @Override
    public void onAdClicked(@NonNull GfpNativeSimpleAdAdapter adapter) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdClicked();
        }
    }

    @Override
    public void onStartError(@NonNull GfpNativeSimpleAdAdapter adapter, @NonNull GfpError error) {
        // Start errors are routed to onAdError, not to the load-failure path.
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdError(error);
        }
    }

    @Override
    public void onAdMuted(@NonNull GfpNativeSimpleAdAdapter adapter) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdMuted();
        }
    }

    @Override
    public void onAdRendered(@NonNull GfpNativeSimpleAdAdapter adapter) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdRendered();
        }
    }
}
