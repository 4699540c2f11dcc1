/*
 * Base for interstitial mediation adapters. `requestAd` stores the options, listener and click
 * handler, then starts the load through `internalRequestAd`. Provider subclasses report progress
 * through the final lifecycle methods. When the adapter is active, each of those methods logs,
 * fires a tracking event and notifies the listener. After a load, a main-thread scheduler may arm
 * an expiry timer that sets `isAdExpiration`. `showAd` cancels that timer and sets `showAdCalled`,
 * so a second show fails, and `isAdInvalidated` combines both flags with `isActive()`.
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
import com.naver.ads.util.DelayedCallbackScheduler;
import com.naver.ads.util.Preconditions;
import com.naver.gfpsdk.AdParam;
import com.naver.gfpsdk.EventTrackingStatType;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpErrorType;
import com.naver.gfpsdk.GfpInterstitialAdOptions;
import com.naver.gfpsdk.internal.Ad;
import com.naver.gfpsdk.internal.AdViewType;
import com.naver.gfpsdk.internal.EventReporter;
import com.naver.gfpsdk.internal.InterstitialAdMutableParam;
import com.naver.gfpsdk.internal.EventReporterQueries;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GfpInterstitialAdAdapter extends GfpAdAdapter {
    public static final String LOG_TAG = "GfpInterstitialAdAdapter";

    /**
     * Sentinel value: when `getExpirationDelay` equals it, `adLoaded` arms no expiry timer.
     * `INVALID_ELAPSED_TIME` shares the same -1 value.
     */
    protected static final Long INVALID_EXPIRE_TIME = -1L;
    protected static final Long INVALID_ELAPSED_TIME = INVALID_EXPIRE_TIME;

    /**
     * Assigned in `requestAd` and rejected by `preRequestAd` when null.
     */
    protected GfpInterstitialAdOptions interstitialAdOptions;

    public GfpInterstitialAdAdapter(@NonNull Context context,
                                    @NonNull AdParam adParam,
                                    @NonNull Ad ad,
                                    @NonNull EventReporter eventReporter,
                                    @NonNull Bundle extraParameters) {
        super(context, adParam, ad, eventReporter, extraParameters);
    }

    /**
     * Set only by the expiry task armed in `adLoaded`, and never reset here. Once it is true,
     * `isAdInvalidated` stays true.
     */
    protected final AtomicBoolean isAdExpiration = new AtomicBoolean(false);
    /**
     * Set by the first accepted `showAd`. Every later `showAd` sees it and reports a rendering
     * error instead of showing again.
     */
    protected AtomicBoolean showAdCalled = new AtomicBoolean(false);

    /**
     * Set by `requestAd` and nulled by `destroy`. Callers should go through `getAdapterListener`,
     * which substitutes a no-op listener when this is null.
     */
    @VisibleForTesting
    public InterstitialAdapterListener adapterListener;

    @SuppressWarnings("WeakerAccess")
    @VisibleForTesting
    public final DelayedCallbackScheduler delayedTaskExecutor = new DelayedCallbackScheduler(new Handler(Looper.getMainLooper()));

    /**
     * Converts the ad's raw creative-type value into the `AdViewType` that tags this adapter's
     * events.
     */
    public AdViewType getCreativeType() {
        return AdViewType.fromValue(ad.getCreativeType());
    }

    /**
     * Any value other than `INVALID_EXPIRE_TIME` is handed to the scheduler as the delay and
     * printed in the expiry warning. `adLoaded` calls this three times, so it should return the
     * same value each time.
     */
    @NonNull
    public abstract Long getExpirationDelay();

    public abstract boolean isLoaded();

    /**
     * 광고가 만료되었거나, 비활성 상태이거나, 이미 노출을 시도한 경우 true를 반환합니다.
     */
    public boolean isAdInvalidated() {
        return isAdExpiration.get() || !isActive() || showAdCalled.get();
    }

    @SuppressWarnings("unused")
    @Override
    public void adLoadError(@NonNull final GfpError error) {
        // Unlike the success paths, there is no `isActive()` check here, so the error event and
        // listener call always happen. `Bundle.getLong` yields 0 when "adcall_response_time" is
        // absent.
        fireErrorEvent(AdapterErrorType.OCCURRED_LOAD_ERROR, new EventReporterQueries.Builder()
                .setResponseTimeMillis(getLoadErrorTimeMillis())
                .setError(error)
                .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                .build());
        getAdapterListener().onAdFailedToLoad(this, error);
    }

    @Override
    public void adStartError(@NonNull final GfpError error) {
        fireErrorEvent(AdapterErrorType.OCCURRED_START_ERROR, new EventReporterQueries.Builder()
                .setResponseTimeMillis(getStartErrorTimeMillis())
                .setError(error)
                .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                .build());
        getAdapterListener().onAdFailedToShow(this, error);
    }

    /**
     * Options and listener are stored before `internalRequestAd` starts the load. A null click
     * handler from `mutableParam` leaves any existing `clickHandler` untouched.
     */
    public final void requestAd(@NonNull InterstitialAdMutableParam mutableParam,
                                @NonNull InterstitialAdapterListener adapterListener) {
        this.interstitialAdOptions = mutableParam.getInterstitialAdOptions();
        this.adapterListener = adapterListener;
        if (mutableParam.getClickHandler() != null) {
            this.clickHandler = mutableParam.getClickHandler();
        }
        internalRequestAd();
    }

    /**
     * The listener hears `onAdLoaded` before the expiry timer is armed.
     */
    public final void adLoaded() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adLoaded"));

        if (isActive()) {
            saveState(AdapterState.LOADED);

            getAdapterListener().onAdLoaded(this);

            // `equals` compares the boxed `Long` values rather than references.
            if (!getExpirationDelay().equals(INVALID_EXPIRE_TIME)) {
                delayedTaskExecutor.schedule(getExpirationDelay(), () -> {
                    NasLogger.warn(LOG_TAG,
                            String.format(
                                    Locale.US,
                                    "%s expired since it was not shown within %d seconds of it being loaded.",
                                    GfpInterstitialAdAdapter.this.getClass().getSimpleName(),
                                    getExpirationDelay()
                            )
                    );

                    // This sets only the flag. `showAd` does not read it, so callers must check
                    // `isAdInvalidated()` before showing.
                    isAdExpiration.set(true);
                });
            }
        }

        // The ack is reported even when the adapter is no longer active, unlike the state change
        // and listener call above.
        eventReporter.reportAck(new EventReporterQueries.Builder()
                .setCreativeType(getCreativeType())
                .setResponseTimeMillis(getAckImpressionTimeMillis())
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

    public final void adStarted() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adStarted"));
        if (isActive()) {
            fireEvent(AdapterEventType.OCCURRED_RENDERED_IMPRESSION, new EventReporterQueries.Builder()
                    .setCreativeType(getCreativeType())
                    .build());
            getAdapterListener().onAdStarted(this);
        }
    }

    /**
     * `elapsedTimeMillis` is passed to the `CLOSED` event unchanged, including null or the
     * sentinel.
     */
    public final void adClosed(Long elapsedTimeMillis) {
        NasLogger.info(LOG_TAG, createEventLogMessage("adClosed"));
        if (isActive()) {
            fireEvent(AdapterEventType.CLOSED, new EventReporterQueries.Builder()
                    .setCreativeType(getCreativeType())
                    .setElapsedTimeMillis(elapsedTimeMillis)
                    .build());
            getAdapterListener().onAdClosed(this);
        }
    }

    @Override
    public final void adClicked() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adClicked"));
        if (isActive()) {
            super.adClicked();
            fireEvent(AdapterEventType.CLICKED, new EventReporterQueries.Builder()
                    .setCreativeType(getCreativeType())
                    .build());
            getAdapterListener().onAdClicked(this);
        }
    }

    public final void adViewableImpression() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adViewableImpression"));
        if (isActive()) {
            fireEvent(AdapterEventType.OCCURRED_VIEWABLE_IMPRESSION, new EventReporterQueries.Builder()
                    .setCreativeType(getCreativeType())
                    .build());
        }
    }

    /**
     * Moves the state to `RENDERED` and fires `ATTACHED`. `showAd` calls this on every attempt,
     * including rejected repeats.
     */
    public final void adAttached() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adAttached"));

        if (isActive()) {
            saveState(AdapterState.RENDERED);
            fireEvent(AdapterEventType.ATTACHED, new EventReporterQueries.Builder()
                    .setCreativeType(getCreativeType())
                    .build());
        }

    }

    /**
     * Subclasses overriding this must call super and proceed only on true. Example: the first call
     * cancels expiry, sets `showAdCalled` and returns true. A second call fires `ATTACHED` again,
     * reports `INTERSTITIAL_RENDERING_ERROR` through `adError` and returns false.
     */
    @CallSuper
    public boolean showAd(@NonNull Activity activity) {
        adAttached();

        if (showAdCalled.get()) {
            adError(GfpError.invoke(
                    GfpErrorType.INTERSTITIAL_RENDERING_ERROR,
                    "GFP_FAILED_TO_RENDER_INTERSTITIAL_AD",
                    String.format("%s has already been tried or shown.", this.getClass().getSimpleName())
            ));
            return false;
        }

        // Cancelling here stops a pending expiry from flagging an ad that is already being shown.
        delayedTaskExecutor.cancel();
        showAdCalled.set(true);

        return true;
    }

    @Override
    public void preRequestAd() throws Exception {
        super.preRequestAd();

        Preconditions.checkNotNull(interstitialAdOptions, "Interstitial ad options is null.");
        Preconditions.checkNotNull(adapterListener, "Adapter listener is null.");
    }

    @Override
    public void stopAllAction() {
        super.stopAllAction();
        delayedTaskExecutor.cancel();
    }

    @Override
    public void destroy() {
        super.destroy();
        delayedTaskExecutor.cancel();
        // After this, callbacks reach a fresh no-op listener from `getAdapterListener`, not the
        // caller's listener.
        this.adapterListener = null;
    }

    /**
     * Lazily installs and stores an empty listener when none is set, so late or early callbacks
     * never dereference null.
     */
    public final InterstitialAdapterListener getAdapterListener() {
        if (adapterListener == null) {
            adapterListener = new InterstitialAdapterListener() {
                @Override
                public void onAdClicked(@NonNull GfpInterstitialAdAdapter adapter) {
                }

                @Override
                public void onAdClosed(@NonNull GfpInterstitialAdAdapter adapter) {
                }

                @Override
                public void onAdFailedToLoad(@NonNull GfpInterstitialAdAdapter adapter, @NonNull GfpError error) {
                }

                @Override
                public void onAdFailedToShow(@NonNull GfpInterstitialAdAdapter adapter, @NonNull GfpError error) {
                }

                @Override
                public void onAdLoaded(@NonNull GfpInterstitialAdAdapter adapter) {
                }

                @Override
                public void onAdStarted(@NonNull GfpInterstitialAdAdapter adapter) {
                }
            };
        }

        return adapterListener;
    }
}
