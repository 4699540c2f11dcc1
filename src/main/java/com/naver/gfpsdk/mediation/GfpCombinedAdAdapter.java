/*
 * Serves as the base for adapters that can return either a banner view or a native ad from one
 * request. requestAd stores banner and native options plus the listener, then starts the shared
 * request flow. The subclass calls adLoaded() for a banner or adLoaded(NativeNormalApi) for a
 * native ad, and creativeType records which one so that later click, impression and attach events
 * are tagged with it. The banner path saves LOADED and RENDERED and starts observing its view at
 * once. The native path saves only LOADED and relies on startTrackingView, trackViewSuccess and
 * untrackView to mark rendering and to start or pause observing. destroy clears the listener and
 * resets creativeType.
 */
package com.naver.gfpsdk.mediation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.naver.ads.NasLogger;
import com.naver.ads.util.Preconditions;
import com.naver.gfpsdk.AdParam;
import com.naver.gfpsdk.EventTrackingStatType;
import com.naver.gfpsdk.GfpBannerAdOptions;
import com.naver.gfpsdk.GfpBannerAdSize;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpErrorType;
import com.naver.gfpsdk.GfpNativeAdOptions;
import com.naver.gfpsdk.internal.Ad;
import com.naver.gfpsdk.internal.AdViewType;
import com.naver.gfpsdk.internal.EventReporter;
import com.naver.gfpsdk.internal.EventReporterQueries;
import com.naver.gfpsdk.internal.UnifiedAdMutableParam;

/**
 * <p>네이티브 어댑터를 구현할때 상속해야 하는 추상 클래스.
 *
 * <p>하나의 구현체로 배너와 네이티브 광고를 모두 지원해야 하는 경우에 구현해야 합니다.
 */
public abstract class GfpCombinedAdAdapter extends GfpAdAdapter {

    public static final String TAG = "GfpCombinedAdAdapter";

    /**
     * Set in requestAd and nulled by destroy; read through getCombinedAdapterListener, which fills
     * in an empty listener when this is null.
     */
    protected CombinedAdapterListener adapterListener;
    /**
     * Stays UNKNOWN until one of the adLoaded overloads runs while active, and destroy resets it,
     * so events sent before a load are tagged UNKNOWN.
     */
    @VisibleForTesting
    public AdViewType creativeType = AdViewType.UNKNOWN;
    protected GfpNativeAdOptions nativeAdOptions;
    protected GfpBannerAdOptions bannerAdOptions;

    public GfpCombinedAdAdapter(@NonNull Context context,
                                @NonNull AdParam adParam,
                                @NonNull Ad ad,
                                @NonNull EventReporter eventReporter,
                                @NonNull Bundle extraParameters) {
        super(context, adParam, ad, eventReporter, extraParameters);
    }

    public final void adAttached() {
        NasLogger.info(TAG, createEventLogMessage(String.format("adAttached[%s]", getCreativeType())));

        if (!isActive()) {
            return;
        }

        // Tags the event with the current creative type and getBannerAdSize(), which is nullable
        // and so may be null for a native ad.
        fireEvent(AdapterEventType.ATTACHED, new EventReporterQueries.Builder()
            .setCreativeType(getCreativeType())
            .setBannerAdSize(getBannerAdSize())
            .build());
    }

    /**
     * <p>네이티브 어댑터에서 "클릭이벤트" 를 호출해야 합니다
     */
    @Override
    public final void adClicked() {
        NasLogger.info(TAG, createEventLogMessage(String.format("adClicked[%s]", getCreativeType())));

        if (!isActive()) {
            return;
        }

        // Base click handling runs first, then CLICKED and the listener callback; all three are
        // skipped when the adapter is inactive.
        super.adClicked();

        fireEvent(AdapterEventType.CLICKED, new EventReporterQueries.Builder()
            .setCreativeType(getCreativeType())
            .setBannerAdSize(getBannerAdSize())
            .build());

        getCombinedAdapterListener().onAdClicked(this);
    }

    @Override
    public void adLoadError(@NonNull GfpError error) {
        // There is no isActive() check; Bundle.getLong yields 0 when adcall_response_time is
        // absent, so a missing value is reported as 0.
        final EventReporterQueries queries = new EventReporterQueries.Builder()
            .setResponseTimeMillis(getLoadErrorTimeMillis())
            .setError(error)
            .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
            .build();
        fireErrorEvent(AdapterErrorType.OCCURRED_LOAD_ERROR, queries);
        getCombinedAdapterListener().onLoadError(this, error);
    }

    public final void adLoaded() {
        NasLogger.info(TAG, createEventLogMessage("adLoaded[Banner]"));

        if (isActive()) {
            // The type is set before the null-view check, so a no-fill still leaves creativeType
            // at BANNER.
            creativeType = AdViewType.BANNER;

            // A success reported without a banner view becomes a no-fill error, and the return
            // also skips the ack.
            if (getBannerAdView() == null) {
                adError(GfpError.invoke(GfpErrorType.LOAD_NO_FILL_ERROR, "GFP_NO_FILL", "Banner ad view is null."));
                return;
            }

            // A banner is rendered once its view exists, so LOADED and RENDERED are saved
            // together. The native overload saves only LOADED.
            saveState(AdapterState.LOADED);
            saveState(AdapterState.RENDERED);

            startViewObserver(getBannerAdView());
            getCombinedAdapterListener().onAdLoaded(this, getBannerAdView(), getBannerAdSize());
        }

        // Sent even when inactive; in that case creativeType keeps whatever value it already held,
        // UNKNOWN if no load was accepted before.
        eventReporter.reportAck(new EventReporterQueries.Builder()
            .setResponseTimeMillis(getAckImpressionTimeMillis())
            .setCreativeType(creativeType)
            .setBannerAdSize(getBannerAdSize())
            .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
            .setEventTrackingStatType(EventTrackingStatType.NORMAL)
            .build());
    }

    /**
     * <p>네이티브 어댑터에서 "렌더드 임프" 를 호출해야 합니다
     */
    public final void adRenderedImpression() {
        NasLogger.info(TAG, createEventLogMessage(String.format("adRenderedImpression[%s]", getCreativeType())));

        if (!isActive()) {
            return;
        }

        fireEvent(AdapterEventType.OCCURRED_RENDERED_IMPRESSION,
            new EventReporterQueries.Builder()
                .setCreativeType(getCreativeType())
                .setBannerAdSize(getBannerAdSize())
                .build());

        getCombinedAdapterListener().onAdRendered(this);
    }

    public final void adRequested() {
        NasLogger.info(TAG, createEventLogMessage("adRequested"));

        if (!isActive()) {
            return;
        }

        // Marks that the request was passed to the provider; the event has no queries.
        fireEvent(AdapterEventType.REQUESTED_TO_PROVIDER, null);
    }

    /**
     * It to notify of the ad's start failure.
     * The ads was loaded but don't have any possibility to be shown. So It's terminal error.
     *
     * @param error error code.
     */
    @Override
    public void adStartError(@NonNull GfpError error) {
        // Like adLoadError, this skips the isActive() check and uses the start-error elapsed time
        // with onStartError.
        final EventReporterQueries queries = new EventReporterQueries.Builder()
            .setResponseTimeMillis(getStartErrorTimeMillis())
            .setError(error)
            .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
            .build();
        fireErrorEvent(AdapterErrorType.OCCURRED_START_ERROR, queries);
        getCombinedAdapterListener().onStartError(this, error);
    }

    /**
     * <p>네이티브 어댑터에서 "임프레션" 를 호출해야 합니다
     */
    @VisibleForTesting
    public void adViewableImpression() {
        NasLogger.info(TAG, createEventLogMessage(String.format("adViewableImpression[%s]", getCreativeType())));

        if (!isActive()) {
            return;
        }

        fireEvent(AdapterEventType.OCCURRED_VIEWABLE_IMPRESSION,
            new EventReporterQueries.Builder()
                .setCreativeType(getCreativeType())
                .setBannerAdSize(getBannerAdSize())
                .build());

        getCombinedAdapterListener().onAdImpression(this);
    }

    @Override
    @CallSuper
    public void destroy() {
        super.destroy();
        adapterListener = null;
        // Reset together with the dropped listener, so getCreativeType() reports UNKNOWN after
        // destroy.
        creativeType = AdViewType.UNKNOWN;
    }

    @VisibleForTesting
    public final CombinedAdapterListener getCombinedAdapterListener() {
        // Installs an empty listener, covering both onAdLoaded overloads, when none is set, so
        // this never returns null.
        if (adapterListener == null) {
            adapterListener = new CombinedAdapterListener() {
                @Override
                public void onAdClicked(@NonNull GfpCombinedAdAdapter adapter) {
                }

                @Override
                public void onAdImpression(@NonNull GfpCombinedAdAdapter adapter) {
                }

                @Override
                public void onAdLoaded(
                    @NonNull GfpCombinedAdAdapter adapter,
                    @NonNull View bannerAdView,
                    @Nullable GfpBannerAdSize adSize) {
                }

                @Override
                public void onAdLoaded(
                    @NonNull GfpCombinedAdAdapter adapter,
                    @NonNull NativeNormalApi nativeAdApi) {
                }

                @Override
                public void onAdRendered(@NonNull GfpCombinedAdAdapter adapter) {
                }

                @Override
                public void onLoadError(
                    @NonNull GfpCombinedAdAdapter adapter,
                    @NonNull GfpError error) {
                }

                @Override
                public void onStartError(
                    @NonNull GfpCombinedAdAdapter adapter,
                    @NonNull GfpError error) {
                }
            };
        }
        return adapterListener;
    }

    /**
     * Read only by the banner adLoaded(); a null return there becomes a no-fill error.
     */
    @Nullable
    public abstract View getBannerAdView();

    @Nullable
    public abstract GfpBannerAdSize getBannerAdSize();

    public final AdViewType getCreativeType() {
        return creativeType;
    }

    @Override
    public final void onActiveView() {
        adViewableImpression();
    }

    @Override
    public void onAttached() {
        adAttached();
    }

    @Override
    @CallSuper
    public void preRequestAd() throws Exception {
        super.preRequestAd();

        // Both option sets are required before a request, even though a load produces only one
        // creative type.
        Preconditions.checkNotNull(bannerAdOptions, "Banner ad options is null.");
        Preconditions.checkNotNull(nativeAdOptions, "Native ad options is null.");
        Preconditions.checkNotNull(adapterListener, "Adapter listener is null.");
    }

    public final void requestAd(@NonNull UnifiedAdMutableParam unifiedAdMutableParam,
                                @NonNull CombinedAdapterListener adapterListener) {
        // Unlike the banner adapter, nothing further is derived from the options here; everything
        // is stored before internalRequestAd runs.
        this.bannerAdOptions = unifiedAdMutableParam.getBannerAdOptions();
        this.nativeAdOptions = unifiedAdMutableParam.getNativeAdOptions();
        this.clickHandler = unifiedAdMutableParam.getClickHandler();
        this.adapterListener = adapterListener;

        internalRequestAd();
    }

    /**
     * On the native path this is where RENDERED is saved; observing does not start until
     * trackViewSuccess.
     */
    public final void startTrackingView() {
        NasLogger.info(TAG, createEventLogMessage(String.format("startTrackingView[%s]", getCreativeType())));

        if (!isActive()) {
            return;
        }

        saveState(AdapterState.RENDERED);
    }

    public final void trackViewSuccess(@NonNull View view) {
        NasLogger.info(TAG, createEventLogMessage(String.format("trackViewSuccess[%s]", getCreativeType())));

        if (!isActive()) {
            return;
        }

        // TRACKED_VIEW fires before observing starts on the given view.
        fireEvent(AdapterEventType.TRACKED_VIEW, null);
        startViewObserver(view);
    }

    public final void untrackView() {
        NasLogger.info(TAG, createEventLogMessage(String.format("untrackView[%s]", getCreativeType())));

        if (!isActive()) {
            return;
        }

        // Observing is paused before UNTRACKED_VIEW fires; no state is saved here, so RENDERED
        // stays as it was.
        pauseViewObserver();
        fireEvent(AdapterEventType.UNTRACKED_VIEW, null);
    }

    public final void adLoaded(NativeNormalApi nativeAdApi) {
        // The log reads getCreativeType() before the assignment below, so it shows the type held
        // before this call, for example UNKNOWN on a first load.
        NasLogger.info(TAG, createEventLogMessage(String.format("adLoaded[%s]", getCreativeType())));

        if (isActive()) {
            creativeType = AdViewType.NATIVE;
            // Only LOADED is saved here; RENDERED waits for startTrackingView.
            saveState(AdapterState.LOADED);
            getCombinedAdapterListener().onAdLoaded(this, nativeAdApi);
        }

        // Sent even when inactive, and without a banner size, since a native load has no banner
        // size to report.
        eventReporter.reportAck(new EventReporterQueries.Builder()
            .setResponseTimeMillis(getAckImpressionTimeMillis())
            .setCreativeType(creativeType)
            .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
            .setEventTrackingStatType(EventTrackingStatType.NORMAL)
            .build());
    }
}
