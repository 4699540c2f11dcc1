/*
 * Coordinates one ad placement that can accept banner, native and native-simple creatives through
 * a single request. Callers first configure the wanted formats; each call sets a flag bit, stores
 * that format's options and listener, and adds the adapter classes to try. loadAd or loadResponse
 * then replaces any running mediator with a new UnifiedAdMediator, giving it those classes and a
 * bundle of options. The mediator reports back through the report and on...Loaded methods, which
 * record the loaded ad in currentAd and pass events to the caller's listeners. destroy clears the
 * listeners and the mediator.
 */
package com.naver.gfpsdk;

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
import com.naver.gfpsdk.internal.ProviderManager;
import com.naver.gfpsdk.internal.UnifiedAdMutableParam;
import com.naver.gfpsdk.mediation.GfpAdAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class UnifiedAdApi {

    /**
     * Each flag is its own bit, so several can be combined in flags with the | operator.
     * FLAG_DEFAULT is set by the constructor and never removed.
     */
    public static final int FLAG_DEFAULT = 1 << 0;
    public static final int FLAG_BANNER = 1 << 1;
    public static final int FLAG_NATIVE = 1 << 2;
    public static final int FLAG_NATIVE_SIMPLE = 1 << 3;

    /**
     * Shared by both checks that reject a native template together with configureNativeAd,
     * whichever of the two is called first.
     */
    public static final String NATIVE_TEMPLATE_ERROR_MESSAGE =
        "When using the Native Template (GfpNativeSimpleAdOptions.GfpNativeTemplateOptions), " +
            "the setNativeAd() method cannot be utilized.";
    public static final String TAG = UnifiedAdApi.class.getSimpleName();
    public final Context context;
    @VisibleForTesting
    public final Set<Class<? extends GfpAdAdapter>> adapterClasses;
    @VisibleForTesting
    public EventReporter.EventReportListener eventLogListener;
    @VisibleForTesting
    @Nullable
    public ClickHandler clickHandler;
    @VisibleForTesting
    @Nullable
    public AdEventListener adEventListener;
    @VisibleForTesting
    @Nullable
    public UserShowInterestListener userShowInterestListener;
    @VisibleForTesting
    @Nullable
    public GfpDedupeManager.AdCallListener adCallListener;
    @VisibleForTesting
    @Nullable
    public GfpBannerAd.OnBannerAdViewLoadedListener bannerAdViewLoadedListener;
    @VisibleForTesting
    @Nullable
    public GfpNativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
    @VisibleForTesting
    @Nullable
    public GfpNativeSimpleAd.OnNativeSimpleAdLoadedListener nativeSimpleAdLoadedListener;
    @VisibleForTesting
    public GfpBannerAdOptions bannerAdOptions;
    @VisibleForTesting
    public GfpNativeAdOptions nativeAdOptions;
    @VisibleForTesting
    public GfpNativeSimpleAdOptions nativeSimpleAdOptions;
    @VisibleForTesting
    public AdParam adParam;
    /**
     * Bit mask of the configured formats. Bits are only ever added; even destroy does not clear
     * them.
     */
    public int flags;
    /**
     * Null after loadAd, and the given response after loadResponse.
     */
    @VisibleForTesting
    public AdCallResponse response;
    @VisibleForTesting
    @Nullable
    public UnifiedAdMediator mediator;
    /**
     * The last ad reported as loaded, used as the subject of the per-ad event callbacks. It is
     * null before any load succeeds and again after destroy.
     */
    @VisibleForTesting
    public GfpAd currentAd;
    /**
     * Only stored here and returned by getTimeoutMillis; it stays 0 unless set.
     */
    @VisibleForTesting
    public long timeoutMillis;
    /**
     * Set when native-simple options carry template options; after that, configureNativeAd is
     * rejected.
     */
    @VisibleForTesting
    public boolean nativeTemplateEnabled = false;
    @VisibleForTesting
    public boolean destroyed = false;

    public UnifiedAdApi(@NonNull Context context, @NonNull AdParam adParam) {
        this.context = context;
        this.adParam = adParam;
        this.adapterClasses = new HashSet<>();
        this.flags = FLAG_DEFAULT;
    }


    /**
     * True only when every bit of flag is set. Example: with flags = 3 (DEFAULT|BANNER),
     * hasFlag(2) gives 3&2 = 2, which is true. hasFlag(4) gives 0, which is false. hasFlag(6)
     * (BANNER|NATIVE) gives 2, which is false.
     */
    public boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }

    public void setAdEventListener(@NonNull AdEventListener listener) {
        this.adEventListener = listener;
    }

    public void setUserShowInterestListener(@NonNull UserShowInterestListener listener) {
        this.userShowInterestListener = listener;
    }

    public void setClickHandler(@Nullable ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public void configureBanner(
        @NonNull GfpBannerAdOptions options,
        @NonNull GfpBannerAd.OnBannerAdViewLoadedListener listener
    ) {
        flags |= FLAG_BANNER;
        this.bannerAdOptions = options;
        this.bannerAdViewLoadedListener = listener;
        this.adapterClasses.addAll(ProviderManager.bannerAdapterClasses);
        // Combined adapter classes are added only once both banner and native are configured. Each
        // of the two configure methods checks the other's flag, so the result is the same in
        // either call order.
        if (hasFlag(FLAG_NATIVE)) {
            this.adapterClasses.addAll(ProviderManager.combinedAdapterClasses);
        }
    }

    public void configureNativeAd(
        @NonNull GfpNativeAdOptions options,
        @NonNull GfpNativeAd.OnNativeAdLoadedListener listener
    ) {
        if (nativeTemplateEnabled) {
            throw new IllegalStateException(NATIVE_TEMPLATE_ERROR_MESSAGE);
        }
        flags |= FLAG_NATIVE;
        this.nativeAdOptions = options;
        this.nativeAdLoadedListener = listener;
        this.adapterClasses.addAll(ProviderManager.nativeAdapterClasses);
        if (hasFlag(FLAG_BANNER)) {
            this.adapterClasses.addAll(ProviderManager.combinedAdapterClasses);
        }
    }

    public void configureNativeSimpleAd(
        @NonNull GfpNativeSimpleAdOptions options,
        @NonNull GfpNativeSimpleAd.OnNativeSimpleAdLoadedListener listener
    ) {
        flags |= FLAG_NATIVE_SIMPLE;
        this.nativeSimpleAdOptions = options;
        this.nativeSimpleAdLoadedListener = listener;
        this.adapterClasses.addAll(ProviderManager.nativeSimpleAdapterClasses);

        // With template options, native ads are requested as well, using the template's native
        // options and the native adapter classes. FLAG_NATIVE is not set, and the combined classes
        // are not added.
        GfpNativeTemplateOptions templateOptions = options.getNativeTemplateOptions();
        if (templateOptions != null) {
            // If this throws, the flag, options, listener and adapter classes set above stay
            // changed.
            if (hasFlag(FLAG_NATIVE)) {
                throw new IllegalStateException(NATIVE_TEMPLATE_ERROR_MESSAGE);
            }
            nativeTemplateEnabled = true;
            nativeAdOptions = templateOptions.getNativeAdOptions();
            adapterClasses.addAll(ProviderManager.nativeAdapterClasses);
        }
    }

    public void loadAd(@Nullable GfpDedupeManager.AdCallListener listener) {
        loadAdWithParam(adParam, listener);
    }

    public void loadAdWithParam(@NonNull AdParam adParam, @Nullable GfpDedupeManager.AdCallListener listener) {
        // The old mediator is destroyed before the state check, so a running request is stopped
        // even when this call then fails that check.
        destroyMediator();
        Preconditions.checkState(
            !destroyed,
            "Cannot load ad after destroy. (it is no longer available)"
        );
        // Clearing the response marks this load as a fresh request rather than a given response.
        this.response = null;
        this.adParam = adParam;
        this.adCallListener = listener;

        // Each load gets a new mediator. Configuration made before this call is what it receives,
        // through adapterClasses and the options built now.
        mediator = new UnifiedAdMediator(context, adParam, this);
        mediator.requestAd(adapterClasses, buildRequestOptions());
    }

    public void loadResponse(@NonNull AdCallResponse response, @Nullable GfpDedupeManager.AdCallListener listener) {
        loadResponseWithParam(response, adParam, listener);
    }

    public void loadResponseWithParam(
        @NonNull AdCallResponse response,
        @NonNull AdParam adParam,
        @Nullable GfpDedupeManager.AdCallListener listener
    ) {
        // As in loadAdWithParam, the previous mediator is stopped before the destroyed check.
        destroyMediator();
        Preconditions.checkState(
            !destroyed,
            "Cannot load ad after destroy. (it is no longer available)"
        );
        this.response = response;
        this.adParam = adParam;
        this.adCallListener = listener;

        mediator = new UnifiedAdMediator(context, adParam, this);
        mediator.requestAd(response, adapterClasses, buildRequestOptions());
    }

    public AdCallResponse getResponse() {
        return response;
    }

    public AdParam getAdParam() {
        return adParam;
    }

    @VisibleForTesting
    public UnifiedAdMutableParam buildRequestOptions() {
        // Unset options are replaced by builder defaults, so the mediator always gets three
        // non-null option objects. The fields themselves stay null.
        GfpBannerAdOptions bannerAdOptions = this.bannerAdOptions;
        if (bannerAdOptions == null) {
            bannerAdOptions = new GfpBannerAdOptions.Builder().build();
        }

        GfpNativeAdOptions nativeAdOptions = this.nativeAdOptions;
        if (nativeAdOptions == null) {
            nativeAdOptions = new GfpNativeAdOptions.Builder().build();
        }

        GfpNativeSimpleAdOptions nativeSimpleAdOptions = this.nativeSimpleAdOptions;
        if (nativeSimpleAdOptions == null) {
            nativeSimpleAdOptions = new GfpNativeSimpleAdOptions.Builder().build();
        }

        return new UnifiedAdMutableParam(
            bannerAdOptions,
            nativeAdOptions,
            nativeSimpleAdOptions,
            clickHandler,
            userShowInterestListener
        );
    }

    public GfpResponseInfo getResponseInfo() {
        // The field is read once into a local, so the null check and the call use the same
        // mediator. The result is null when no mediator exists, for example after destroy.
        AdMediator m = mediator;
        return m != null ? m.getResponseInfo() : null;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public void setTimeoutMillis(@IntRange(from = 0) long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public int getFlags() {
        return flags;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Only the ad call listener hears about a received response; adEventListener is not told.
     */
    public void reportReceived(@NonNull AdCallResponse response) {
        GfpDedupeManager.AdCallListener listener = adCallListener;
        if (listener != null) {
            listener.onReceived(response);
        }
    }

    /**
     * Logs the error, tells the ad call listener onFailed, then sends onError to the event
     * listener. The ad passed there is currentAd, which is null if nothing has loaded yet.
     */
    public void reportLoadFailure(@NonNull GfpError error) {
        NasLogger.warn(TAG, "failedToLoad: code[%d] subCode[%s] message[%s]",
            error.getErrorCode(),
            error.getErrorSubCode(),
            error.getErrorMessage()
        );
        GfpDedupeManager.AdCallListener adCallListener = this.adCallListener;
        if (adCallListener != null) {
            adCallListener.onFailed();
        }
        AdEventListener adEventListener = this.adEventListener;
        if (adEventListener != null) {
            adEventListener.onError(currentAd, error, getResponseInfo());
        }
    }

    public void reportCancelled() {
        GfpDedupeManager.AdCallListener adCallListener = this.adCallListener;
        if (adCallListener != null) {
            adCallListener.onCancelled();
        }
    }

    public void onBannerViewLoaded(@NonNull GfpBannerAdView bannerAdView) {
        GfpBannerAd.OnBannerAdViewLoadedListener listener = this.bannerAdViewLoadedListener;
        if (listener != null) {
            listener.onBannerAdViewLoaded(bannerAdView);
        }
        // currentAd changes only after the listener call, so during onBannerAdViewLoaded the
        // per-ad events still refer to the previous ad.
        currentAd = bannerAdView;
    }

    public void onNativeAdLoaded(@NonNull GfpNativeAd nativeAd) {
        // When native-simple options hold template options and a native-simple listener is set,
        // the native ad is wrapped in a GfpNativeTemplateAd and delivered as a native-simple ad.
        // Otherwise it goes to the native listener, if there is one. In every case it becomes
        // currentAd.
        if (nativeSimpleAdOptions != null && nativeSimpleAdOptions.getNativeTemplateOptions() != null
            && nativeSimpleAdLoadedListener != null) {
            nativeSimpleAdLoadedListener.onNativeSimpleAdLoaded(new GfpNativeTemplateAd(nativeSimpleAdOptions, nativeAd));
        } else if (nativeAdLoadedListener != null) {
            nativeAdLoadedListener.onNativeAdLoaded(nativeAd);
        }
        currentAd = nativeAd;
    }

    public void onNativeSimpleAdLoaded(@NonNull GfpNativeSimpleAd nativeSimpleAd) {
        if (nativeSimpleAdLoadedListener != null) {
            nativeSimpleAdLoadedListener.onNativeSimpleAdLoaded(nativeSimpleAd);
        }
        currentAd = nativeSimpleAd;
    }

    /**
     * Same pattern as the other event reports: the general callback fires whenever a listener
     * exists, and the per-ad overload fires only once an ad has loaded.
     */
    public void reportMuted() {
        if (adEventListener != null) {
            adEventListener.onAdMuted();
            if (currentAd != null) {
                adEventListener.onAdMuted(currentAd);
            }
        }
    }

    public void reportImpression() {
        if (adEventListener != null) {
            adEventListener.onAdImpression();
            if (currentAd != null) {
                adEventListener.onAdImpression(currentAd);
            }
        }
    }

    /**
     * Has only the per-ad form, so nothing is sent before an ad has loaded.
     */
    public void reportRendered() {
        if (adEventListener != null && currentAd != null) {
            adEventListener.onAdRendered(currentAd);
        }
    }

    public void reportClicked() {
        if (adEventListener != null) {
            adEventListener.onAdClicked();
            if (currentAd != null) {
                adEventListener.onAdClicked(currentAd);
            }
        }
    }

    /**
     * Unlike the other events, this one passes currentAd even when it is null.
     */
    public void reportSlotClicked(@IntRange(from = 0) int slotIndex) {
        if (adEventListener != null) {
            adEventListener.onAdSlotClicked(currentAd, slotIndex);
        }
    }

    public void reportSizeChanged(@NonNull GfpBannerAdSize adSize) {
        if (adEventListener != null) {
            adEventListener.onAdSizeChanged(adSize);
            if (currentAd != null) {
                adEventListener.onAdSizeChanged(currentAd, adSize);
            }
        }
    }

    public void reportMetaChanged(@NonNull Map<String, String> meta) {
        if (adEventListener != null) {
            adEventListener.onAdMetaChanged(meta);
            if (currentAd != null) {
                adEventListener.onAdMetaChanged(currentAd, meta);
            }
        }
    }

    /**
     * Unlike reportLoadFailure, this does not notify the ad call listener.
     */
    public void reportAdError(@NonNull GfpError error) {
        NasLogger.warn(TAG, "adError: code[%d] subCode[%s] message[%s]",
            error.getErrorCode(),
            error.getErrorSubCode(),
            error.getErrorMessage()
        );
        if (adEventListener != null) {
            adEventListener.onError(currentAd, error, getResponseInfo());
        }
    }

    public void reportExpandableEvent(ExpandableAdEvent event) {
        if (adEventListener != null) {
            adEventListener.onExpandableAdEvent(event);
            if (currentAd != null) {
                adEventListener.onExpandableAdEvent(currentAd, event);
            }
        }
    }

    public void setEventLogListener(EventReporter.EventReportListener listener) {
        this.eventLogListener = listener;
    }

    /**
     * Both log callbacks are dropped when no event log listener is set.
     */
    public void logSuccess(String url) {
        if (eventLogListener != null) {
            eventLogListener.onSuccessToLogEvent(url);
        }
    }

    public void logFailure(String url, String message) {
        if (eventLogListener != null) {
            eventLogListener.onFailedToLogEvent(url, message);
        }
    }

    /**
     * destroyed is set first. Listeners, template state and currentAd are then cleared, and the
     * mediator is destroyed last. Flags, options, adapter classes and adParam are kept, but any
     * later load fails the state check, and events reported after this point find null listeners.
     */
    public void destroy() {
        destroyed = true;

        this.eventLogListener = null;
        this.userShowInterestListener = null;
        this.bannerAdViewLoadedListener = null;
        this.nativeAdLoadedListener = null;
        this.nativeSimpleAdLoadedListener = null;
        this.adCallListener = null;
        this.adEventListener = null;

        nativeTemplateEnabled = false;
        currentAd = null;

        destroyMediator();
    }

    @VisibleForTesting
    public void destroyMediator() {
        if (mediator != null) {
            mediator.destroy();
        }
        mediator = null;
    }

    /**
     * Has no members, and because of its source retention it leaves nothing in the compiled
     * classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SupportedCreativeType {
    }
}
