/*
 * Base adapter for native simple ads from mediation providers: it receives
 * NativeSimpleApi.Callback notifications and turns them into adapter events and
 * NativeSimpleAdapterListener calls. requestAd has to run first, because it stores the options,
 * click handler, interest listener and listener before internalRequestAd starts the request.
 * preRequestAd then checks that the options and the listener are set. Most event methods log, then
 * return without reporting when isActive() is false. The tracked view is held weakly from
 * onTrackViewSuccess until onUntrackView or destroy.
 */
package com.naver.gfpsdk.mediation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.naver.ads.NasLogger;
import com.naver.ads.util.Preconditions;
import com.naver.gfpsdk.AdParam;
import com.naver.gfpsdk.EventTrackingStatType;
import com.naver.gfpsdk.ExpandableAdEvent;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpNativeSimpleAdOptions;
import com.naver.gfpsdk.UserShowInterestListener;
import com.naver.gfpsdk.internal.Ad;
import com.naver.gfpsdk.internal.AdViewType;
import com.naver.gfpsdk.internal.AutoPlayConfig;
import com.naver.gfpsdk.internal.EventReporter;
import com.naver.gfpsdk.internal.EventReporterQueries;
import com.naver.gfpsdk.internal.NativeSimpleAdMutableParam;

import java.lang.ref.WeakReference;

public abstract class GfpNativeSimpleAdAdapter extends GfpAdAdapter implements NativeSimpleApi.Callback {

    public static final String TAG = "GfpNativeSimpleAdAdapter";

    protected GfpNativeSimpleAdOptions nativeSimpleAdOptions;
    @Nullable
    protected UserShowInterestListener userShowInterestListener;
    protected AutoPlayConfig autoPlayConfig;

    @VisibleForTesting
    public NativeSimpleAdapterListener adapterListener;

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public NativeAdResolveResult adResolveResult;

    @VisibleForTesting
    @Nullable
    public WeakReference<View> trackedView = null;

    public GfpNativeSimpleAdAdapter(@NonNull Context context, @NonNull AdParam adParam, @NonNull Ad ad,
                             @NonNull EventReporter eventReporter, @NonNull Bundle extraParameters) {
        super(context, adParam, ad, eventReporter, extraParameters);

        // The config is read only when the key exists. If the key is missing or maps to null, the
        // fallback below installs a default AutoPlayConfig, so autoPlayConfig is never null after
        // construction.
        if (extraParameters.containsKey("video_auto_play_config")) {
            autoPlayConfig = extraParameters.getParcelable("video_auto_play_config");
        }
        if (autoPlayConfig == null) {
            autoPlayConfig = new AutoPlayConfig();
        }
    }

    /**
     * Always logs, but fires REQUESTED_TO_PROVIDER, with no queries, only while the adapter is
     * active.
     */
    public final void adRequested() {
        NasLogger.info(TAG, createEventLogMessage("adRequested"));
        if (!isActive()) return;

        fireEvent(AdapterEventType.REQUESTED_TO_PROVIDER, null);
    }

    /**
     * Logs the error's code, sub code and message at warn level, then passes the error to the base
     * class's adError.
     */
    @Override
    public void onApiError(@NonNull GfpError error) {
        NasLogger.warn(TAG, "onTrackViewFailed: code[%d] subCode[%s] message[%s]",
                error.getErrorCode(), error.getErrorSubCode(), error.getErrorMessage());
        adError(error);
    }

    /**
     * Viewability reported by the api goes through adViewableImpression. The method is final, so
     * subclasses cannot bypass that path.
     */
    @Override
    public final void onActiveView() {
        adViewableImpression();
    }

    @Override
    public void onAttached() {
        adAttached();
    }

    /**
     * The prepared api object becomes the response handed to the listener through adLoaded.
     */
    @Override
    public void onPrepared(@NonNull NativeSimpleApi api) {
        adLoaded(api);
    }

    @VisibleForTesting
    public void adAttached() {
        NasLogger.info(TAG, createEventLogMessage("adAttached"));
        if (!isActive()) return;

        // The queries carry the NATIVE creative type and the current adResolveResult. That result
        // is null before it is assigned and again after destroy.
        fireEvent(AdapterEventType.ATTACHED, new EventReporterQueries.Builder()
                .setCreativeType(AdViewType.NATIVE)
                .setNativeAdResolveResult(adResolveResult)
                .build()
        );
    }

    @Override
    public final void adClicked() {
        NasLogger.info(TAG, createEventLogMessage("adClicked"));
        if (!isActive()) return;
        // The base click handling runs before the CLICKED event and before the listener is
        // notified.
        super.adClicked();

        fireEvent(AdapterEventType.CLICKED,
                new EventReporterQueries.Builder()
                        .setCreativeType(AdViewType.NATIVE)
                        .setNativeAdResolveResult(adResolveResult)
                        .build()
        );
        this.getAdapterListener().onAdClicked(this);
    }

    /**
     * Not gated on isActive. It always fires OCCURRED_LOAD_ERROR, then notifies the listener.
     * Bundle.getLong yields 0 when "adcall_response_time" is absent.
     */
    @Override
    public void adLoadError(@NonNull GfpError error) {
        fireErrorEvent(AdapterErrorType.OCCURRED_LOAD_ERROR,
                new EventReporterQueries.Builder()
                        .setResponseTimeMillis(getLoadErrorTimeMillis())
                        .setNativeAdResolveResult(adResolveResult)
                        .setError(error)
                        .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                        .build()
        );
        this.getAdapterListener().onLoadError(this, error);
    }

    /**
     * Fires with empty queries and without the activity check.
     */
    public final void lazyRenderMediaFailed() {
        fireEvent(AdapterEventType.LAZY_RENDER_MEDIA_FAILED, new EventReporterQueries.Builder().build());
    }

    public final void adLoaded(@NonNull NativeSimpleApi adapter) {
        NasLogger.info(TAG, createEventLogMessage("adLoaded"));
        // State changes to LOADED and the listener receives the api only while active. The ack
        // report below is sent regardless, so an inactive adapter still acknowledges the load.
        if (isActive()) {
            saveState(AdapterState.LOADED);
            this.getAdapterListener().onAdLoaded(this, adapter);
        }

        // The ack carries the response time from getAckImpressionTimeMillis, the NATIVE creative
        // type and the NORMAL tracking stat type.
        eventReporter.reportAck(
                new EventReporterQueries.Builder()
                        .setResponseTimeMillis(getAckImpressionTimeMillis())
                        .setCreativeType(AdViewType.NATIVE)
                        .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                        .setEventTrackingStatType(EventTrackingStatType.NORMAL)
                        .setNativeAdResolveResult(adResolveResult)
                        .build()
        );
    }

    public final void adMuted() {
        NasLogger.info(TAG, createEventLogMessage("adMuted"));
        if (!isActive()) return;

        fireEvent(AdapterEventType.MUTED, new EventReporterQueries.Builder().setCreativeType(AdViewType.NATIVE).build());
        this.getAdapterListener().onAdMuted(this);
    }

    /**
     * Fires OCCURRED_RENDERED_IMPRESSION with the resolve result, then calls onAdRendered, only
     * while active.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public void adRenderedImpression() {
        NasLogger.info(TAG, createEventLogMessage("adRenderedImpression"));
        if (!isActive()) return;

        fireEvent(AdapterEventType.OCCURRED_RENDERED_IMPRESSION,
                new EventReporterQueries.Builder()
                        .setCreativeType(AdViewType.NATIVE)
                        .setNativeAdResolveResult(adResolveResult)
                        .build()
        );
        this.getAdapterListener().onAdRendered(this);
    }

    /**
     * Like adLoadError, this is not gated on isActive. It always reports OCCURRED_START_ERROR,
     * timed by getStartErrorTimeMillis, before notifying onStartError.
     */
    @Override
    public void adStartError(@NonNull GfpError error) {
        fireErrorEvent(AdapterErrorType.OCCURRED_START_ERROR,
                new EventReporterQueries.Builder()
                        .setResponseTimeMillis(getStartErrorTimeMillis())
                        .setNativeAdResolveResult(adResolveResult)
                        .setError(error)
                        .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                        .build()
        );
        this.getAdapterListener().onStartError(this, error);
    }

    /**
     * Only reports the event; no listener method is called for privacy clicks.
     */
    public final void privacyClicked() {
        NasLogger.info(TAG, createEventLogMessage("privacyClicked"));
        if (!isActive()) return;

        fireEvent(AdapterEventType.PRIVACY_CLICKED, new EventReporterQueries.Builder().setCreativeType(AdViewType.NATIVE).build());
    }

    @VisibleForTesting
    public void adViewableImpression() {
        NasLogger.info(TAG, createEventLogMessage("adViewableImpression"));
        if (isActive()) {
            fireEvent(AdapterEventType.OCCURRED_VIEWABLE_IMPRESSION, new EventReporterQueries.Builder().setCreativeType(AdViewType.NATIVE)
                    .setNativeAdResolveResult(adResolveResult)
                    .build());
            this.getAdapterListener().onAdImpression(this);
        }
    }

    @Override
    public void onStartTrackingView() {
        startTrackingView();
    }

    /**
     * Only moves the state to RENDERED; no event is fired here.
     */
    public void startTrackingView() {
        NasLogger.info(TAG, createEventLogMessage("startTrackingView"));
        if (isActive()) saveState(AdapterState.RENDERED);
    }

    /**
     * Both event and its type are dereferenced for the log line before the activity check, so
     * neither may be null.
     */
    public final void expandableAdEventFired(ExpandableAdEvent event) {
        NasLogger.info(TAG, createEventLogMessage("expandableAdEvent") + event.getType().name());
        if (!isActive()) return;

        this.getAdapterListener().onExpandableAdEvent(this, event);
    }

    /**
     * trackViewSuccess runs before the reference is stored. The view is then stored even when
     * inactive. A WeakReference keeps the adapter from holding the view in memory.
     */
    @Override
    public void onTrackViewSuccess(@NonNull View trackedView) {
        trackViewSuccess(trackedView);
        this.trackedView = new WeakReference<>(trackedView);
    }

    /**
     * While active, fires TRACKED_VIEW and starts the base class's view observer on this view.
     */
    public void trackViewSuccess(@NonNull View trackedView) {
        NasLogger.info(TAG, createEventLogMessage("trackViewSuccess"));
        if (!isActive()) return;

        fireEvent(AdapterEventType.TRACKED_VIEW, null);
        startViewObserver(trackedView);
    }

    /**
     * untrackView is gated on activity, but the stored reference is cleared in every case.
     */
    @Override
    public void onUntrackView() {
        untrackView();
        if (this.trackedView != null) {
            this.trackedView.clear();
            this.trackedView = null;
        }
    }

    @VisibleForTesting
    public void untrackView() {
        NasLogger.info(TAG, createEventLogMessage("untrackView"));
        if (!isActive()) return;

        // The observer is paused before UNTRACKED_VIEW is reported.
        pauseViewObserver();
        fireEvent(AdapterEventType.UNTRACKED_VIEW, null);
    }

    @CallSuper
    @Override
    public void preRequestAd() throws Exception {
        super.preRequestAd();

        // Checks that requestAd has set both the options and the listener before the request
        // proceeds.
        Preconditions.checkNotNull(nativeSimpleAdOptions, "Native simple ad options is null.");
        Preconditions.checkNotNull(adapterListener, "Adapter listener is null.");
    }

    @CallSuper
    @Override
    public void destroy() {
        // Dropping adapterListener means any later callback goes through getAdapterListener's
        // no-op listener. A tracked ViewGroup still reachable has all its children removed before
        // the reference is cleared.
        super.destroy();
        this.adapterListener = null;
        this.userShowInterestListener = null;
        this.adResolveResult = null;
        if (this.trackedView != null) {
            View view = this.trackedView.get();
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).removeAllViews();
            }
            this.trackedView.clear();
            this.trackedView = null;
        }
    }

    /**
     * All fields are set before internalRequestAd. The options are dereferenced at once for the
     * background-observing flag, so mutableParam must supply non-null options.
     */
    public final void requestAd(@NonNull NativeSimpleAdMutableParam mutableParam, @NonNull NativeSimpleAdapterListener listener) {
        this.nativeSimpleAdOptions = mutableParam.getNativeSimpleAdOptions();
        this.clickHandler = mutableParam.getClickHandler();
        this.userShowInterestListener = mutableParam.getUserShowInterestListener();
        this.adapterListener = listener;
        this.activateObservingOnBackground = nativeSimpleAdOptions.isActivateObservingOnBackground();

        internalRequestAd();
    }

    /**
     * The no-op listener is stored in adapterListener. After the first fallback, the field is
     * non-null even if requestAd never ran.
     */
    public NativeSimpleAdapterListener getAdapterListener() {
        if (adapterListener == null) {
            // Falls back to a listener that ignores all callbacks.
            adapterListener = new NativeSimpleAdapterListener() {
                @Override
                public void onAdClicked(@NonNull GfpNativeSimpleAdAdapter adapter) {

                }

                @Override
                public void onAdLoaded(@NonNull GfpNativeSimpleAdAdapter adapter, @NonNull NativeSimpleApi response) {

                }

                @Override
                public void onAdMuted(@NonNull GfpNativeSimpleAdAdapter adapter) {

                }

                @Override
                public void onAdImpression(@NonNull GfpNativeSimpleAdAdapter adapter) {

                }

                @Override
                public void onAdRendered(@NonNull GfpNativeSimpleAdAdapter adapter) {

                }

                @Override
                public void onLoadError(@NonNull GfpNativeSimpleAdAdapter adapter, @NonNull GfpError error) {

                }

                @Override
                public void onStartError(@NonNull GfpNativeSimpleAdAdapter adapter, @NonNull GfpError error) {

                }

                @Override
                public void onExpandableAdEvent(@NonNull GfpNativeSimpleAdAdapter adapter, @NonNull ExpandableAdEvent event) {

                }
            };
        }
        return adapterListener;
    }

    /**
     * Returns the listener from requestAd, or null before a request or after destroy.
     */
    @Override
    @Nullable
    public UserShowInterestListener getUserShowInterestListener() {
        return userShowInterestListener;
    }

}
