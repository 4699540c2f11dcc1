/*
 * Base adapter for rewarded ads: requestAd stores the options, listener and click handler, then
 * starts internalRequestAd. Provider subclasses report the lifecycle through the ad* methods,
 * which fire adapter events and forward to a RewardedAdapterListener. After a load, a main-looper
 * timer marks the ad expired once getExpirationDelay passes, unless showAd, destroy or
 * stopAllAction cancels it first. isAdInvalidated combines that flag with inactivity and a prior
 * showAd. Optional server reward verification works in three steps: setRewardCallbackParam
 * supplies the parameters and callback, requestAdVerification runs the request asynchronously, and
 * handleRewardStatus dispatches the outcome to the external callback and to this adapter's own
 * hooks.
 */
package com.naver.gfpsdk.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.naver.ads.NasLogger;
import com.naver.ads.deferred.CancellationTokenSource;
import com.naver.ads.deferred.DeferredUtils;
import com.naver.ads.util.DelayedCallbackScheduler;
import com.naver.ads.util.Preconditions;
import com.naver.gfpsdk.AdParam;
import com.naver.gfpsdk.EventTrackingStatType;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpErrorType;
import com.naver.gfpsdk.GfpRewardItem;
import com.naver.gfpsdk.GfpRewardedAdOptions;
import com.naver.gfpsdk.internal.Ad;
import com.naver.gfpsdk.internal.AdViewType;
import com.naver.gfpsdk.internal.EventReporter;
import com.naver.gfpsdk.internal.EventReporterQueries;
import com.naver.gfpsdk.internal.RawResponseConverter;
import com.naver.gfpsdk.internal.RewardCallbackParam;
import com.naver.gfpsdk.internal.RewardCallbackRequest;
import com.naver.gfpsdk.internal.RewardCallbackResponse;
import com.naver.gfpsdk.internal.ResponseStatus;
import com.naver.gfpsdk.internal.RewardVerificationListener;
import com.naver.gfpsdk.internal.RewardedAdMutableParam;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GfpRewardedAdAdapter extends GfpAdAdapter implements RewardVerificationListener {

    public static final String TAG = "GfpRewardedAdAdapter";

    /**
     * -1 means "no expiry"; adLoaded compares the delay against -1 to skip scheduling.
     * INVALID_ELAPSED_TIME shares the same value.
     */
    protected static final Long INVALID_EXPIRE_TIME = -1L;
    protected static final Long INVALID_ELAPSED_TIME = INVALID_EXPIRE_TIME;

    protected GfpRewardedAdOptions rewardedAdOptions;
    /**
     * Set by the timer callback or adExpired and read by isAdInvalidated. Nothing shown here
     * resets it to false.
     */
    protected final AtomicBoolean isAdExpiration = new AtomicBoolean(false);
    /**
     * The first showAd sets this flag; every later showAd call fails.
     */
    protected AtomicBoolean showAdCalled = new AtomicBoolean(false);

    /**
     * Created lazily by requestAdVerification and reused by later calls. Load and start errors
     * cancel it and set it back to null.
     */
    public CancellationTokenSource rewardVerifier = null;
    public RewardCallbackParam verificationParams = null;

    @VisibleForTesting
    public RewardedAdapterListener adapterListener;

    @VisibleForTesting
    public RewardVerificationListener rewardCallback = null;

    /**
     * Built on a Handler for the main looper, so expiration scheduling and cancellation go through
     * that handler.
     */
    @VisibleForTesting
    public final DelayedCallbackScheduler expirationTimer = new DelayedCallbackScheduler(new Handler(Looper.getMainLooper()));

    public GfpRewardedAdAdapter(@NonNull Context context, @NonNull AdParam adParam, @NonNull Ad ad,
                                   @NonNull EventReporter eventReporter, @NonNull Bundle extraParameters) {
        super(context, adParam, ad, eventReporter, extraParameters);
    }

    @CallSuper
    @Override
    public void preRequestAd() throws Exception {
        super.preRequestAd();

        Preconditions.checkNotNull(rewardedAdOptions, "Rewarded ad options is null.");
        Preconditions.checkNotNull(adapterListener, "Adapter listener is null.");
    }

    public final void adRequested() {
        NasLogger.info(TAG, createEventLogMessage("adRequested"));
        if (!isActive()) return;

        fireEvent(AdapterEventType.REQUESTED_TO_PROVIDER, null);
    }

    @Override
    public void adLoadError(@NonNull GfpError error) {
        // A still-pending verification is cancelled before the error is reported. The error event
        // and listener call are not gated on isActive.
        if (rewardVerifier != null) {
            NasLogger.warn(TAG, "adLoadError - is it recycled?");
            rewardVerifier.cancel();
            rewardVerifier = null;
        }
        fireErrorEvent(AdapterErrorType.OCCURRED_LOAD_ERROR,
                new EventReporterQueries.Builder()
                        .setResponseTimeMillis(getLoadErrorTimeMillis())
                        .setError(error)
                        .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                        .build()
        );
        this.getAdapterListener().onAdFailedToLoad(this, error);
    }

    /**
     * Unlike the native adapter, attaching here saves the RENDERED state. showAd calls this on
     * every attempt, so ATTACHED can fire even for a rejected repeat show.
     */
    public final void adAttached() {
        NasLogger.info(TAG, createEventLogMessage("adAttached"));
        if (!isActive()) return;

        saveState(AdapterState.RENDERED);
        fireEvent(AdapterEventType.ATTACHED, new EventReporterQueries.Builder()
                .setCreativeType(getCreativeType())
                .build()
        );
    }

    public final void adLoaded() {
        NasLogger.info(TAG, createEventLogMessage("adLoaded"));
        if (isActive()) {
            saveState(AdapterState.LOADED);
            this.getAdapterListener().onAdLoaded(this);

            // getExpirationDelay is called twice. A value of -1 schedules nothing. Any other
            // value, including 0, schedules onAdExpired.
            if (getExpirationDelay().longValue() != -1L) {
                this.expirationTimer.schedule(getExpirationDelay(), this::onAdExpired);
            }
        }

        // The ack is sent even when the adapter is inactive, using the creative type from the ad.
        eventReporter.reportAck(
                new EventReporterQueries.Builder()
                        .setResponseTimeMillis(getAckImpressionTimeMillis())
                        .setCreativeType(getCreativeType())
                        .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                        .setEventTrackingStatType(EventTrackingStatType.NORMAL)
                        .build()
        );
    }

    @Override
    public void adStartError(@NonNull GfpError error) {
        if (rewardVerifier != null) {
            NasLogger.warn(TAG, "adStartError - is it recycled?");
            rewardVerifier.cancel();
            rewardVerifier = null;
        }

        fireErrorEvent(AdapterErrorType.OCCURRED_START_ERROR,
                new EventReporterQueries.Builder()
                        .setResponseTimeMillis(getStartErrorTimeMillis())
                        .setError(error)
                        .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                        .build()
        );
        this.getAdapterListener().onAdFailedToShow(this, error);
    }

    public final void adStarted() {
        NasLogger.info(TAG, createEventLogMessage("adStarted"));
        if (!isActive()) return;

        // Start of playback is reported as the rendered impression.
        fireEvent(AdapterEventType.OCCURRED_RENDERED_IMPRESSION, new EventReporterQueries.Builder().setCreativeType(getCreativeType()).build());
        this.getAdapterListener().onAdStarted(this);
    }

    @Override
    public final void adClicked() {
        NasLogger.info(TAG, createEventLogMessage("adClicked"));
        if (!isActive()) return;
        super.adClicked();

        fireEvent(AdapterEventType.CLICKED, new EventReporterQueries.Builder().setCreativeType(getCreativeType()).build());
        this.getAdapterListener().onAdClicked(this);
    }

    public final void adClosed(Long elapsedTime) {
        NasLogger.info(TAG, createEventLogMessage("adClosed"));
        if (!isActive()) return;

        // The caller's elapsed time is passed through to the CLOSED event unchanged.
        fireEvent(AdapterEventType.CLOSED, new EventReporterQueries.Builder()
                .setCreativeType(getCreativeType())
                .setElapsedTimeMillis(elapsedTime)
                .build()
        );
        this.getAdapterListener().onAdClosed(this);
    }

    public final void adCompleted(@NonNull GfpRewardItem item) {
        // The item is dereferenced for logging before the activity check, so it must be non-null.
        NasLogger.info(TAG, createEventLogMessage(String.format(Locale.getDefault(), "adCompleted: type[%s], amount[%d]",
                item.getType(), item.getAmount())));
        if (!isActive()) return;

        fireEvent(AdapterEventType.COMPLETED, new EventReporterQueries.Builder().setCreativeType(getCreativeType()).build());
        this.getAdapterListener().onAdCompleted(this, item);
    }

    /**
     * Only reports the event; no listener method is called.
     */
    public final void adViewableImpression() {
        NasLogger.info(TAG, createEventLogMessage("adViewableImpression"));
        if (!isActive()) return;

        fireEvent(AdapterEventType.OCCURRED_VIEWABLE_IMPRESSION, new EventReporterQueries.Builder().setCreativeType(getCreativeType()).build());
    }

    @CallSuper
    public void adExpired() {
        isAdExpiration.set(true);
    }

    /**
     * Timer callback: logs the class name and delay, then sets the same flag as adExpired.
     */
    private void onAdExpired() {
        NasLogger.warn(TAG, String.format(Locale.US,
                "%s expired since it was not shown within %d seconds of it being loaded.",
                getClass().getSimpleName(),
                getExpirationDelay()));
        isAdExpiration.set(true);
    }

    @Override
    public void destroy() {
        super.destroy();

        // Cancelling the timer keeps onAdExpired from firing after destroy. The listener falls
        // back to the no-op one afterwards.
        expirationTimer.cancel();
        adapterListener = null;
    }

    public final void requestAd(@NonNull RewardedAdMutableParam mutableParam, @NonNull RewardedAdapterListener listener) {
        rewardedAdOptions = mutableParam.getRewardedAdOptions();
        adapterListener = listener;

        // Click handler precedence: the mutable param's handler first, then the options' handler.
        // If both are null, the existing clickHandler is left unchanged.
        if (mutableParam.getClickHandler() != null) {
            clickHandler = mutableParam.getClickHandler();
        } else if (rewardedAdOptions.getClickHandler() != null) {
            clickHandler = rewardedAdOptions.getClickHandler();
        }
        internalRequestAd();
    }

    /**
     * The no-op listener is cached in adapterListener, so later calls reuse it.
     */
    public final RewardedAdapterListener getAdapterListener() {
        if (adapterListener == null) {
            // Falls back to a listener that ignores all callbacks.
            adapterListener = new RewardedAdapterListener() {
                @Override
                public void onAdLoaded(@NonNull GfpRewardedAdAdapter adapter) {

                }

                @Override
                public void onAdStarted(@NonNull GfpRewardedAdAdapter adapter) {

                }

                @Override
                public void onAdClicked(@NonNull GfpRewardedAdAdapter adapter) {

                }

                @Override
                public void onAdClosed(@NonNull GfpRewardedAdAdapter adapter) {

                }

                @Override
                public void onAdCompleted(@NonNull GfpRewardedAdAdapter adapter, @NonNull GfpRewardItem item) {

                }

                @Override
                public void onAdFailedToLoad(@NonNull GfpRewardedAdAdapter adapter, @NonNull GfpError error) {

                }

                @Override
                public void onAdFailedToShow(@NonNull GfpRewardedAdAdapter adapter, @NonNull GfpError error) {

                }
            };
        }
        return adapterListener;
    }

    public AdViewType getCreativeType() {
        // Maps the ad's raw creative type on every call rather than caching it.
        return AdViewType.fromValue(ad.getCreativeType());
    }

    /**
     * Conditions that the ad expired, the adapter is not active or the ad was already shown.
     *
     * @return whether the ad can no longer be shown
     */
    public boolean isAdInvalidated() {
        // Ad already expired
        return isAdExpiration.get()
                // Ad not active
                || !isActive()
                // showAd already called
                || showAdCalled.get();
    }

    public abstract boolean isLoaded();

    /**
     * Non-null. -1 disables the expiration timer, and the value also appears in the expiry log.
     */
    @NonNull
    public abstract Long getExpirationDelay();

    /**
     * Marks the ad as shown; fails if it has already been tried or shown.
     *
     * @param activity activity for rewarded video Ad show
     */
    @CallSuper
    public boolean showAd(Activity activity) {
        // ATTACHED is reported before the duplicate check, on every call.
        adAttached();

        // On a repeat call, a REWARDED_RENDERING_ERROR goes to adError and false is returned.
        // Expiration is not checked here; isAdInvalidated covers that.
        if (showAdCalled.get()) {
            adError(
                    GfpError.invoke(
                            GfpErrorType.REWARDED_RENDERING_ERROR,
                            "GFP_FAILED_TO_RENDER_REWARDED_AD",
                            String.format("%s has already been tried or shown.", this.getClass().getSimpleName())
                    )
            );
            return false;
        }
        // On the first show, the timer is cancelled so the ad cannot expire mid-show, then the
        // flag is set and true is returned.
        expirationTimer.cancel();
        showAdCalled.set(true);
        return true;
    }

    /**
     * Requests the ad to close. Does nothing by default.
     */
    public void requestToClose() {
    }

    public void requestAdVerification() {
        // Without parameters from setRewardCallbackParam, this does nothing.
        if (verificationParams == null) {
            return;
        }

        // One token source is shared by all requests until an error clears it, so cancelling it
        // cancels every pending verification.
        CancellationTokenSource current = rewardVerifier;
        if (current == null) {
            current = new CancellationTokenSource();
            rewardVerifier = current;
        }
        final CancellationTokenSource verifier = current;

        DeferredUtils.asyncOnBackground(() -> {
            // Each request gets a duplicate of verificationParams and the parameters' own call
            // timeout. handleRewardStatus runs inside the task given to asyncOnBackground, so the
            // status callbacks fire there.
            RewardCallbackResponse rawResponse = RawResponseConverter.executeRequest(
                    new RewardCallbackRequest.RewardCallbackRequestFactory(verificationParams.duplicate()),
                    verificationParams.getCallTimeoutMillis(),
                    verifier.getToken()
            );
            ResponseStatus responseStatus = ResponseStatus.fromResponse(rawResponse);
            handleRewardStatus(responseStatus);

            return rawResponse;
        }).addFailureListener(exception -> {
            NasLogger.warn(TAG, "requestAdVerification failed - " + exception.getClass().getSimpleName());
            if (rewardCallback != null) {
                rewardCallback.onReceiveErrorServerRewardVerification();
            }
            onReceiveErrorServerRewardVerification();
        });
    }

    /**
     * Must be called before requestAdVerification. Passing a null param makes later verification
     * requests do nothing.
     */
    public void setRewardCallbackParam(RewardCallbackParam param, RewardVerificationListener callback) {
        this.verificationParams = param;
        this.rewardCallback = callback;
    }

    /**
     * The default hooks only log; subclasses can override them to react to verification results.
     */
    @Override
    public void onSuccessServerRewardVerification() {
        NasLogger.debug(TAG, "onSuccessServerRewardVerification");
    }

    @Override
    public void onFailedServerRewardVerification(@NonNull GfpError error) {
        NasLogger.debug(TAG, "onFailedServerRewardVerification");
    }

    @Override
    public void onReceiveErrorServerRewardVerification() {
        NasLogger.debug(TAG, "onReceiveErrorServerRewardVerification");
    }

    @VisibleForTesting
    public void handleRewardStatus(ResponseStatus status) {
        NasLogger.debug(TAG, "handleRewardStatus: " + status.name());

        // Outcomes: SUCCESS leads to the success callbacks. FAIL builds a REWARDED_ERROR with code
        // GFP_INTERNAL_ERROR and passes it on. Any other status counts as a receive error. The
        // external callback always runs before this adapter's own hook. status must be non-null
        // because name() is logged first.
        if (status == ResponseStatus.SUCCESS) {
            if (rewardCallback != null) {
                rewardCallback.onSuccessServerRewardVerification();
            }
            onSuccessServerRewardVerification();
        } else if (status == ResponseStatus.FAIL) {
            GfpError serverError = GfpError.invoke(
                    GfpErrorType.REWARDED_ERROR,
                    "GFP_INTERNAL_ERROR",
                    "Receive reject status from server");

            if (rewardCallback != null) {
                rewardCallback.onFailedServerRewardVerification(serverError);
            }
            onFailedServerRewardVerification(serverError);
        } else {
            if (rewardCallback != null) {
                rewardCallback.onReceiveErrorServerRewardVerification();
            }
            onReceiveErrorServerRewardVerification();
        }
    }

    @Override
    public void stopAllAction() {
        super.stopAllAction();
        // The timer is cancelled after the base class stops its own actions, so no expiry fires
        // afterwards.
        expirationTimer.cancel();
    }
}
