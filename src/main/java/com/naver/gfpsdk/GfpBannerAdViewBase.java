/*
 * Serves as a banner ad container view that either runs its own banner mediation or is filled by a
 * unified ad loader. loadAd clears any previous mediator and starts a new banner mediation. The
 * adapter side then reports back through the notify methods, which record a new size where one is
 * given and forward each event to the registered BannerAdListener or event-log listener. Getters
 * for context info, provider name, response info and inspector id delegate to the current mediator
 * and return null when there is none. With a mediator of another type, loadAd and the setters
 * throw.
 */
package com.naver.gfpsdk;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.naver.ads.NasLogger;
import com.naver.ads.util.Preconditions;
import com.naver.gfpsdk.internal.AdInspectorOpenActionDetector;
import com.naver.gfpsdk.internal.BannerAdMutableParam;
import com.naver.gfpsdk.internal.EventReporter;
import com.naver.gfpsdk.internal.ProviderManager;
import com.naver.gfpsdk.mediation.GfpBannerAdAdapter;

import java.util.Map;

public abstract class GfpBannerAdViewBase extends RelativeLayout implements GfpBannerAd {

    public static final String TAG = "GfpBannerAdViewBase";
    protected static final String NOT_AVAILABLE_METHOD = "Method not available in GfpBannerAdView loaded through GfpAdLoader.";
    public AdParam adParam;
    @VisibleForTesting
    public GfpBannerAdOptions bannerAdOptions;
    public AdMediator<?, ?> adMediator;
    @VisibleForTesting
    public EventReporter.EventReportListener eventLogListener;
    @VisibleForTesting
    public GfpBannerAdSize bannerAdSize;
    @VisibleForTesting
    public BannerAdListener adListener;
    @VisibleForTesting
    public long timeoutMillis;

    /**
     * Set by destroy and never reset here; loadAd refuses to run once it is true.
     */
    public boolean destroyed = false;

    /**
     * Receives every touch on this view before normal dispatch; see dispatchTouchEvent.
     */
    public final AdInspectorOpenActionDetector touchListener;

    public GfpBannerAdViewBase(@NonNull Context context, @NonNull AdParam adParam) {
        super(context);
        this.adParam = adParam;
        touchListener = new AdInspectorOpenActionDetector(this);
    }

    public GfpBannerAdViewBase(@NonNull Context context, @NonNull AdParam adParam,
                               @NonNull UnifiedAdMediator adMediator) {
        // Used when a unified mediator, rather than this view's own banner mediation, drives the
        // ad; while that mediator is set, loadAd and the setters below throw.
        this(context, adParam);
        this.adMediator = adMediator;
    }

    public void notifyAdClicked() {
        if (adListener != null) {
            adListener.onAdClicked(this);
        }
    }

    public void notifyAdLoaded(GfpBannerAdSize size) {
        // The size is stored before the listener runs, so a listener that calls getBannerAdSize
        // sees the loaded size.
        this.bannerAdSize = size;
        if (adListener != null) {
            adListener.onAdLoaded(this);
        }
    }

    public void notifyAdMuted() {
        if (adListener != null) {
            adListener.onAdMuted(this);
        }
    }

    public void clear() {
        // Destroys the current mediator, if any, and forgets it and the size, so the delegating
        // getters return null until the next load.
        bannerAdSize = null;
        if (adMediator != null) {
            adMediator.destroy();
        }
        adMediator = null;
    }

    /**
     * Returns 0 unless setTimeoutMillis was called, since the field is never initialised
     * otherwise.
     */
    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    @Override
    public void destroy() {
        // Listeners are nulled before clear(), so any notify call made during or after mediator
        // teardown finds no listener and does nothing.
        destroyed = true;
        eventLogListener = null;
        adListener = null;
        clear();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees the event first and its result is ignored, so dispatch to children
        // goes on unchanged.
        touchListener.onTouch(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    public void notifyAdRendered() {
        if (adListener != null) {
            adListener.onAdRendered(this);
        }
    }

    @Override
    public @Nullable AdContextInfo getAdContextInfo() {
        if (adMediator != null) {
            return adMediator.getAdContextInfo();
        }
        return null;
    }

    @Override
    public AdParam getAdParam() {
        return adParam;
    }

    @Override
    public String getAdProviderName() {
        if (adMediator != null) {
            return adMediator.getAdProviderName();
        }
        return null;
    }

    public GfpBannerAdOptions getBannerAdOptions() {
        if (bannerAdOptions == null) {
            // Created lazily with FIXED layout on first access and cached, so later calls return
            // the same instance until setBannerAdOptions replaces it.
            bannerAdOptions = new GfpBannerAdOptions.Builder().setBannerViewLayoutType(BannerViewLayoutType.FIXED).build();
        }
        return bannerAdOptions;
    }

    @Override
    public GfpBannerAdSize getBannerAdSize() {
        return bannerAdSize;
    }

    @Override
    public @Nullable String getInspectorEventId() {
        if (adMediator != null) {
            // The inspector id is the UUID of the mediator's ad call event.
            return adMediator.adCallEvent.getUuid();
        }
        return null;
    }

    @Override
    public GfpResponseInfo getResponseInfo() {
        if (adMediator != null) {
            return adMediator.getResponseInfo();
        }
        return null;
    }

    public final boolean isBannerAdMediator() {
        // A view with no mediator yet counts as a banner view, so a freshly created view may be
        // configured and loaded.
        return adMediator instanceof BannerAdMediator || adMediator == null;
    }

    @NonNull
    public abstract BannerAdMutableParam getMutableParam();

    public boolean isDestroyed() {
        return destroyed;
    }

    @CallSuper
    @Override
    public void loadAd() {
        // Order matters: the mediator type is checked, then the destroyed state, and then the old
        // mediator is destroyed so the previous mediation is torn down before the next begins.
        if (!isBannerAdMediator()) {
            throw new UnsupportedOperationException(NOT_AVAILABLE_METHOD);
        }
        Preconditions.checkState(!isDestroyed(), "Cannot load ad after destroy. (it is no longer available)");
        clear();
        AdMediator<GfpBannerAdAdapter, BannerAdMutableParam> mediator = new BannerAdMediator(getContext(), adParam, this);
        // Mediation starts with the registered banner adapter classes and the subclass's mutable
        // parameters; the field is assigned only after startMediation returns.
        mediator.startMediation(ProviderManager.bannerAdapterClasses, getMutableParam());
        adMediator = mediator;
    }

    public void setAdListener(BannerAdListener adListener) {
        if (!isBannerAdMediator()) {
            throw new UnsupportedOperationException(NOT_AVAILABLE_METHOD);
        }
        this.adListener = adListener;
    }

    public void setAdParam(@NonNull AdParam adParam) {
        if (!isBannerAdMediator()) {
            throw new UnsupportedOperationException(NOT_AVAILABLE_METHOD);
        }
        this.adParam = adParam;
    }

    public void setBannerAdOptions(@NonNull GfpBannerAdOptions bannerAdOptions) {
        if (!isBannerAdMediator()) {
            throw new UnsupportedOperationException(NOT_AVAILABLE_METHOD);
        }
        this.bannerAdOptions = bannerAdOptions;
    }

    public void setTimeoutMillis(@IntRange(from = 0L) long timeoutMillis) {
        if (!isBannerAdMediator()) {
            throw new UnsupportedOperationException(NOT_AVAILABLE_METHOD);
        }
        this.timeoutMillis = timeoutMillis;
    }

    public void notifyAdMetaChanged(Map<String, String> meta) {
        if (adListener != null) {
            adListener.onAdMetaChanged(this, meta);
        }
    }

    public void notifyFailedToLoad(GfpError adError) {
        // Logs a warning with code, subcode and message, then reports through onError, the same
        // listener method notifyAdError uses; only the log prefix differs.
        NasLogger.warn(TAG, "failedToLoad: code[%d] subCode[%s] message[%s]",
                       adError.getErrorCode(), adError.getErrorSubCode(), adError.getErrorMessage());
        if (adListener != null) {
            adListener.onError(this, adError);
        }
    }

    /**
     * Notifies the banner ad view has resized.
     */
    public void notifyAdSizeChanged(GfpBannerAdSize size) {
        // Stored before the listener call, as in notifyAdLoaded.
        this.bannerAdSize = size;
        if (adListener != null) {
            adListener.onAdSizeChanged(this);
        }
    }

    public void notifyAdError(GfpError adError) {
        NasLogger.warn(TAG, "adError: code[%d] subCode[%s] message[%s]",
                       adError.getErrorCode(), adError.getErrorSubCode(), adError.getErrorMessage());
        if (adListener != null) {
            adListener.onError(this, adError);
        }
    }

    public void notifyAdImpression() {
        if (adListener != null) {
            adListener.onAdImpression(this);
        }
    }

    public void setEventLogListener(EventReporter.EventReportListener eventLogListener) {
        this.eventLogListener = eventLogListener;
    }

    /**
     * Event-log callbacks go to a separate listener, which destroy also clears.
     */
    public void notifySuccessToLogEvent(String url) {
        if (eventLogListener != null) {
            eventLogListener.onSuccessToLogEvent(url);
        }
    }

    public void notifyFailedToLogEvent(String url, String reason) {
        if (eventLogListener != null) {
            eventLogListener.onFailedToLogEvent(url, reason);
        }
    }
}
