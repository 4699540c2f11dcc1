/*
 * Base class for mediation adapters. It holds one ad response and its request settings, drives the
 * request, tracks the adapter's lifecycle state, and turns visibility and click signals into
 * tracking events. internalRequestAd is the entry point: it marks the state REQUESTED, runs
 * preRequestAd (which sets adInfo), arms a timeout and then calls the subclass's doRequestAd.
 * Every state change goes through saveState, which stamps times, cancels the timeout on LOADED and
 * DESTROYED, logs a breadcrumb and reports to the optional AdCallEvent. Errors go through adError,
 * which picks a load or start error from the current state, and startViewObserver attaches
 * visibility callbacks that feed the fire* event methods.
 */
package com.naver.gfpsdk.mediation;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.naver.ads.NasLogger;
import com.naver.ads.util.ClickHandler;
import com.naver.ads.util.DelayedCallbackScheduler;
import com.naver.ads.util.Preconditions;
import com.naver.ads.visibility.DefaultViewObserverEntry;
import com.naver.ads.visibility.ResultSetCallback;
import com.naver.ads.visibility.ViewObserver;
import com.naver.gfpsdk.AdContextInfo;
import com.naver.gfpsdk.AdParam;
import com.naver.gfpsdk.EventTrackingStatType;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpErrorType;
import com.naver.gfpsdk.GfpSdk;
import com.naver.gfpsdk.UserShowInterestListener;
import com.naver.gfpsdk.internal.ActiveViewImpressionType;
import com.naver.gfpsdk.internal.Ad;
import com.naver.gfpsdk.internal.AdCallEvent;
import com.naver.gfpsdk.internal.AdInfo;
import com.naver.gfpsdk.internal.AdTrackingEvent;
import com.naver.gfpsdk.internal.AdViewType;
import com.naver.gfpsdk.internal.EventReporter;
import com.naver.gfpsdk.internal.EventReporterQueries;
import com.naver.gfpsdk.internal.GfpSdkComponents;
import com.naver.gfpsdk.internal.InspectorEventProvider;
import com.naver.gfpsdk.internal.VideoAdCommonParam;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

@SuppressWarnings("unused")
public abstract class GfpAdAdapter implements InspectorEventProvider {
    public static final String TAG = GfpAdAdapter.class.getSimpleName();
    /**
     * Of these Bundle keys, only ACTIVE_VIEW_IMP_TYPE is used in this class, where the constructor
     * reads it.
     */
    public static final String ACTIVE_VIEW_IMP_TYPE = "active_vew_impression_type";
    public static final String VIDEO_AUTO_PLAY_CONFIG = "video_auto_play_config";
    public static final String VIDEO_SKIP_AFTER = "video_skip_after";
    public static final String VIDEO_SKIP_MIN = "video_skip_min";
    public static final String VIDEO_ADCHOICE = "video_adchoice";
    public static final String ADCALL_RES_TIME = "adcall_response_time";
    public static final String GFP_NO = "gfp_no";

    /**
     * Ratio and interval for the user-interest callback; INTERVAL_MILLIS is also the second
     * duration watched for full visibility.
     */
    public static final double VISIBILITY_RATIO = 0.5;
    public static final long INTERVAL_MILLIS = 1000;

    protected final Context context;
    protected final AdParam adParam;
    protected final com.naver.gfpsdk.internal.Ad ad;
    protected final EventReporter eventReporter;
    protected final Bundle extraParameters;
    /**
     * Runs the load-timeout callback armed by internalRequestAd. saveState cancels it on LOADED
     * and DESTROYED, and stopAllAction cancels it on any error.
     */
    protected final DelayedCallbackScheduler timeoutAction;

    /**
     * Starts as DESTROYED, so isActive is false and the fire* methods do nothing until
     * internalRequestAd moves the state to REQUESTED.
     */
    @VisibleForTesting
    public AdapterState state = AdapterState.DESTROYED;

    /**
     * Timestamps set by saveState and all cleared to null on DESTROYED; each elapsed-time getter
     * returns 0 while a stamp it needs is null.
     */
    @VisibleForTesting
    public Long requestedTimeMillis = null;

    @VisibleForTesting
    public Long loadedTimeMillis = null;

    @VisibleForTesting
    public Long renderedTimeMillis = null;

    @Nullable
    protected ClickHandler clickHandler = null;

    /**
     * Null until preRequestAd succeeds; getAdContextInfo and the timeout step in internalRequestAd
     * read it afterwards.
     */
    protected AdInfo adInfo;

    /**
     * Default rule for the active-view callback; the constructor replaces it when the extra
     * parameters carry one.
     */
    protected ActiveViewImpressionType activeViewImpressionType = ActiveViewImpressionType.HALF_VISIBLE_1S;

    /**
     * Passed to the observer on every startViewObserver call.
     */
    protected boolean activateObservingOnBackground = false;

    protected ViewObserver viewObserver;

    /**
     * Optional per-call reporter; every use is null-guarded, so an adapter works without setEvent.
     */
    protected AdCallEvent event = null;

    /**
     * Time of the last click, or -1 when no click is pending. adClicked sets it and the bounce
     * check in startViewObserver consumes it.
     */
    public final AtomicLong clickTimeMillis = new AtomicLong(-1L);

    public GfpAdAdapter(@NonNull Context context,
                        @NonNull AdParam configuration,
                        @NonNull Ad ad,
                        @NonNull EventReporter eventReporter,
                        @NonNull Bundle extraParameters) {
        this.context = context;
        this.adParam = configuration;
        this.ad = ad;
        this.eventReporter = eventReporter;
        this.extraParameters = extraParameters;

        // The TIRAMISU branch uses the type-checked getParcelable overload, which exists only from
        // that API level; older devices use the untyped call.
        if (extraParameters.containsKey(ACTIVE_VIEW_IMP_TYPE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activeViewImpressionType = extraParameters.getParcelable(ACTIVE_VIEW_IMP_TYPE,
                    ActiveViewImpressionType.class);
            } else {
                activeViewImpressionType = extraParameters.getParcelable(ACTIVE_VIEW_IMP_TYPE);
            }
        }

        // Built on a Handler bound to the main looper, not the caller's thread.
        timeoutAction = new DelayedCallbackScheduler(new Handler(Looper.getMainLooper()));

        int vastMaxRedirect = ad.getVastMaxRedirect();
        // A non-positive redirect limit falls back to 5: 0 becomes 5, while 3 stays 3.
        if (vastMaxRedirect < 1) {
            vastMaxRedirect = 5;
        }

        VideoAdCommonParam videoAdCommonParam = new VideoAdCommonParam(
            ad.getVastSkippable(),
            vastMaxRedirect,
            resolveTimeoutMillis(ad)
        );
        // Written into the same Bundle object the caller passed and this adapter keeps as
        // extraParameters, so the caller's bundle gains the entry too.
        extraParameters.putParcelable("video_ad_common_param", videoAdCommonParam);
    }

    /**
     * Prefers the ad's positive video load timeout and otherwise returns 8000 ms: no AdInfo, 0 or
     * -1 all give 8000, while 5000 gives 5000. The method is final, so the constructor's call runs
     * this body and never an override.
     */
    public final long resolveTimeoutMillis(@NonNull Ad ad) {
        if (ad.getAdInfo() != null) {
            AdInfo adInfo = ad.getAdInfo();
            long videoTimeoutMillis = adInfo.getVideoLoadTimeout();
            if (videoTimeoutMillis > 0) {
                return videoTimeoutMillis;
            }
        }
        return 8000L;
    }

    public enum AdapterState {
        REQUESTED,
        LOADED,
        RENDERED,
        DESTROYED;

        /**
         * Each call builds a new array of the constants in declaration order.
         */
        public static AdapterState[] allValues() {
            return new AdapterState[]{
                REQUESTED,
                LOADED,
                RENDERED,
                DESTROYED,
            };
        }
    }

    /**
     * Events an adapter can report. fireEvent also sends constants built with a tracking event to
     * the EventReporter; REQUESTED_TO_PROVIDER, TRACKED_VIEW, UNTRACKED_VIEW, PAUSED, RESUMED and
     * SKIPPED carry null and reach only the breadcrumb log and the AdCallEvent.
     */
    public enum AdapterEventType {
        REQUESTED_TO_PROVIDER,
        ATTACHED(AdTrackingEvent.ATTACHED),
        OCCURRED_RENDERED_IMPRESSION(AdTrackingEvent.RENDERED_IMPRESSION),
        OCCURRED_VIEWABLE_IMPRESSION(AdTrackingEvent.VIEWABLE_IMPRESSION),
        @SuppressWarnings("SpellCheckingInspection")
        OCCURRED_V_IMP_1PX(AdTrackingEvent.V_IMP_1PX),
        @SuppressWarnings("SpellCheckingInspection")
        OCCURRED_V_IMP_100(AdTrackingEvent.V_IMP_100),
        @SuppressWarnings("SpellCheckingInspection")
        OCCURRED_V_IMP_100P(AdTrackingEvent.V_IMP_100P),
        OCCURRED_BOUNCE(AdTrackingEvent.BOUNCE),
        MUTED(AdTrackingEvent.MUTED),
        PRIVACY_CLICKED(AdTrackingEvent.PRIV),
        CLICKED(AdTrackingEvent.CLICKED),
        TRACKED_VIEW, UNTRACKED_VIEW, PAUSED, RESUMED, SKIPPED,
        COMPLETED(AdTrackingEvent.COMPLETED),
        CLOSED(AdTrackingEvent.CLOSED),
        ACK_IMPRESSION(AdTrackingEvent.ACK_IMPRESSION),
        LAZY_RENDER_MEDIA_FAILED(AdTrackingEvent.LAZY_RENDER_MEDIA_FAILED);

        @Nullable
        public AdTrackingEvent trackingType;

        AdapterEventType() {
            this(null);
        }

        AdapterEventType(AdTrackingEvent trackingType) {
            this.trackingType = trackingType;
        }

        public static AdapterEventType[] allValues() {
            return new AdapterEventType[]{
                REQUESTED_TO_PROVIDER,
                ATTACHED,
                OCCURRED_RENDERED_IMPRESSION,
                OCCURRED_VIEWABLE_IMPRESSION,
                OCCURRED_V_IMP_1PX,
                OCCURRED_V_IMP_100,
                OCCURRED_V_IMP_100P,
                OCCURRED_BOUNCE,
                MUTED,
                PRIVACY_CLICKED,
                CLICKED,
                TRACKED_VIEW,
                UNTRACKED_VIEW,
                PAUSED,
                RESUMED,
                SKIPPED,
                COMPLETED,
                CLOSED,
                ACK_IMPRESSION,
                LAZY_RENDER_MEDIA_FAILED,
            };
        }
    }

    /**
     * Every error type carries a non-null tracking event, so fireErrorEvent always reports to the
     * EventReporter.
     */
    public enum AdapterErrorType {
        OCCURRED_LOAD_ERROR(AdTrackingEvent.LOAD_ERROR),
        OCCURRED_START_ERROR(AdTrackingEvent.START_ERROR);

        @NonNull
        public AdTrackingEvent trackingType;

        AdapterErrorType(@NonNull AdTrackingEvent trackingType) {
            this.trackingType = trackingType;
        }

        public static AdapterErrorType[] allValues() {
            return new AdapterErrorType[]{
                OCCURRED_LOAD_ERROR,
                OCCURRED_START_ERROR,
            };
        }
    }

    public abstract void adLoadError(@NonNull GfpError error);

    public abstract void adStartError(@NonNull GfpError error);

    /**
     * Overrides must call super, because the bounce check in startViewObserver measures from the
     * stored click time.
     */
    @CallSuper
    public void adClicked() {
        clickTimeMillis.set(System.currentTimeMillis());
    }

    public void onAttached() {
        // Do nothing by default
    }

    public void onImpress1px() {
        // Do nothing by default
    }

    public void onActiveView() {
        // Do nothing by default
    }

    /**
     * Stops pending actions first, then routes by state: REQUESTED gives adLoadError, LOADED or
     * RENDERED gives adStartError, and DESTROYED calls neither, so errors after destroy are only
     * logged. A load timeout firing while REQUESTED therefore ends as a load error.
     */
    public final void adError(@NonNull GfpError error) {
        NasLogger.warn(TAG, "adError: code[%d] subCode[%s] message[%s]",
            error.getErrorCode(), error.getErrorSubCode(), error.getErrorMessage());
        stopAllAction();
        switch (state) {
            case REQUESTED:
                adLoadError(error);
                break;
            case LOADED:
            case RENDERED:
                adStartError(error);
                break;
        }
    }

    public final void addBreadcrumb(@NonNull String msg) {
        addBreadcrumb(msg, null);
    }

    /**
     * Logs an event named from the lowercased message; for example, state LOADED becomes
     * adapter.loaded. Locale.ROOT keeps the lowercasing the same whatever the device language.
     * Error fields are added only when an error is given.
     */
    public final void addBreadcrumb(@NonNull String msg, @Nullable GfpError gfpError) {
        Map<String, Object> metadata = new HashMap<>();
        metadata.put("adUnitId", adParam.getAdUnitId());
        metadata.put("adProviderName", ad.getAdProviderName());
        metadata.put("creativeType", ad.getCreativeType());
        metadata.put("renderType", ad.getRenderType());
        metadata.put("adapter", getAdapterName());
        if (gfpError != null) {
            metadata.put("errorCode", gfpError.getErrorCode());
            metadata.put("errorSubCode", gfpError.getErrorSubCode());
            metadata.put("errorMessage", gfpError.getErrorMessage());
        }

        GfpSdkComponents.logEvent("adapter." + msg.toLowerCase(Locale.ROOT), metadata);
    }

    /**
     * Overrides must call super. Marking the state DESTROYED cancels the timeout and clears the
     * timestamps, and the observer is then stopped and released.
     */
    @CallSuper
    public void destroy() {
        saveState(AdapterState.DESTROYED);
        if (viewObserver != null) {
            stopViewObserver();
        }
    }

    public final boolean isActive() {
        return !state.equals(AdapterState.DESTROYED);
    }

    /**
     * Overrides must call super, which assigns adInfo from the ad. Any exception thrown here makes
     * internalRequestAd report a LOAD_PARAM_ERROR and skip the request.
     */
    @CallSuper
    public void preRequestAd() throws Exception {
        adInfo = Preconditions.checkNotNull(ad.getAdInfo(), "AdInfo is null.");
    }

    public abstract void doRequestAd();

    public String createEventLogMessage(String message) {
        return String.format("%s(isActive=%b): %s ", getAdapterName(), isActive(), message);
    }

    /**
     * Subclasses return true to get the extra 1px, 100% and 100%-for-1s viewable events from
     * startViewObserver.
     */
    public boolean hasAdditionalImpressionEvents() {
        return false;
    }

    /**
     * The viewable fire* methods share one pattern: log, then report only while the adapter is not
     * destroyed, tagging the queries as a native creative.
     */
    @VisibleForTesting
    public final void fireViewable1pxImpression() {
        NasLogger.info(TAG, createEventLogMessage("fireVImp1pxEvent"));
        if (isActive()) {
            fireEvent(AdapterEventType.OCCURRED_V_IMP_1PX,
                new EventReporterQueries.Builder()
                    .setCreativeType(AdViewType.NATIVE)
                    .build());
        }
    }

    @VisibleForTesting
    public final void fireViewable100Impression() {
        NasLogger.info(TAG, createEventLogMessage("fireVImp100Event"));
        if (isActive()) {
            fireEvent(AdapterEventType.OCCURRED_V_IMP_100,
                new EventReporterQueries.Builder()
                    .setCreativeType(AdViewType.NATIVE)
                    .build());
        }
    }

    @VisibleForTesting
    public final void fireViewable100pImpression() {
        NasLogger.info(TAG, createEventLogMessage("fireVImp100pEvent"));
        if (isActive()) {
            fireEvent(AdapterEventType.OCCURRED_V_IMP_100P,
                new EventReporterQueries.Builder()
                    .setCreativeType(AdViewType.NATIVE)
                    .build());
        }
    }

    /**
     * The value is the time from the click until the view became visible again.
     */
    @VisibleForTesting
    public final void fireBounceEvent(long bounceBackTimeMillis) {
        NasLogger.info(TAG, createEventLogMessage("fireBounceEvent: " + bounceBackTimeMillis));
        if (isActive()) {
            fireEvent(AdapterEventType.OCCURRED_BOUNCE,
                new EventReporterQueries.Builder()
                    .setBounceBackTimeMillis(bounceBackTimeMillis)
                    .build());
        }
    }

    /**
     * Unlike in fireEvent, queries must be non-null here, because the error is read from it first.
     */
    public void fireErrorEvent(AdapterErrorType errorType, EventReporterQueries queries) {
        GfpError error = queries.getError();
        addBreadcrumb(errorType.name(), error);

        if (event != null) {
            event.reportAdapterError(this, errorType, queries);
        }
        eventReporter.reportByType(errorType.trackingType, queries);
    }

    /**
     * Reports to up to three places: the breadcrumb log always, the AdCallEvent when one is set,
     * and the EventReporter only when the type has a tracking event and queries are given. For
     * example, CLICKED with null queries is not sent to the EventReporter.
     */
    public void fireEvent(AdapterEventType adapterEventType,
                          @Nullable EventReporterQueries queries) {
        addBreadcrumb(adapterEventType.name());

        if (event != null) {
            event.reportAdapterEvent(this, adapterEventType, queries);
        }
        if (adapterEventType.trackingType != null && queries != null) {
            eventReporter.reportByType(adapterEventType.trackingType, queries);
        }
    }

    /**
     * adInfo is assigned in preRequestAd, so before a request this call has no AdInfo to read
     * from.
     */
    public AdContextInfo getAdContextInfo() {
        return adInfo.getAdContextInfo();
    }

    public String getAdProviderName() {
        return ad.getAdProviderName();
    }

    public final String getAdapterName() {
        return getClass().getSimpleName();
    }

    /**
     * Time from request to load: requested at 1000 and loaded at 1350 gives 350. Returns 0 if
     * either stamp is missing, including after destroy.
     */
    public long getAckImpressionTimeMillis() {
        if (loadedTimeMillis != null && requestedTimeMillis != null) {
            return loadedTimeMillis - requestedTimeMillis;
        }
        return 0;
    }

    /**
     * Time elapsed since the request, measured when this is called; 0 before any request.
     */
    public long getLoadErrorTimeMillis() {
        if (requestedTimeMillis != null) {
            return System.currentTimeMillis() - requestedTimeMillis;
        }
        return 0;
    }

    /**
     * Measured from the render time, so an error before rendering returns 0.
     */
    public long getStartErrorTimeMillis() {
        if (renderedTimeMillis != null) {
            return System.currentTimeMillis() - renderedTimeMillis;
        }
        return 0;
    }

    /**
     * An adapter-specific handler wins; otherwise the SDK-wide handler from the SDK properties is
     * used.
     */
    @NonNull
    public ClickHandler getClickHandler() {
        if (clickHandler != null) {
            return clickHandler;
        }
        return GfpSdk.getSdkProperties().getClickHandler();
    }

    /**
     * Returning a listener makes startViewObserver register the half-visible-for-1s interest
     * callback.
     */
    @Nullable
    public UserShowInterestListener getUserShowInterestListener() {
        return null;
    }

    @Override
    @Nullable
    public String getInspectorEventId() {
        // There is no id until setEvent supplies an AdCallEvent.
        if (event == null) {
            return null;
        }
        return event.getUuid();
    }

    /**
     * 광고 요청
     */
    public final void internalRequestAd() {
        // The state is set before preRequestAd so that adError routes a failure there as a load
        // error.
        saveState(AdapterState.REQUESTED);
        try {
            preRequestAd();
        } catch (Exception e) {
            adError(GfpError.invoke(GfpErrorType.LOAD_PARAM_ERROR,
                "GFP_RECEIVED_INVALID_PROPERTY",
                e.getMessage()));
            return;
        }
        // A timeout of 0 or less arms nothing, so the request can wait indefinitely; otherwise
        // expiry raises a no-fill error tagged as a timeout.
        long timeout = adInfo.getTimeout();
        if (timeout > 0) {
            timeoutAction.schedule(timeout, () -> adError(
                GfpError.invoke(GfpErrorType.LOAD_NO_FILL_ERROR,
                    "GFP_ADAPTER_LOAD_TIMEOUT",
                    String.format(
                        "%s failed to respond in a timely manner.",
                        getAdapterName()),
                    EventTrackingStatType.TIMEOUT)));
        }
        // Called last, after the timeout is armed, so a load reported synchronously inside it can
        // still cancel the timeout through saveState(LOADED).
        doRequestAd();
    }

    public void saveState(AdapterState state) {
        this.state = state;
        long current = System.currentTimeMillis();
        // LOADED cancels the load timeout, so it cannot fire once the ad is in; RENDERED leaves it
        // alone. DESTROYED falls to default, which clears all three stamps and cancels the
        // timeout.
        switch (state) {
            case REQUESTED:
                requestedTimeMillis = current;
                break;
            case LOADED:
                loadedTimeMillis = current;
                timeoutAction.cancel();
                break;
            case RENDERED:
                renderedTimeMillis = current;
                break;
            default:
                requestedTimeMillis = null;
                loadedTimeMillis = null;
                renderedTimeMillis = null;
                timeoutAction.cancel();
                break;
        }

        // Every transition is logged and reported, including a repeat of the current state.
        addBreadcrumb(state.name());

        if (event != null) {
            event.reportAdapterState(this, state);
        }
    }

    public void setEvent(AdCallEvent event) {
        this.event = event;
    }

    /**
     * The first call builds one observer with all callbacks; later calls keep those callbacks and
     * only point the observer at the given view. The callbacks cover attachment, the first visible
     * pixel, and the active-view ratio and duration taken from activeViewImpressionType at that
     * first call.
     */
    public final void startViewObserver(@NonNull View view) {
        if (viewObserver == null) {
            viewObserver = ViewObserver.observe(view, (previous, current) -> {
                NasLogger.info(TAG, "ViewObserver: onAttached");
                onAttached();
            }).observeCountAfter(1, 0L, (previous, current) -> {
                NasLogger.info(TAG, "ViewObserver: onImpress1px");
                onImpress1px();
                if (hasAdditionalImpressionEvents()) {
                    fireViewable1pxImpression();
                }
                // Also hands the view to the AdCallEvent, when one is set, for layout reporting.
                if (event != null) {
                    event.reportLayout(this, view);
                }
            }).observeRatioAfter(activeViewImpressionType.getVisibleRatio(), activeViewImpressionType.getVisibleTimeMillis(), (previous, current) -> {
                NasLogger.info(TAG, "ViewObserver: onActiveView");
                onActiveView();
            });

            // Watches full visibility (ratio 1.0) for two durations, 0 and INTERVAL_MILLIS. The
            // set callback reports which ones were reached: 0 maps to V_IMP_100 and 1000 ms to
            // V_IMP_100P.
            if (hasAdditionalImpressionEvents()) {
                viewObserver.observeRatioForDurationSet(1.0, ObjectSets.pairOf(0L, INTERVAL_MILLIS),
                    new ResultSetCallback<DefaultViewObserverEntry>() {
                        // Only the set-based overload is used; this one is left empty.
                        @Override
                        public void onFulfilled(@NonNull DefaultViewObserverEntry previous,
                                                @NonNull DefaultViewObserverEntry current) {
                        }

                        @Override
                        public void onFulfilled(@NonNull Set<Long> observedDurationSet) {
                            if (observedDurationSet.contains(0L)) {
                                fireViewable100Impression();
                            }

                            if (observedDurationSet.contains(INTERVAL_MILLIS)) {
                                fireViewable100pImpression();
                            }
                        }
                    }
                );
            }

            UserShowInterestListener userShowInterestListener = getUserShowInterestListener();
            if (userShowInterestListener != null) {
                // Passes the current intersecting flag to the listener, using ratio 0.5 and a
                // duration of 1000 ms.
                viewObserver.observeRatioAfterDuration(
                    VISIBILITY_RATIO, INTERVAL_MILLIS, (previous, current) -> userShowInterestListener.onUserShowInterestChanged(current.isIntersecting()));
            }

            viewObserver.observeOnce((previous, current) -> {
                long clickTime = clickTimeMillis.get();
                // A bounce is a return to visibility after a click: the view was not intersecting,
                // now is, and a click time is pending. Resetting to -1 first means one click
                // yields at most one bounce; for example, a click at 10000 and a return at 12500
                // reports 2500.
                if (!previous.isIntersecting() && current.isIntersecting() && clickTime != -1L) {
                    clickTimeMillis.set(-1L);
                    fireBounceEvent(System.currentTimeMillis() - clickTime);
                }
            });

            // Observation starts only after every callback is registered.
            viewObserver.observe(activateObservingOnBackground);
        } else {
            viewObserver.observe(view, activateObservingOnBackground);
        }
    }

    /**
     * Does nothing when no observer exists; otherwise it refreshes the observer without stopping
     * it.
     */
    public final void pauseViewObserver() {
        if (viewObserver != null) {
            viewObserver.refresh();
        }
    }

    /**
     * Nulling the field makes the next startViewObserver build a fresh observer with the current
     * callbacks and settings.
     */
    public final void stopViewObserver() {
        if (viewObserver != null) {
            viewObserver.stop();
            viewObserver = null;
        }
    }

    /**
     * Overrides must call super so the load timeout is cancelled; adError calls this before
     * routing every error.
     */
    @CallSuper
    public void stopAllAction() {
        timeoutAction.cancel();
    }
}
