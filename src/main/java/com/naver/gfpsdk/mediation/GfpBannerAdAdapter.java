/*
 * Serves as the base for banner mediation adapters. requestAd stores the listener and the banner
 * options taken from the mutable param, then starts the shared request flow. The subclass reports
 * provider progress back through the ad* methods. Most of these methods log, return early when
 * isActive() is false, then fire a tracking event and/or forward to the BannerAdapterListener.
 * adLoaded saves LOADED and RENDERED and starts view observing on getAdView(), and the overridden
 * hooks onAttached and onActiveView forward to adAttached and adViewableImpression. destroy drops
 * both listeners, after which getAdapterListener hands out a no-op listener.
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
import com.naver.gfpsdk.BannerViewLayoutType;
import com.naver.gfpsdk.EventTrackingStatType;
import com.naver.gfpsdk.GfpBannerAdOptions;
import com.naver.gfpsdk.GfpBannerAdSize;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpErrorType;
import com.naver.gfpsdk.HostParam;
import com.naver.gfpsdk.UserShowInterestListener;
import com.naver.gfpsdk.internal.Ad;
import com.naver.gfpsdk.internal.AdViewType;
import com.naver.gfpsdk.internal.BannerAdMutableParam;
import com.naver.gfpsdk.internal.EventReporter;
import com.naver.gfpsdk.internal.EventReporterQueries;

import java.util.Map;

/**
 * <p>This is returned after you request the ad to ad adapter.
 * You can control the ad through this.
 *
 * <p>여기에 n개의 Listener, Public Method를 정의할 수 있습니다.
 *
 * @see BannerAdapterListener
 */
public abstract class GfpBannerAdAdapter extends GfpAdAdapter {

    public static final String TAG = "GfpBannerAdAdapter";

    /**
     * Set by requestAd and cleared by destroy; callers should read it through getAdapterListener,
     * which substitutes an empty listener when this is null.
     */
    @VisibleForTesting
    public BannerAdapterListener adapterListener;
    /**
     * Taken from the mutable param in requestAd, returned by getUserShowInterestListener, and set
     * back to null by destroy.
     */
    @Nullable
    protected UserShowInterestListener userShowInterestListener;
    /**
     * This and hostParam are copied from bannerAdOptions inside requestAd, so both are null until
     * a request has been made.
     */
    protected BannerViewLayoutType layoutType;
    protected HostParam hostParam;
    protected GfpBannerAdOptions bannerAdOptions;

    public GfpBannerAdAdapter(@NonNull Context context,
                              @NonNull AdParam adParam,
                              @NonNull Ad ad,
                              @NonNull EventReporter eventReporter,
                              @NonNull Bundle extraParameters) {
        super(context, adParam, ad, eventReporter, extraParameters);
    }

    /**
     * Fires ATTACHED tagged as a banner with the current size; no listener callback follows, so
     * the host is not told about attachment.
     */
    public final void adAttached() {
        NasLogger.info(TAG, createEventLogMessage("adAttached"));

        if (!isActive()) {
            return;
        }

        fireEvent(AdapterEventType.ATTACHED, new EventReporterQueries.Builder()
            .setCreativeType(AdViewType.BANNER)
            .setBannerAdSize(getAdSize())
            .build());
    }

    /**
     * The adapter must call exactly.
     */
    @Override
    public final void adClicked() {
        NasLogger.info(TAG, createEventLogMessage("adClicked"));

        if (!isActive()) {
            return;
        }
        // The base class's click handling runs before the CLICKED event and the listener callback;
        // all three are skipped when the adapter is inactive.
        super.adClicked();

        fireEvent(AdapterEventType.CLICKED, new EventReporterQueries.Builder()
            .setCreativeType(AdViewType.BANNER)
            .setBannerAdSize(getAdSize())
            .build());

        getAdapterListener().onAdClicked(this);
    }

    @Override
    public void adLoadError(
        @NonNull GfpError error) {
        // There is no isActive() check, so the load error is reported with the load-error elapsed
        // time and then forwarded to onLoadError.
        final EventReporterQueries queries = new EventReporterQueries.Builder()
            .setResponseTimeMillis(getLoadErrorTimeMillis())
            .setError(error)
            .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
            .build();
        fireErrorEvent(AdapterErrorType.OCCURRED_LOAD_ERROR, queries);
        getAdapterListener().onLoadError(this, error);
    }

    /**
     * The adapter must call exactly.
     */
    public final void adLoaded() {
        NasLogger.info(TAG, createEventLogMessage("adLoaded"));

        if (isActive()) {
            // A provider that reports success without a view is turned into a no-fill error, and
            // the return also skips the ack below.
            if (getAdView() == null) {
                adError(GfpError.invoke(GfpErrorType.LOAD_NO_FILL_ERROR, "GFP_NO_FILL", "Banner ad view is null."));
                return;
            }

            // A banner counts as rendered once its view exists, so both states are saved at once
            // before observing starts on that view.
            saveState(AdapterState.LOADED);
            saveState(AdapterState.RENDERED);

            startViewObserver(getAdView());
            getAdapterListener().onAdLoaded(this, getAdView(), getAdSize());
        }

        // The ack is sent whether or not the adapter is active, and is skipped only on the
        // null-view path above.
        eventReporter.reportAck(new EventReporterQueries.Builder()
            .setCreativeType(AdViewType.BANNER)
            .setBannerAdSize(getAdSize())
            .setResponseTimeMillis(getAckImpressionTimeMillis())
            .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
            .setEventTrackingStatType(EventTrackingStatType.NORMAL)
            .build());
    }

    public final void adMetaChanged(Map<String, String> data) {
        // The map is appended by string concatenation, so a null map shows up in the log as
        // "null".
        NasLogger.info(TAG, createEventLogMessage("adMetaChanged") + data);

        if (!isActive()) {
            return;
        }

        getAdapterListener().onAdMetaChanged(this, data);
    }

    /**
     * Subclasses that override this must call super so that MUTED is fired and onAdMuted reaches
     * the listener.
     */
    @CallSuper
    public void adMuted() {
        NasLogger.info(TAG, createEventLogMessage("adMuted"));

        if (!isActive()) {
            return;
        }

        fireEvent(AdapterEventType.MUTED, new EventReporterQueries.Builder()
            .setCreativeType(AdViewType.BANNER)
            .setBannerAdSize(getAdSize())
            .build());

        getAdapterListener().onAdMuted(this);
    }

    @CallSuper
    public boolean adRenderedImpression() {
        NasLogger.info(TAG, createEventLogMessage("adRenderedImpression"));

        if (!isActive()) {
            return false;
        }

        fireEvent(AdapterEventType.OCCURRED_RENDERED_IMPRESSION,
            new EventReporterQueries.Builder()
                .setCreativeType(AdViewType.BANNER)
                .setBannerAdSize(getAdSize())
                .build());

        getAdapterListener().onAdRendered(this);

        return true;
    }

    public final void adRequested() {
        NasLogger.info(TAG, createEventLogMessage("adRequested"));

        if (!isActive()) {
            return;
        }

        // Marks that the request went to the provider; the event carries no queries.
        fireEvent(AdapterEventType.REQUESTED_TO_PROVIDER, null);
    }

    public final void adSizeChanged() {
        // Logs and forwards whatever getAdSize() returns at this moment, so the subclass must
        // update its size before calling this.
        NasLogger.info(TAG, createEventLogMessage("adSizeChanged") + getAdSize());

        if (!isActive()) {
            return;
        }

        getAdapterListener().onAdSizeChanged(this, getAdSize());
    }

    /**
     * It to notify of the ad's start failure.
     * The ads was loaded but don't have any possibility to be shown. So It's terminal error.
     *
     * @param error error code.
     */
    @Override
    public void adStartError(
        @NonNull GfpError error) {
        // Like adLoadError, this has no isActive() check; it uses the start-error elapsed time and
        // the onStartError callback.
        final EventReporterQueries queries = new EventReporterQueries.Builder()
            .setResponseTimeMillis(getStartErrorTimeMillis())
            .setError(error)
            .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
            .build();
        fireErrorEvent(AdapterErrorType.OCCURRED_START_ERROR, queries);
        getAdapterListener().onStartError(this, error);
    }

    /**
     * The adapter must call exactly.
     */
    @CallSuper
    public boolean adViewableImpression() {
        NasLogger.info(TAG, createEventLogMessage("adViewableImpression"));

        if (!isActive()) {
            return false;
        }

        fireEvent(AdapterEventType.OCCURRED_VIEWABLE_IMPRESSION,
            new EventReporterQueries.Builder()
                .setCreativeType(AdViewType.BANNER)
                .setBannerAdSize(getAdSize())
                .build());

        getAdapterListener().onAdImpression(this);

        return true;
    }

    @Override
    @CallSuper
    public void destroy() {
        // super.destroy runs first, then both listeners are dropped; any later callback reaches a
        // fresh empty listener instead of the host.
        super.destroy();
        adapterListener = null;
        userShowInterestListener = null;
    }

    public final BannerAdapterListener getAdapterListener() {
        // Lazily installs a listener whose methods do nothing when none is set, for example before
        // requestAd or after destroy, so this never returns null.
        if (adapterListener == null) {
            adapterListener = new BannerAdapterListener() {
                @Override
                public void onAdClicked(@NonNull GfpBannerAdAdapter adapter) {
                }

                @Override
                public void onAdImpression(@NonNull GfpBannerAdAdapter adapter) {
                }

                @Override
                public void onAdLoaded(@NonNull GfpBannerAdAdapter adapter,
                                       @NonNull View view,
                                       @Nullable GfpBannerAdSize size) {
                }

                @Override
                public void onAdMetaChanged(@NonNull GfpBannerAdAdapter adapter,
                                            @NonNull Map<String, String> data) {

                }

                @Override
                public void onAdMuted(@NonNull GfpBannerAdAdapter adapter) {
                }

                @Override
                public void onAdRendered(@NonNull GfpBannerAdAdapter adapter) {
                }

                @Override
                public void onAdSizeChanged(@NonNull GfpBannerAdAdapter adapter,
                                            @Nullable GfpBannerAdSize adSize) {
                }

                @Override
                public void onLoadError(@NonNull GfpBannerAdAdapter adapter,
                                        @NonNull GfpError error) {
                }

                @Override
                public void onStartError(@NonNull GfpBannerAdAdapter adapter,
                                         @NonNull GfpError error) {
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

    /**
     * May return null; adLoaded treats null as a no-fill error.
     */
    @Nullable
    public abstract View getAdView();

    /**
     * Read for every banner event's queries and passed to onAdLoaded and onAdSizeChanged; may be
     * null.
     */
    @Nullable
    public abstract GfpBannerAdSize getAdSize();

    @Override
    public final void onActiveView() {
        // Final, so viewable impressions always pass through adViewableImpression's isActive()
        // check and reporting.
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

        // Checks that requestAd supplied banner options and a listener; overrides must call super
        // because of @CallSuper.
        Preconditions.checkNotNull(bannerAdOptions, "Banner ad options is null.");
        Preconditions.checkNotNull(adapterListener, "Adapter listener is null.");
    }

    public final void requestAd(@NonNull BannerAdMutableParam bannerAdMutableParam,
                                @NonNull BannerAdapterListener adapterListener) {
        // Every field is assigned before internalRequestAd so that the request runs with them.
        // bannerAdOptions is read right after it is set, to derive the layout type, the host param
        // and background observing.
        this.adapterListener = adapterListener;
        this.bannerAdOptions = bannerAdMutableParam.getBannerAdOptions();
        this.clickHandler = bannerAdMutableParam.getClickHandler();
        this.userShowInterestListener = bannerAdMutableParam.getUserShowInterestListener();
        this.layoutType = bannerAdOptions.getBannerViewLayoutType();
        this.hostParam = bannerAdOptions.getHostParam();
        this.activateObservingOnBackground = bannerAdOptions.isActivateObservingOnBackground();

        internalRequestAd();
    }
}
