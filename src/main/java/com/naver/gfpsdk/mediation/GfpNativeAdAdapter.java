/*
 * Base for native mediation adapters. The constructor reads an `AutoPlayConfig` from the extras
 * and falls back to a default. `requestAd` captures options, click handler, interest listener and
 * adapter listener, then starts the load. As a `NativeNormalApi.Callback`, it receives prepare,
 * attach, tracking, active-view and error callbacks from the native API object. It routes each to
 * a method that logs, checks `isActive()`, fires a tracking event and may notify the listener. The
 * tracked view is held weakly, and on `destroy` its inner ad view is released.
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
import com.naver.ads.util.ViewUtils;
import com.naver.gfpsdk.AdParam;
import com.naver.gfpsdk.EventTrackingStatType;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpNativeAdOptions;
import com.naver.gfpsdk.GfpNativeAdView;
import com.naver.gfpsdk.UserShowInterestListener;
import com.naver.gfpsdk.internal.Ad;
import com.naver.gfpsdk.internal.AdViewType;
import com.naver.gfpsdk.internal.AutoPlayConfig;
import com.naver.gfpsdk.internal.EventReporter;
import com.naver.gfpsdk.internal.NativeAdMutableParam;
import com.naver.gfpsdk.internal.EventReporterQueries;

import java.lang.ref.WeakReference;

/**
 * Implementing `NativeNormalApi.Callback` lets the native API object drive this adapter. Each
 * `on*` callback below delegates to one of the final lifecycle methods.
 */
public abstract class GfpNativeAdAdapter extends GfpAdAdapter implements NativeNormalApi.Callback {
    public static final String LOG_TAG = "GfpNativeAdAdapter";

    @VisibleForTesting
    public NativeAdapterListener adapterListener;

    /**
     * May stay null. It is returned to the native API through `getUserShowInterestListener` and
     * cleared in `destroy`.
     */
    @Nullable
    protected UserShowInterestListener userShowInterestListener;

    protected GfpNativeAdOptions nativeAdOptions;
    /**
     * Never null after construction: either the parcelable from the extras or a default instance.
     */
    protected AutoPlayConfig autoPlayConfig;

    @SuppressWarnings("FieldCanBeLocal")
    @VisibleForTesting
    @Nullable
    public WeakReference<View> trackedViewReference = null;
    
    public GfpNativeAdAdapter(@NonNull Context context,
                              @NonNull AdParam adParam,
                              @NonNull Ad ad,
                              @NonNull EventReporter eventReporter,
                              @NonNull Bundle extraParameters) {
        super(context, adParam, ad, eventReporter, extraParameters);

        // `containsKey` alone does not guarantee a value, because the key may map to null. The
        // null check below covers that.
        if (extraParameters.containsKey("video_auto_play_config")) {
            autoPlayConfig = extraParameters.getParcelable("video_auto_play_config");
        }

        if (autoPlayConfig == null) {
            autoPlayConfig = new AutoPlayConfig();
        }
    }

    @Override
    public void adLoadError(@NonNull final GfpError error) {
        // No `isActive()` guard, so the load error is always reported and forwarded.
        fireErrorEvent(AdapterErrorType.OCCURRED_LOAD_ERROR, new EventReporterQueries.Builder()
                .setResponseTimeMillis(getLoadErrorTimeMillis())
                .setError(error)
                .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                .build());
        getAdapterListener().onLoadError(this, error);
    }

    @Override
    public void adStartError(@NonNull final GfpError error) {
        fireErrorEvent(AdapterErrorType.OCCURRED_START_ERROR, new EventReporterQueries.Builder()
                .setResponseTimeMillis(getStartErrorTimeMillis())
                .setError(error)
                .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                .build());
        getAdapterListener().onStartError(this, error);
    }

    public final void requestAd(@NonNull NativeAdMutableParam mutableParam,
                                @NonNull NativeAdapterListener adapterListener) {
        this.nativeAdOptions = mutableParam.getNativeAdOptions();
        // Unlike the interstitial adapter, this overwrites `clickHandler` even when the new value
        // is null.
        this.clickHandler = mutableParam.getClickHandler();
        this.userShowInterestListener = mutableParam.getUserShowInterestListener();
        this.adapterListener = adapterListener;
        // mutableParam.getNativeAdOptions() must be non-null. A null throws here, before the preRequestAd
        // check is reached.
        this.activateObservingOnBackground = nativeAdOptions.isVisible();

        internalRequestAd();
    }
    
    /**
     * No expiry is armed for native ads. The ack is reported even if the adapter is inactive,
     * while state and listener are updated only when active.
     */
    public final void adLoaded(@NonNull final NativeNormalApi nativeAdApi) {
        NasLogger.info(LOG_TAG, createEventLogMessage("adLoaded"));
        if (isActive()) {
            saveState(AdapterState.LOADED);
            getAdapterListener().onAdLoaded(this, nativeAdApi);
        }

        eventReporter.reportAck(new EventReporterQueries.Builder()
                .setResponseTimeMillis(getAckImpressionTimeMillis())
                .setCreativeType(AdViewType.NATIVE)
                .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                .setEventTrackingStatType(EventTrackingStatType.NORMAL)
                .build());
    }

    public final void adRequested() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adRequested"));

        if (isActive()) {
            fireEvent(AdapterEventType.REQUESTED_TO_PROVIDER, null);
        }
    }

    /**
     * Fires the rendered-impression event tagged `NATIVE`, then tells the listener the ad
     * rendered.
     */
    public final void adRenderedImpression() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adRenderedImpression"));
        if (isActive()) {
            fireEvent(AdapterEventType.OCCURRED_RENDERED_IMPRESSION, new EventReporterQueries.Builder()
                    .setCreativeType(AdViewType.NATIVE)
                    .build());
            getAdapterListener().onAdRendered(this);
        }
    }

    @VisibleForTesting
    public final void adAttached() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adAttached"));
        if (isActive()) {
            fireEvent(AdapterEventType.ATTACHED, new EventReporterQueries.Builder()
                    .setCreativeType(AdViewType.NATIVE)
                    .build());
        }
    }

    @Override
    public final void adClicked() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adClicked"));
        if (isActive()) {
            super.adClicked();
            fireEvent(AdapterEventType.CLICKED, new EventReporterQueries.Builder()
                    .setCreativeType(AdViewType.NATIVE)
                    .build()
            );
            getAdapterListener().onAdClicked(this);
        }
    }

    /**
     * Only notifies the listener with the slot index; no tracking event is fired.
     */
    public final void adSlotClicked(int adSlot) {
        NasLogger.info(LOG_TAG, createEventLogMessage("adSlotClicked: " + adSlot));
        if (isActive()) {
            getAdapterListener().onAdSlotClicked(this, adSlot);
        }
    }

    /**
     * Fires `LAZY_RENDER_MEDIA_FAILED` without logging or checking `isActive()`.
     */
    public final void lazyRenderMediaFailed() {
        fireEvent(AdapterEventType.LAZY_RENDER_MEDIA_FAILED, new EventReporterQueries.Builder()
                .build());
    }

    /**
     * Only moves the state to `RENDERED`. The `ATTACHED` event comes separately from `adAttached`.
     */
    public final void startTrackingView() {
        NasLogger.info(LOG_TAG, createEventLogMessage("startTrackingView"));
        if (isActive()) {
            saveState(AdapterState.RENDERED);
        }
    }

    /**
     * Fires `TRACKED_VIEW` and starts the base view observer on the view. Whether observing
     * continues in the background follows `activateObservingOnBackground`, set from the options in
     * `requestAd`.
     */
    public final void trackViewSuccess(@NonNull View view) {
        NasLogger.info(LOG_TAG, createEventLogMessage("trackViewSuccess"));
        if (isActive()) {
            fireEvent(AdapterEventType.TRACKED_VIEW, null);
            startViewObserver(view);
        }
    }

    /**
     * The observer is paused before `UNTRACKED_VIEW` is fired.
     */
    public final void untrackView() {
        NasLogger.info(LOG_TAG, createEventLogMessage("untrackView"));
        if (isActive()) {
            pauseViewObserver();
            fireEvent(AdapterEventType.UNTRACKED_VIEW, null);
        }
    }

    public final void adMuted() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adMuted"));
        if (isActive()) {
            fireEvent(AdapterEventType.MUTED, new EventReporterQueries.Builder()
                    .setCreativeType(AdViewType.NATIVE)
                    .build());
            getAdapterListener().onAdMuted(this);
        }
    }

    public final void privacyClicked() {
        NasLogger.info(LOG_TAG, createEventLogMessage("privacyClicked"));
        if (isActive()) {
            fireEvent(AdapterEventType.PRIVACY_CLICKED, new EventReporterQueries.Builder()
                    .setCreativeType(AdViewType.NATIVE)
                    .build());
        }
    }

    /**
     * Not final, so subclasses may override it. `onActiveView` reaches it for viewable
     * impressions.
     */
    public void adViewableImpression() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adViewableImpression"));
        if (isActive()) {
            fireEvent(AdapterEventType.OCCURRED_VIEWABLE_IMPRESSION, new EventReporterQueries.Builder()
                    .setCreativeType(AdViewType.NATIVE)
                    .build());
            getAdapterListener().onAdImpression(this);
        }
    }

    @Override
    public void preRequestAd() throws Exception {
        super.preRequestAd();

        Preconditions.checkNotNull(nativeAdOptions, "Native ad options is null.");
        Preconditions.checkNotNull(adapterListener, "Adapter listener is null.");
    }

    /**
     * Lazily installs and stores an empty listener when none is set, so callbacks after `destroy`
     * or before `requestAd` do nothing instead of failing.
     */
    public final NativeAdapterListener getAdapterListener() {
        if (adapterListener == null) {
            adapterListener = new NativeAdapterListener() {
                @Override
                public void onAdClicked(@NonNull GfpNativeAdAdapter adapter) {
                }

                @Override
                public void onAdImpression(@NonNull GfpNativeAdAdapter adapter) {
                }

                @Override
                public void onAdLoaded(@NonNull GfpNativeAdAdapter adapter, @NonNull NativeNormalApi nativeAdApi) {
                }

                @Override
                public void onAdMuted(@NonNull GfpNativeAdAdapter adapter) {
                }

                @Override
                public void onAdRendered(@NonNull GfpNativeAdAdapter adapter) {
                }

                @Override
                public void onAdSlotClicked(@NonNull GfpNativeAdAdapter adapter, int adSlot) {
                }

                @Override
                public void onLoadError(@NonNull GfpNativeAdAdapter adapter, @NonNull GfpError error) {
                }

                @Override
                public void onStartError(@NonNull GfpNativeAdAdapter adapter, @NonNull GfpError error) {
                }
            };
        }

        return adapterListener;
    }
    
    @Override
    @Nullable
    public UserShowInterestListener getUserShowInterestListener() {
        return userShowInterestListener;
    }

    @Override
    public void onAttached() {
        adAttached();
    }

    @Override
    public void onStartTrackingView() {
        startTrackingView();
    }

    @Override
    public void onTrackViewSuccess(@NonNull View view) {
        trackViewSuccess(view);
        // The reference is stored even when the adapter is inactive, so `destroy` can still reach
        // the view.
        trackedViewReference = new WeakReference<>(view);
    }

    @Override
    public void onPrepared(@NonNull NativeNormalApi nativeAdApi) {
        adLoaded(nativeAdApi);
    }

    @Override
    public void onUntrackView() {
        untrackView();
        // Dropping the reference keeps `destroy` from releasing a view that is no longer tracked.
        if (trackedViewReference != null) {
            trackedViewReference.clear();
            trackedViewReference = null;
        }
    }

    @Override
    public void onApiError(@NonNull GfpError error) {
        NasLogger.warn(
                LOG_TAG,
                "onTrackViewFailed: code[%d] subCode[%s] message[%s]",
                error.getErrorCode(),
                error.getErrorSubCode(),
                error.getErrorMessage()
        );
        // Any API error is routed to the base `adError` after logging its code, sub-code and
        // message.
        adError(error);
    }

    @Override
    public final void onActiveView() {
        adViewableImpression();
    }

    @Override
    @CallSuper
    public void destroy() {
        // Besides clearing listeners, if the tracked view is still alive and is a
        // `GfpNativeAdView`, this finds its inner ad view by the "gfp__ad__inner_ad_view" key and
        // releases it with `ViewUtils.releaseViewGroup`.
        super.destroy();

        this.adapterListener = null;
        this.userShowInterestListener = null;

        if (trackedViewReference != null) {
            View view = trackedViewReference.get();
            if (view instanceof GfpNativeAdView) {
                @SuppressWarnings("resource")
                ViewGroup innerAdView = ((GfpNativeAdView) view).findInnerAdView("gfp__ad__inner_ad_view");
                if (innerAdView != null) {
                    ViewUtils.releaseViewGroup(innerAdView);
                }
            }
            trackedViewReference.clear();
            trackedViewReference = null;
        }
    }
}
