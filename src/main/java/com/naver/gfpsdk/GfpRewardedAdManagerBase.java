/*
 * Drives one rewarded ad through its lifecycle and relays events to the app's listener. loadAd
 * tears down any earlier mediator, marks the state LOADING and starts a new RewardedAdMediator.
 * That mediator reports back through notifyAdLoaded or notifyFailedToLoad, which set loadStat to
 * LOADED or ERROR. After a load, the adapter receives the reward callback parameter, so
 * verification results return through serverVerificationListener. loadStat, error and completed
 * are shared state: setAdListener replays them to a late listener, requestServerVerification needs
 * both completion and LOADED, and destroy makes further loads fail.
 */
package com.naver.gfpsdk;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.ads.NasLogger;
import com.naver.ads.util.ClickHandler;
import com.naver.ads.util.Preconditions;
import com.naver.gfpsdk.internal.EventReporter;
import com.naver.gfpsdk.internal.ProviderManager;
import com.naver.gfpsdk.internal.RewardCallbackParam;
import com.naver.gfpsdk.internal.RewardVerificationListener;
import com.naver.gfpsdk.internal.RewardedAdMutableParam;
import com.naver.gfpsdk.mediation.GfpRewardedAdAdapter;

public abstract class GfpRewardedAdManagerBase extends GfpRewardedAd {
    public static final String TAG = GfpRewardedAdManager.class.getSimpleName();

    /**
     * Taken from getApplicationContext(), so the manager keeps the application context rather than
     * an Activity that was passed in.
     */
    public final Context context;
    public AdParam adParam;
    protected ClickHandler clickHandler;
    @VisibleForTesting
    public RewardedAdListener listener;
    @VisibleForTesting
    public EventReporter.EventReportListener logListener;
    @VisibleForTesting
    public GfpRewardedAdOptions options;
    @VisibleForTesting
    public LoadStat loadStat = LoadStat.IDLE;
    @VisibleForTesting
    public RewardCallbackParam rewardCallbackParam;
    @VisibleForTesting
    public RewardedAdMediator mediator;
    /**
     * Last load error, kept so setAdListener can replay it to a listener set after the failure.
     */
    @VisibleForTesting
    public GfpError error = null;
    @VisibleForTesting
    public long timeoutMillis;
    /**
     * Set once the ad reports completion and reset by clear(), so after each new load the ad must
     * complete again before requestServerVerification proceeds.
     */
    @VisibleForTesting
    public boolean completed = false;

    public GfpRewardedAdManagerBase(@NonNull Context context, @NonNull AdParam adParam) {
        this.context = context.getApplicationContext();
        this.adParam = adParam;
    }

    /**
     * Forwards verification results from the adapter to whichever listener is current;
     * notifyAdLoaded hands it to the adapter, and destroy sets it to null.
     */
    public RewardVerificationListener serverVerificationListener = new RewardVerificationListener() {
        @Override
        public void onFailedServerRewardVerification(@NonNull GfpError gfpError) {
            if (listener != null) listener.onFailedServerRewardVerification(GfpRewardedAdManagerBase.this, gfpError);
        }

        @Override
        public void onReceiveErrorServerRewardVerification() {
            if (listener != null) listener.onReceiveErrorServerRewardVerification(GfpRewardedAdManagerBase.this);
        }

        @Override
        public void onSuccessServerRewardVerification() {
            if (listener != null) listener.onSuccessServerRewardVerification(GfpRewardedAdManagerBase.this);
        }
    };

    /**
     * Synchronized with setAdListener, so a listener set concurrently either sees ERROR and the
     * stored error on replay or receives this callback directly.
     */
    public synchronized void notifyFailedToLoad(GfpError gfpError) {
        loadStat = LoadStat.ERROR;
        error = gfpError;
        NasLogger.warn(TAG, "failedToLoad: code[%d] subCode[%s] message[%s]", gfpError.getErrorCode(), gfpError.getErrorSubCode(), gfpError.getErrorMessage());
        if (listener != null) listener.onError(GfpRewardedAdManagerBase.this, gfpError);
    }

    /**
     * Unlike a load failure, a show failure leaves loadStat and error unchanged, so setAdListener
     * never replays it.
     */
    public void notifyFailedToShow(GfpError gfpError) {
        NasLogger.warn(TAG, "failedToShow: code[%d] subCode[%s] message[%s]", gfpError.getErrorCode(), gfpError.getErrorSubCode(), gfpError.getErrorMessage());
        if (listener != null) listener.onError(GfpRewardedAdManagerBase.this, gfpError);
    }

    public void notifyAdClosed() {
        if (listener != null) listener.onAdClosed(GfpRewardedAdManagerBase.this);
    }

    public void notifyAdClicked() {
        if (listener != null) listener.onAdClicked(GfpRewardedAdManagerBase.this);
    }

    public void notifyAdCompleted() {
        if (listener != null) listener.onAdCompleted(GfpRewardedAdManagerBase.this);
        // Set after the callback and even when no listener exists; requestServerVerification
        // depends on this flag.
        completed = true;
    }

    public void notifyAdStarted() {
        if (listener != null) listener.onAdStarted(GfpRewardedAdManagerBase.this);
    }

    @VisibleForTesting
    public void clear() {
        if (mediator != null) {
            mediator.destroy();
        }
        mediator = null;
        completed = false;
    }

    public void setLogListener(EventReporter.EventReportListener logListener) {
        this.logListener = logListener;
    }

    public void notifyLogSuccess(String url) {
        if (logListener != null) logListener.onSuccessToLogEvent(url);
    }

    public void notifyLogFailure(String url, String message) {
        if (logListener != null) logListener.onFailedToLogEvent(url, message);
    }

    @Override
    public String getAdProviderName() {
        return mediator != null ? mediator.getAdProviderName() : null;
    }

    @Override
    public boolean showAd(@NonNull Activity activity) {
        return mediator != null && mediator.showAd(activity);
    }

    @Override
    public void close() {
        // With no mediator or no adapter, nothing is closed and only a warning is logged.
        final GfpRewardedAdAdapter adapter = mediator != null ? mediator.getAdapter() : null;
        if (adapter != null) {
            adapter.requestToClose();
        } else {
            NasLogger.warn(TAG, "close: current reward callback param is null");
        }
    }

    @Override
    public @Nullable String getInspectorEventId() {
        return mediator != null ? mediator.adCallEvent.getUuid() : null;
    }

    @Override
    public GfpResponseInfo getResponseInfo() {
        return mediator != null ? mediator.getResponseInfo() : null;
    }

    @Override
    public boolean isAdInvalidated() {
        return mediator != null && mediator.isAdInvalidated();
    }

    @Override
    public AdParam getAdParam() {
        return adParam;
    }

    public boolean isDestroyed() {
        return loadStat == LoadStat.DESTROYED;
    }

    @Override
    public void destroy() {
        // Listeners are dropped before clear() destroys the mediator, so no callback reaches the
        // app during teardown; loadStat then becomes DESTROYED, which loadAd rejects.
        logListener = null;
        listener = null;
        serverVerificationListener = null;
        clear();
        loadStat = LoadStat.DESTROYED;
    }

    public @NonNull GfpRewardedAdOptions getRewardedAdOptions() {
        // Lazily builds default options when none were set, so loadAd always passes non-null
        // options to the mediator.
        if (options == null) {
            options = new GfpRewardedAdOptions.Builder().build();
        }
        return options;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    @Override
    public @Nullable AdContextInfo getAdContextInfo() {
        return mediator != null ? mediator.getAdContextInfo() : null;
    }

    public synchronized void notifyAdLoaded() {
        // State is set before the callback runs, matching what setAdListener would replay for
        // LOADED.
        loadStat = LoadStat.LOADED;
        if (listener != null) listener.onAdLoaded(GfpRewardedAdManagerBase.this);

        // set reward callback
        if (mediator != null) {
            // Cached so isUseServerVerification can answer; it is passed to the adapter only when
            // both the parameter and the adapter exist.
            rewardCallbackParam = mediator.getCurrentRewardCallbackParam();
            if (rewardCallbackParam != null) {
                final GfpRewardedAdAdapter adapter = mediator.getAdapter();
                if (adapter != null) adapter.setRewardCallbackParam(rewardCallbackParam, serverVerificationListener);
            }
        }
    }

    @Override
    public boolean isLoaded() {
        return mediator != null && mediator.isLoaded();
    }

    @Override
    public boolean isUseServerVerification() {
        return rewardCallbackParam != null;
    }

    @Override
    public synchronized void loadAd() {
        // A destroyed manager cannot be reused; a load after destroy fails here, before any state
        // changes.
        Preconditions.checkArgument(!isDestroyed(), "Cannot load ad after destroy. (it is no longer available)");
        // Tears down the previous mediator so each manager has one active load at a time, and
        // resets completion.
        clear();

        this.loadStat = LoadStat.LOADING;
        this.mediator = new RewardedAdMediator(context, adParam, this);

        // Options and the click handler are read at this point, so changes made through
        // setRewardedAdOptions take effect on the next loadAd.
        final RewardedAdMutableParam mutableParam = new RewardedAdMutableParam(getRewardedAdOptions(), clickHandler);
        this.mediator.startMediation(ProviderManager.rewardedAdapterClasses, mutableParam);
    }

    @Override
    public void requestServerVerification() {
        // Example: a loaded ad that has not reported completion is refused with a warning, as is a
        // completed ad after a new loadAd, because clear() reset completed.
        if (!completed || loadStat != LoadStat.LOADED) {
            NasLogger.warn(TAG, "Not ready to request server verification");
            return;
        }
        final GfpRewardedAdAdapter adapter = mediator.getAdapter();
        if (adapter != null) {
            adapter.requestAdVerification();
        } else {
            NasLogger.warn(TAG, "tryToGetVerifiedAd: current reward callback param is null");
        }
    }

    public synchronized void setAdListener(RewardedAdListener rewardedAdListener) {
        this.listener = rewardedAdListener;
        // Replays the current result to a newly set listener. LOADED yields onAdLoaded, and ERROR
        // yields onError with the stored error, or a generic LOAD_ERROR if none was stored. IDLE,
        // LOADING and DESTROYED replay nothing.
        if (listener != null) {
            if (loadStat == LoadStat.LOADED) {
                listener.onAdLoaded(this);
            } else if (loadStat == LoadStat.ERROR) {
                if (error != null) {
                    listener.onError(this, error);
                } else {
                    listener.onError(this, GfpError.invoke(GfpErrorType.LOAD_ERROR, "GFP_INTERNAL_ERROR"));
                }
            }
        }
    }

    public void setAdParam(@NonNull AdParam adParam) {
        this.adParam = adParam;
    }

    public void setRewardedAdOptions(GfpRewardedAdOptions options) {
        this.options = options;
    }

    /**
     * Annotated to accept zero or more; the value is only stored here and is read back through
     * getTimeoutMillis.
     */
    public void setTimeoutMillis(@IntRange(from = 0L) long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }
}
