/*
 * Drives one interstitial ad through load, show and destroy by creating a fresh
 * InterstitialAdMediator for each load and forwarding show and state queries to it. loadAd and
 * loadAdInternal both go through prepareLoad, which rejects use after destroy, tears down the
 * previous mediator and sets the state to LOADING. The notify methods carry results inward, update
 * loadStat and error, and pass them to the current listener, while setAdListener replays a
 * finished load to a listener attached later. Queries return null or false whenever no mediator
 * exists, before the first load or after destroy.
 */
package com.naver.gfpsdk;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.naver.ads.NasLogger;
import com.naver.ads.util.ClickHandler;
import com.naver.ads.util.Preconditions;
import com.naver.gfpsdk.internal.AdCallResponse;
import com.naver.gfpsdk.internal.EventReporter;
import com.naver.gfpsdk.internal.InterstitialAdMutableParam;
import com.naver.gfpsdk.internal.ProviderManager;

public class GfpInterstitialAdManagerBase extends GfpInterstitialAd {

    public static final String logTag = GfpInterstitialAdManagerBase.class.getSimpleName();

    /**
     * Holds the application context, so keeping this object does not keep an activity alive.
     */
    public final Context context;
    public AdParam adParam;
    @VisibleForTesting
    public InterstitialAdMediator mediator;
    @VisibleForTesting
    public GfpInterstitialAdOptions options;
    @VisibleForTesting
    public InterstitialAdListener listener;
    @VisibleForTesting
    public long timeoutMillis;
    @VisibleForTesting
    public EventReporter.EventReportListener logEventListener;
    public ClickHandler clickHandler = null;
    /**
     * IDLE until the first load, then LOADING, LOADED or ERROR; DESTROYED after destroy, which
     * blocks further loads.
     */
    @VisibleForTesting
    public LoadStat loadStat = LoadStat.IDLE;
    /**
     * Last load failure, kept for replay to a late listener; a new load does not reset it, but it
     * is only read while loadStat is ERROR.
     */
    @VisibleForTesting
    public GfpError error = null;

    public GfpInterstitialAdManagerBase(@NonNull Context context, @NonNull AdParam adParam) {
        this.context = context.getApplicationContext();
        this.adParam = adParam;
    }

    @Override
    public synchronized void loadAd() {
        InterstitialAdMutableParam param = prepareLoad();

        mediator.startMediation(ProviderManager.interstitialAdapterClasses, param);
    }

    /**
     * Starts mediation from an ad call response already in hand instead of requesting one; unlike
     * loadAd it is not synchronized.
     */
    public void loadAdInternal(AdCallResponse response) {
        InterstitialAdMutableParam param = prepareLoad();

        mediator.startMediationWithCallResponse(response, ProviderManager.interstitialAdapterClasses, param);
    }

    public final InterstitialAdMutableParam prepareLoad() {
        // Fails when destroyed, so a destroyed instance cannot load again.
        Preconditions.checkState(!isDestroyed(), "Cannot load ad after destroy. (it is no longer available)");

        // Destroys any earlier mediator before replacing it, so a reload never leaves two
        // mediators alive in this object.
        clear();
        loadStat = LoadStat.LOADING;
        this.mediator = new InterstitialAdMediator(context, adParam, this);
        // Options default lazily, and the click handler is whatever was last set, captured at this
        // moment.
        return new InterstitialAdMutableParam(getOptions(), clickHandler);
    }

    @VisibleForTesting
    public void clear() {
        if (mediator != null) {
            mediator.destroy();
        }

        mediator = null;
    }

    public Boolean isDestroyed() {
        return loadStat == LoadStat.DESTROYED;
    }

    @Override
    public void destroy() {
        // Listeners are dropped before the mediator is torn down, so the notify methods forward
        // nothing during teardown.
        logEventListener = null;
        listener = null;
        clear();
        loadStat = LoadStat.DESTROYED;
    }

    @Override
    @Nullable
    public String getInspectorEventId() {
        return mediator != null
            ? mediator.adCallEvent.getUuid()
            : null;
    }

    @Override
    public AdParam getAdParam() {
        return adParam;
    }

    @Override
    public GfpResponseInfo getResponseInfo() {
        return mediator != null
            ? mediator.getResponseInfo()
            : null;
    }

    @Override
    @Nullable
    public AdContextInfo getAdContextInfo() {
        return mediator != null
            ? mediator.getAdContextInfo()
            : null;
    }

    @Override
    public String getAdProviderName() {
        return mediator != null
            ? mediator.getAdProviderName()
            : null;
    }

    @NonNull
    public GfpInterstitialAdOptions getOptions() {
        // Builds default options on first use so a load never gets null options.
        if (options == null) {
            options = new GfpInterstitialAdOptions.Builder().build();
        }
        return options;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    @Override
    public boolean showAd(@NonNull Activity activity) {
        return mediator != null
            ? mediator.showAd(activity)
            : false;
    }

    @Override
    public boolean isLoaded() {
        return mediator != null
            ? mediator.isLoaded()
            : false;
    }

    @Override
    public boolean isAdInvalidated() {
        return mediator != null
            ? mediator.isAdInvalidated()
            : false;
    }

    public synchronized void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
        // Replay the current load result to the newly set listener
        if (listener != null) {
            // Only LOADED and ERROR are replayed; in IDLE, LOADING or DESTROYED the listener hears
            // nothing until a later notify.
            if (this.loadStat == LoadStat.LOADED) {
                listener.onAdLoaded(this);
            } else if (this.loadStat == LoadStat.ERROR) {
                if (this.error != null) {
                    listener.onError(this, this.error);
                } else {
                    // Fallback for an ERROR state that was set without an error object.
                    listener.onError(this, GfpError.invoke(GfpErrorType.LOAD_ERROR, "GFP_INTERNAL_ERROR"));
                }
            }
        }
    }

    public void setAdParam(@NonNull AdParam adParam) {
        this.adParam = adParam;
    }

    public void setClickHandlerInternal(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public void setTimeoutMillis(@IntRange(from = 0) long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * Synchronized like setAdListener, so a listener set concurrently hears a failure exactly
     * once, either from this call or from the replay.
     */
    public synchronized void notifyLoadFailed(GfpError error) {
        this.loadStat = LoadStat.ERROR;
        // Stored before notifying so a listener attached later can be replayed this error.
        this.error = error;
        NasLogger.warn(
            logTag,
            "failedToLoad: code[%d] subCode[%s] message[%s]",
            error.getErrorCode(),
            error.getErrorSubCode(),
            error.getErrorMessage());
        if (listener != null) {
            listener.onError(this, error);
        }
    }

    public synchronized void notifyAdLoaded() {
        this.loadStat = LoadStat.LOADED;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    /**
     * Show failures leave loadStat and error untouched, so they are never replayed to a later
     * listener.
     */
    public void notifyShowFailed(GfpError error) {
        NasLogger.warn(
            logTag,
            "failedToShow: code[%d] subCode[%s] message[%s]",
            error.getErrorCode(),
            error.getErrorSubCode(),
            error.getErrorMessage());
        if (listener != null) {
            listener.onError(this, error);
        }
    }

    public void notifyAdClicked() {
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    public void notifyAdStarted() {
        if (listener != null) {
            listener.onAdStarted(this);
        }
    }

    public void notifyAdClosed() {
        if (listener != null) {
            listener.onAdClosed(this);
        }
    }

    public void setLogEventListener(EventReporter.EventReportListener logEventListener) {
        this.logEventListener = logEventListener;
    }

    /**
     * Event-log outcomes go to an optional listener and are dropped once destroy has cleared it.
     */
    public void notifySuccessToLogEvent(String eventName) {
        if (logEventListener != null) {
            logEventListener.onSuccessToLogEvent(eventName);
        }
    }

    public void notifyFailedToLogEvent(String eventName, String errorCode) {
        if (logEventListener != null) {
            logEventListener.onFailedToLogEvent(eventName, errorCode);
        }
    }

}
