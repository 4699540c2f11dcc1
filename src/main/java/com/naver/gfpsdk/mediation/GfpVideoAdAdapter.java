/*
 * Base for video ad adapters that turns player-side progress into reporting events and listener
 * callbacks. A caller starts with requestAd, which stores the mutable video parameters, click
 * handler and VideoAdapterListener before starting the request. Subclasses then call the ad...
 * methods as the provider reports progress. Most of these log, check isActive, fire an
 * AdapterEventType through the base adapter and forward to the listener. After destroy the
 * listener field is cleared, and getAdapterListener hands out a cached no-op listener, so late
 * provider calls are absorbed instead of reaching the old listener.
 */
package com.naver.gfpsdk.mediation;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.naver.ads.NasLogger;
import com.naver.ads.util.Preconditions;
import com.naver.gfpsdk.AdParam;
import com.naver.gfpsdk.EventTrackingStatType;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.internal.Ad;
import com.naver.gfpsdk.internal.AdViewType;
import com.naver.gfpsdk.internal.EventReporter;
import com.naver.gfpsdk.internal.EventReporterQueries;
import com.naver.gfpsdk.internal.VideoAdMutableParam;

public abstract class GfpVideoAdAdapter extends GfpAdAdapter {
    public static final String logTag = "GfpVideoAdAdapter";

    @SuppressWarnings({"null", "NullAway.Init"})
    @VisibleForTesting
    public VideoAdapterListener adapterListener;

    @SuppressWarnings({"null", "NullAway.Init"})
    protected VideoAdMutableParam videoAdMutableParam;

    public GfpVideoAdAdapter(
            @NonNull Context context,
            @NonNull AdParam adParam,
            @NonNull Ad ad,
            @NonNull EventReporter eventReporter,
            @NonNull Bundle extraParameters
    ) {
        super(context, adParam, ad, eventReporter, extraParameters);
    }

    /**
     * Subclasses expose the in-stream player here so callers can start, pause, resume, skip or
     * click the ad.
     */
    abstract public InStreamVideoPlayerController getPlayerController();

    /**
     * Only moves the adapter to the RENDERED state; unlike the other callbacks it fires no event
     * and notifies no listener.
     */
    public final void adRequestedToStart() {
        NasLogger.info(logTag, createEventLogMessage("adRequestedToStart"));
        if (!isActive()) {
            return;
        }

        saveState(AdapterState.RENDERED);
    }

    /**
     * Logs before the isActive check, so ignored calls still appear in the log; the other ad...
     * callbacks follow the same pattern.
     */
    public final void adRequested() {
        NasLogger.info(logTag, createEventLogMessage("adRequested"));
        if (!isActive()) {
            return;
        }

        fireEvent(AdapterEventType.REQUESTED_TO_PROVIDER, null);
    }

    /**
     * The ack report sits outside the isActive check, so it is sent even when the load arrives
     * after the adapter stopped being active. Bundle.getLong yields 0 when "adcall_response_time"
     * is absent from extraParameters.
     */
    public final void adLoaded() {
        NasLogger.info(logTag, createEventLogMessage("adLoaded"));
        if (isActive()) {
            // The state is saved before the listener call, so it is already LOADED while
            // onAdLoaded runs.
            saveState(AdapterState.LOADED);
            getAdapterListener().onAdLoaded(this);
        }

        eventReporter.reportAck(new EventReporterQueries.Builder()
                .setResponseTimeMillis(getAckImpressionTimeMillis())
                .setCreativeType(AdViewType.VIDEO)
                .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                .setEventTrackingStatType(EventTrackingStatType.NORMAL)
                .build());
    }

    public final void adAttached() {
        NasLogger.info(logTag, createEventLogMessage("adAttached"));
        if (!isActive()) {
            return;
        }

        fireEvent(AdapterEventType.ATTACHED, new EventReporterQueries.Builder()
                .setCreativeType(AdViewType.VIDEO)
                .build());
    }

    public final void adStarted() {
        NasLogger.info(logTag, createEventLogMessage("adStarted"));
        if (isActive()) {
            // The rendered-impression event is fired before onAdStarted, so it is recorded even if
            // the listener throws.
            fireEvent(AdapterEventType.OCCURRED_RENDERED_IMPRESSION, new EventReporterQueries.Builder()
                    .setCreativeType(AdViewType.VIDEO)
                    .build());

            getAdapterListener().onAdStarted(this);
        }
    }

    public final void adViewableImpression() {
        NasLogger.info(logTag, createEventLogMessage("adViewableImpression"));
        if (!isActive()) {
            return;
        }

        fireEvent(AdapterEventType.OCCURRED_VIEWABLE_IMPRESSION, new EventReporterQueries.Builder()
                .setCreativeType(AdViewType.VIDEO)
                .build());
    }

    @Override
    public void adStartError(@NonNull GfpError gfpError) {
        fireErrorEvent(
                AdapterErrorType.OCCURRED_START_ERROR,
                new EventReporterQueries.Builder()
                        .setResponseTimeMillis(getStartErrorTimeMillis())
                        .setError(gfpError)
                        .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                        .build());
        getAdapterListener().onStartError(this, gfpError);
    }

    @Override
    public final void adClicked() {
        NasLogger.info(logTag, createEventLogMessage("adClicked"));
        if (!isActive()) {
            return;
        }
        // The base adapter's click handling runs before the CLICKED event and onAdClicked.
        super.adClicked();

        fireEvent(AdapterEventType.CLICKED, new EventReporterQueries.Builder()
                .setCreativeType(AdViewType.VIDEO)
                .build());
        getAdapterListener().onAdClicked(this);
    }

    public final void adResumed() {
        NasLogger.info(logTag, createEventLogMessage("adResumed"));
        if (isActive()) {
            fireEvent(AdapterEventType.RESUMED, null);

            getAdapterListener().onAdResumed(this);
        }
    }

    public final void adPaused() {
        NasLogger.info(logTag, createEventLogMessage("adPaused"));
        if (isActive()) {
            fireEvent(AdapterEventType.PAUSED, null);

            getAdapterListener().onAdPaused(this);
        }
    }

    public final void adSkipped() {
        NasLogger.info(logTag, createEventLogMessage("adSkipped"));
        if (isActive()) {
            fireEvent(AdapterEventType.SKIPPED, null);

            getAdapterListener().onAdSkipped(this);
        }
    }

    public final void adCompleted() {
        NasLogger.info(logTag, createEventLogMessage("adCompleted"));
        if (isActive()) {
            fireEvent(AdapterEventType.COMPLETED, null);

            getAdapterListener().onAdCompleted(this);
        }
    }

    @Override
    public void adLoadError(@NonNull GfpError gfpError) {
        fireErrorEvent(
                AdapterErrorType.OCCURRED_LOAD_ERROR,
                new EventReporterQueries.Builder()
                        .setResponseTimeMillis(getLoadErrorTimeMillis())
                        .setError(gfpError)
                        .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                        .build());
        getAdapterListener().onLoadError(this, gfpError);
    }

    @Override
    @CallSuper
    public void destroy() {
        super.destroy();

        // Cleared after super.destroy; from then on getAdapterListener supplies the empty
        // listener.
        adapterListener = null;
    }

    public final VideoAdapterListener getAdapterListener() {
        //MEMO: 어댑터 destroy 후 어댑터 리스너를 빈 함수로 채우자
        if (adapterListener == null) {
            // The empty listener is stored in the field, so it is built once and reused for every
            // later call until requestAd installs a real one.
            adapterListener = new VideoAdapterListener() {
                @Override
                public void onAdLoaded(@NonNull GfpVideoAdAdapter adapter) {

                }

                @Override
                public void onLoadError(@NonNull GfpVideoAdAdapter adapter, @NonNull com.naver.gfpsdk.GfpError error) {

                }

                @Override
                public void onAdStarted(@NonNull GfpVideoAdAdapter adapter) {

                }

                @Override
                public void onStartError(@NonNull GfpVideoAdAdapter adapter, @NonNull com.naver.gfpsdk.GfpError error) {

                }

                @Override
                public void onAdClicked(@NonNull GfpVideoAdAdapter adapter) {

                }

                @Override
                public void onAdResumed(@NonNull GfpVideoAdAdapter adapter) {

                }

                @Override
                public void onAdPaused(@NonNull GfpVideoAdAdapter adapter) {

                }

                @Override
                public void onAdSkipped(@NonNull GfpVideoAdAdapter adapter) {

                }

                @Override
                public void onAdCompleted(@NonNull GfpVideoAdAdapter adapter) {

                }
            };
        }
        return adapterListener;
    }

    @Override
    @CallSuper
    public void preRequestAd() throws Exception {
        super.preRequestAd();

        // These checks throw when requestAd has not supplied the parameter. The parameter's video
        // ad options must also carry a linear ad type.
        Preconditions.checkNotNull(videoAdMutableParam, "Video ad mutable param is null.");
        Preconditions.checkNotNull(videoAdMutableParam.getVideoAdOptions().getLinearAdType(), "Linear ad type is null.");
        // Reads the field directly rather than through getAdapterListener, which would replace
        // null with the no-op listener and let the check pass.
        Preconditions.checkNotNull(adapterListener, "Adapter listener is null.");
    }

    public final void requestAd(@NonNull final VideoAdMutableParam videoAdMutableParam,
                                @NonNull final VideoAdapterListener videoAdapterListener) {
        // All three fields are assigned before internalRequestAd starts the request, because
        // preRequestAd expects them to be set.
        this.videoAdMutableParam = videoAdMutableParam;
        // clickHandler is replaced on every request with the one carried by the parameter.
        clickHandler = videoAdMutableParam.getClickHandler();
        adapterListener = videoAdapterListener;

        internalRequestAd();
    }
}
