/*
 * Base for format-specific mediators that run an ad call through MediationProcessor and drive the
 * picked adapter through AdapterProcessor. A start method records the call on the shared
 * adCallEvent, stores the mutable parameter and passes this as the callback; subclasses then
 * receive each picked adapter and wire it into adapterProcessor. Adapter events come back through
 * the listener methods and are forwarded to AdListenerNotifier. A load failure or pick error
 * releases the adapter and lets mediation process ads again, while a mediation failure reports
 * through onFailed and then destroys everything.
 */
package com.naver.gfpsdk;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.naver.ads.NasLogger;
import com.naver.gfpsdk.internal.Ad;
import com.naver.gfpsdk.internal.AdCallEvent;
import com.naver.gfpsdk.internal.AdCallResponse;
import com.naver.gfpsdk.internal.AdFormat;
import com.naver.gfpsdk.internal.AdapterType;
import com.naver.gfpsdk.internal.EventReporter;
import com.naver.gfpsdk.internal.GfpSdkComponents;
import com.naver.gfpsdk.internal.MediationCallback;
import com.naver.gfpsdk.internal.MediationProcessor;
import com.naver.gfpsdk.mediation.GfpAdAdapter;
import view.MediationEvents;

import java.util.Map;
import java.util.Set;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
abstract class AdMediator<T1 extends GfpAdAdapter, T2> implements
        MediationCallback<T1>, EventReporter.EventReportListener, AdapterProcessorListener {

    public static final String TAG = AdMediator.class.getSimpleName();
    /**
     * Field initializers run before the constructor body, so this event is started before the SDK
     * initialization check below. Both processors share it, so mediation and adapter reports land
     * on one record.
     */
    public AdCallEvent adCallEvent = GfpAdInspector.Logger.startAdCallEvent(new AdCallEvent());
    protected final Context context;
    protected final MediationProcessor<T1> mediationProcessor;
    protected final AdParam adParam;
    protected final AdapterProcessor adapterProcessor;
    @Nullable
    protected T2 mutableParam;

    /**
     * Initializes the SDK on demand, when earlier initialization did not succeed, before building
     * the processors.
     */
    public AdMediator(@NonNull Context context, @NonNull AdParam adParam) {
        if (!GfpSdkComponents.isInitSucceeded()) {
            GfpSdk.initialize(context);
        }

        this.context = context;
        this.adParam = adParam;
        this.mediationProcessor = new MediationProcessor<>(context, adParam, adCallEvent);
        this.adapterProcessor = new AdapterProcessor(this, adCallEvent);
    }

    /**
     * Sets mutableParam before requesting because subclasses read it when an adapter is picked;
     * this is registered both as log listener and as mediation callback.
     */
    @CallSuper
    public void startMediation(@NonNull Set<Class<? extends T1>> adapterClazzSet, @NonNull T2 mutableParam) {
        adCallEvent.reportAdCall(adParam, getMediatorTypes());
        this.mutableParam = mutableParam;
        mediationProcessor.setMediationLogListener(this);
        mediationProcessor.request(getProductType(), adapterClazzSet, getRequestTimeout(), this);
    }

    /**
     * Same flow as startMediation, but mediation works from an ad call response already received
     * instead of making a new request.
     */
    @CallSuper
    public void startMediationWithCallResponse(@NonNull AdCallResponse adCallResponse,
                                               @NonNull Set<Class<? extends T1>> adapterClazzSet,
                                               @NonNull T2 mutableParam) {
        adCallEvent.reportAdCall(adParam, getMediatorTypes());
        this.mutableParam = mutableParam;
        mediationProcessor.setMediationLogListener(this);
        mediationProcessor.requestWithResponse(getProductType(), adCallResponse, adapterClazzSet, getRequestTimeout(), this);
    }

    public abstract AdFormat getProductType();

    public abstract long getRequestTimeout();

    public abstract Set<AdapterType> getMediatorTypes();

    public abstract void onFailed(@NonNull GfpError adError);

    @Override
    public final void onFailedToMediate(@NonNull GfpError adError) {
        NasLogger.error(TAG, "onFailedToMediate: code[%d] subCode[%s] message[%s]",
                adError.getErrorCode(), adError.getErrorSubCode(), adError.getErrorMessage());
        onFailed(adError);
        destroy();
    }

    @Override
    public final void onErrorDuringAdapterPick(@NonNull GfpError adError) {
        NasLogger.warn(TAG, "onErrorDuringAdapterPick: code[%d] subCode[%s] message[%s]",
                adError.getErrorCode(), adError.getErrorSubCode(), adError.getErrorMessage());
        cancel();
    }

    public final GfpResponseInfo getResponseInfo() {
        // Builds a new info object over the shared call event on each call.
        return new GfpResponseInfo(adCallEvent);
    }

    @Nullable
    public final String getAdProviderName() {
        return adapterProcessor.getAdProviderName();
    }

    /**
     * Releases the current adapter before calling processAds, so no old adapter stays attached
     * while mediation continues; onFailedToLoad uses the same path.
     */
    public final void cancel() {
        adapterProcessor.clear();
        mediationProcessor.processAds();
    }

    @CallSuper
    public void destroy() {
        mediationProcessor.cancel();
        adapterProcessor.clear();
        mutableParam = null;
    }

    @Nullable
    public final AdContextInfo getAdContextInfo() {
        return adapterProcessor.getAdContextInfo();
    }

    @Override
    @CallSuper
    public void onSuccessToLoad(@NonNull GfpAd gfpAd) {
        mediationProcessor.clearAdQueue();
        mediationProcessor.cancelRequestTimer();
    }

    @Override
    public void onAdClicked() {
        // This and the following adapter events are forwarded to AdListenerNotifier or
        // MediationEvents with this mediator as the source.
        AdListenerNotifier.notifyAdClicked(this);
    }

    @Override
    public void onAdError(GfpError error) {
        AdListenerNotifier.notifyAdError(this, error);
    }

    @Override
    public void onAdImpression() {
        AdListenerNotifier.notifyAdImpression(this);
    }

    @Override
    public void onAdMetaChanged(Map adMeta) {
        AdListenerNotifier.notifyAdMetaChanged(this, adMeta);
    }

    @Override
    public void onAdMuted() {
        AdListenerNotifier.notifyAdMuted(this);
    }

    @Override
    public void onAdRendered() {
        AdListenerNotifier.notifyAdRendered(this);
    }

    @Override
    public void onAdSizeChanged(GfpBannerAdSize bannerAdSize) {
        AdListenerNotifier.notifyAdSizeChanged(this, bannerAdSize);
    }

    @Override
    public void onAdSlotClicked(int slot) {
        AdListenerNotifier.notifyAdSlotClicked(this, slot);
    }

    @Override
    public void onCancelledAdCall() {
        MediationEvents.notifyCancelled(this);
    }

    @Override
    public void onExpandableAdEvent(ExpandableAdEvent event) {
        AdListenerNotifier.notifyExpandableAdEvent(this, event);
    }

    @Override
    @CallSuper
    public void onFailedToLoad(@NonNull GfpError error) {
        cancel();
    }

    @Override
    @CallSuper
    public void onFailedToLogEvent(String event, String errorMessage) {
        // CallSuper keeps the event outcome recorded on adCallEvent when subclasses also notify
        // their view.
        adCallEvent.reportEventFailure(event, errorMessage);
    }

    @Override
    public void onPickedAd(Ad ad) {
        MediationEvents.notifyPicked(this, ad);
    }

    @Override
    public void onReceivedAdCallResponse(AdCallResponse adCallResponse) {
        MediationEvents.notifyAdCallResponse(this, adCallResponse);
    }

    @Override
    @CallSuper
    public void onSuccessToLogEvent(String event) {
        adCallEvent.reportEventUrl(event);
    }
}
