/*
 * Runs one mediation for a unified load whose answer may be a banner, native or native-simple ad.
 * requestAd starts mediation either from scratch or from an ad call response that was already
 * received. Once an adapter is picked, onPickedAdapter wraps it in the strategy for its kind and
 * hands it to the adapter processor. Load results, failures, ad call events and logging events are
 * relayed to the api while it is set, and destroy clears the api so later callbacks do nothing.
 */
package com.naver.gfpsdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.ads.NasLogger;
import com.naver.ads.util.Preconditions;
import com.naver.gfpsdk.internal.AdCallResponse;
import com.naver.gfpsdk.internal.AdFormat;
import com.naver.gfpsdk.internal.AdapterType;
import com.naver.gfpsdk.internal.UnifiedAdMutableParam;
import com.naver.gfpsdk.mediation.GfpAdAdapter;
import com.naver.gfpsdk.mediation.GfpBannerAdAdapter;
import com.naver.gfpsdk.mediation.GfpCombinedAdAdapter;
import com.naver.gfpsdk.mediation.GfpNativeAdAdapter;
import com.naver.gfpsdk.mediation.GfpNativeSimpleAdAdapter;

import java.util.EnumSet;
import java.util.Set;

/**
 * Mediator of a {@link GfpAdLoader} load, which may be answered as banner, native or native-simple
 * ad. The picked adapter gets the strategy of its kind; results and events go to the
 * {@link UnifiedAdApi} until destroy drops it.
 */
final class UnifiedAdMediator extends AdMediator<GfpAdAdapter, UnifiedAdMutableParam> {
    public static final String UNIFIED_TAG = "UnifiedAdMediator";

    /**
     * Public and nullable because AdListenerNotifier reads it directly. Every use in this class
     * checks it for null, since destroy clears it.
     */
    @Nullable
    public UnifiedAdApi api;

    public UnifiedAdMediator(@NonNull Context context, @NonNull AdParam adParam, @NonNull UnifiedAdApi api) {
        super(context, adParam);
        this.api = api;
    }

    /**
     * Starts mediation over the allowed adapter classes. mutableParam carries the per-load options
     * that onPickedAdapter later turns into strategy params.
     */
    public void requestAd(@NonNull Set<Class<? extends GfpAdAdapter>> adapterClasses,
                          @NonNull UnifiedAdMutableParam mutableParam) {
        startMediation(adapterClasses, mutableParam);
    }

    /**
     * Starts from an ad call response that was already fetched, instead of making the ad call.
     */
    public void requestAd(@NonNull AdCallResponse response,
                          @NonNull Set<Class<? extends GfpAdAdapter>> adapterClasses,
                          @NonNull UnifiedAdMutableParam mutableParam) {
        startMediationWithCallResponse(response, adapterClasses, mutableParam);
    }

    @Override
    public AdFormat getProductType() {
        // Banner, native and native-simple providers are all declared with the banner product type.
        return AdFormat.BANNER;
    }

    @Override
    public long getRequestTimeout() {
        // A timeout of zero or less, or a missing api, falls back to the SDK-wide unified timeout.
        // For example, an api timeout of 0 uses the SDK property, while 3000 gives 3000 ms.
        final long timeout = api != null ? api.getTimeoutMillis() : -1;
        return timeout > 0 ? timeout : GfpSdk.getSdkProperties().getUnifiedAdRequestTimeout();
    }

    /**
     * Builds the set of adapter kinds to mediate from the api's flags. With only FLAG_BANNER set
     * and native templates enabled, the set is {BANNER, NATIVE}. Without an api the set is empty.
     */
    @Override
    public Set<AdapterType> getMediatorTypes() {
        Set<AdapterType> types = EnumSet.noneOf(AdapterType.class);
        if (api != null) {
            if (api.hasFlag(UnifiedAdApi.FLAG_BANNER)) {
                types.add(AdapterType.BANNER);
            }
            if (api.hasFlag(UnifiedAdApi.FLAG_NATIVE) || api.nativeTemplateEnabled) {
                types.add(AdapterType.NATIVE);
            }
            if (api.hasFlag(UnifiedAdApi.FLAG_NATIVE_SIMPLE)) {
                types.add(AdapterType.NATIVE_SIMPLE);
            }
        }
        return types;
    }

    @Override
    public void onFailed(@NonNull GfpError adError) {
        NasLogger.warn(UNIFIED_TAG, "onFailed: code[%d] subCode[%s] message[%s]",
                adError.getErrorCode(), adError.getErrorSubCode(), adError.getErrorMessage());
        if (api != null) {
            api.reportLoadFailure(adError);
        }
    }

    @Override
    public void onPickedAdapter(@NonNull GfpAdAdapter adapter) {
        // Fails if the mediator was destroyed before the pick, since destroy nulls mutableParam.
        UnifiedAdMutableParam param = Preconditions.checkNotNull(mutableParam);
        AdapterStrategy<? extends GfpAdAdapter> strategy;
        // The combined case is tested first, so an adapter that matches more than one type gets
        // the combined strategy, which receives both a banner view and a native ad along with the
        // whole param.
        if (adapter instanceof GfpCombinedAdAdapter) {
            strategy = new CombinedAdapterStrategy((GfpCombinedAdAdapter) adapter, param,
                    createBannerAdView(param), new GfpNativeAdImpl(adParam, this));
        } else if (adapter instanceof GfpBannerAdAdapter) {
            strategy = new BannerAdapterStrategy((GfpBannerAdAdapter) adapter,
                    param.createBannerParam(), createBannerAdView(param));
        } else if (adapter instanceof GfpNativeAdAdapter) {
            strategy = new NativeAdapterStrategy((GfpNativeAdAdapter) adapter,
                    param.createNativeParam(), new GfpNativeAdImpl(adParam, this));
        } else if (adapter instanceof GfpNativeSimpleAdAdapter) {
            strategy = new NativeSimpleAdapterStrategy((GfpNativeSimpleAdAdapter) adapter,
                    param.createNativeSimpleParam(), new GfpNativeSimpleAdImpl(adParam, this));
        } else {
            // Any other adapter kind is destroyed and reported as a pick error, and no strategy is
            // set for it.
            adapter.destroy();
            onErrorDuringAdapterPick(GfpError.invoke(GfpErrorType.LOAD_ERROR, "GFP_INTERNAL_ERROR",
                    "Unsupported adapter: " + adapter.getClass().getSimpleName()));
            return;
        }
        // The strategy is set before requestAd so that the processor drives the adapter that was
        // just picked.
        adapterProcessor.setAdapterStrategy(strategy);
        adapterProcessor.requestAd();
    }

    /**
     * Each call creates a new banner view bound to this mediator and carrying the load's banner
     * options.
     */
    private GfpBannerAdView createBannerAdView(@NonNull UnifiedAdMutableParam param) {
        GfpBannerAdView bannerAdView = new GfpBannerAdView(context, adParam, this);
        bannerAdView.bannerAdOptions = param.getBannerAdOptions();
        return bannerAdView;
    }

    @Override
    public void onSuccessToLoad(@NonNull GfpAd gfpAd) {
        // The base class handles the load first. The ad is then handed to the api according to its
        // concrete type, and an ad matching none of the three types is not forwarded.
        super.onSuccessToLoad(gfpAd);
        if (api == null) {
            return;
        }
        if (gfpAd instanceof GfpBannerAdView) {
            api.onBannerViewLoaded((GfpBannerAdView) gfpAd);
        } else if (gfpAd instanceof GfpNativeAd) {
            api.onNativeAdLoaded((GfpNativeAd) gfpAd);
        } else if (gfpAd instanceof GfpNativeSimpleAd) {
            api.onNativeSimpleAdLoaded((GfpNativeSimpleAd) gfpAd);
        }
    }

    @Override
    public void onReceivedAdCallResponse(AdCallResponse adCallResponse) {
        // This callback and the ones below run the base behavior first and then relay the event to
        // the api only if it is still set.
        super.onReceivedAdCallResponse(adCallResponse);
        if (api != null) {
            api.reportReceived(adCallResponse);
        }
    }

    @Override
    public void onCancelledAdCall() {
        super.onCancelledAdCall();
        if (api != null) {
            api.reportCancelled();
        }
    }

    @Override
    public void onSuccessToLogEvent(String event) {
        super.onSuccessToLogEvent(event);
        if (api != null) {
            api.logSuccess(event);
        }
    }

    @Override
    public void onFailedToLogEvent(String event, String errorMessage) {
        super.onFailedToLogEvent(event, errorMessage);
        if (api != null) {
            api.logFailure(event, errorMessage);
        }
    }

    @Override
    public void destroy() {
        // Events arriving after destroy find no api and are dropped.
        super.destroy();
        api = null;
    }
}
