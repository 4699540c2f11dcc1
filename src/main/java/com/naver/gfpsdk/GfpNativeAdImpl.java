/*
 * Exposes one loaded native ad by pairing its AdParam and UnifiedAdMediator with a NativeNormalApi
 * supplied after loading. Response, context, provider name and inspector id come straight from the
 * mediator, while asset and rendering calls go to the api when one is set. Without an api, getters
 * return null, getMediaData returns an empty MediaDataImpl, isAdInvalidated returns true and
 * actions do nothing. setApi and releaseNativeApi mark the span during which assets are available.
 */
package com.naver.gfpsdk;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.naver.gfpsdk.internal.AdNetwork;
import com.naver.gfpsdk.internal.MediaDataImpl;
import com.naver.gfpsdk.mediation.NativeNormalApi;

class GfpNativeAdImpl extends GfpNativeAd {

    public final AdParam adParam;

    public final UnifiedAdMediator mediator;

    /**
     * Null until setApi and again after releaseNativeApi; every asset method checks it.
     */
    @VisibleForTesting
    public NativeNormalApi nativeApi;

    public GfpNativeAdImpl(@NonNull AdParam adParam, @NonNull UnifiedAdMediator mediator) {
        this.adParam = adParam;
        this.mediator = mediator;
    }

    public void setApi(@NonNull NativeNormalApi api) {
        // Stamps the api with this ad call's event id before exposing it, so the api carries the
        // same id that getInspectorEventId returns.
        api.setInspectorEventId(mediator.adCallEvent.getUuid());
        this.nativeApi = api;
    }

    public void releaseNativeApi() {
        if (nativeApi != null) {
            // Clears the id on the api being released so it no longer carries this ad call's id.
            nativeApi.setInspectorEventId(null);
        }
        nativeApi = null;
    }

    @Override
    public void destroy() {
        // Only the mediator is destroyed; nativeApi stays set unless releaseNativeApi is called.
        mediator.destroy();
    }

    @Override
    @Nullable
    public String getVisualKey() {
        return nativeApi != null
            ? nativeApi.getVisualKey()
            : null;
    }

    @Override
    public boolean isCustomAdChoicesEnabled() {
        // False when no api is set.
        return nativeApi != null
            && nativeApi.isCustomAdChoicesEnabled();
    }

    @Override
    @NonNull
    public GfpMediaData getMediaData() {
        // An empty MediaDataImpl keeps the non-null contract when no api is set.
        return nativeApi != null
            ? nativeApi.getMediaData()
            : new MediaDataImpl();
    }

    @Override
    @Nullable
    public GfpAdChoicesData getAdChoicesData() {
        return nativeApi != null
            ? nativeApi.getAdChoicesData()
            : null;
    }

    @Override
    public GfpResponseInfo getResponseInfo() {
        return mediator.getResponseInfo();
    }

    @Override
    @Nullable
    public AdContextInfo getAdContextInfo() {
        return mediator.getAdContextInfo();
    }

    @Override
    public AdParam getAdParam() {
        return this.adParam;
    }

    @Override
    public String getAdProviderName() {
        return mediator.getAdProviderName();
    }

    @Override
    public String getInspectorEventId() {
        // Read from the mediator directly, so it is available even before setApi.
        return mediator.adCallEvent.getUuid();
    }

    @Override
    @Nullable
    public AdStyleOption getAdStyleOption() {
        return nativeApi != null
            ? nativeApi.getAdStyleOption()
            : null;
    }

    @Override
    public AdNetwork getRenderType() {
        return nativeApi != null
            ? nativeApi.getRenderType()
            : null;
    }

    @Override
    public boolean isAdInvalidated() {
        // An ad with no api counts as invalidated: true before setApi and after releaseNativeApi.
        return nativeApi == null
            || nativeApi.isAdInvalidated();
    }

    @Override
    public void muteAd(AdMuteFeedback adMuteFeedback) {
        // Ignored when no api is set.
        if (nativeApi != null) {
            nativeApi.muteAd(adMuteFeedback);
        }
    }

    @Override
    public void registerFriendlyObstructionView(View view) {
        if (nativeApi != null) {
            nativeApi.registerFriendlyObstructionView(view);
        }
    }

    @Override
    public String getTitle() {
        return nativeApi != null
            ? nativeApi.getTitle()
            : null;
    }

    @Override
    @Nullable
    public LabelOption getTitleWithOption() {
        return nativeApi != null
            ? nativeApi.getTitleWithOption()
            : null;
    }

    @Override
    public String getBody() {
        return nativeApi != null
            ? nativeApi.getBody()
            : null;
    }

    @Override
    @Nullable
    public LabelOption getBodyWithOption() {
        return nativeApi != null
            ? nativeApi.getBodyWithOption()
            : null;
    }

    @Override
    public Image getIcon() {
        return nativeApi != null
            ? nativeApi.getIcon()
            : null;
    }

    @Override
    public Image getImage() {
        return nativeApi != null
            ? nativeApi.getImage()
            : null;
    }

    @Override
    public String getCallToAction() {
        return nativeApi != null
            ? nativeApi.getCallToAction()
            : null;
    }

    @Override
    @Nullable
    public LabelOption getCallToActionWithOption() {
        return nativeApi != null
            ? nativeApi.getCallToActionWithOption()
            : null;
    }

    @Override
    public String getAdvertiserName() {
        return nativeApi != null
            ? nativeApi.getAdvertiserName()
            : null;
    }

    @Override
    @Nullable
    public LabelOption getAdvertiserNameWithOption() {
        return nativeApi != null
            ? nativeApi.getAdvertiserNameWithOption()
            : null;
    }

    @Override
    public String getSocialContext() {
        return nativeApi != null
            ? nativeApi.getSocialContext()
            : null;
    }

    @Override
    @Nullable
    public LabelOption getSocialContextWithOption() {
        return nativeApi != null
            ? nativeApi.getSocialContextWithOption()
            : null;
    }

    @Override
    public String getNotice() {
        return nativeApi != null
            ? nativeApi.getNotice()
            : null;
    }

    @Override
    @Nullable
    public LabelOption getNoticeWithOption() {
        return nativeApi != null
            ? nativeApi.getNoticeWithOption()
            : null;
    }

    @Override
    @Nullable
    public Image getExtraImage(@NonNull String key) {
        // Returns null without an api, whatever the key.
        return nativeApi != null
            ? nativeApi.getExtraImage(key)
            : null;
    }

    @Override
    @Nullable
    public String getExtraText(@NonNull String key) {
        return nativeApi != null
            ? nativeApi.getExtraText(key)
            : null;
    }

    @Override
    @Nullable
    public LabelOption getExtraTextWithOption(@NonNull String key) {
        return nativeApi != null
            ? nativeApi.getExtraTextWithOption(key)
            : null;
    }

    @Override
    public NativeNormalApi getNativeApi() {
        // Returns the raw field, which may be null, unlike the guarded getters above.
        return nativeApi;
    }
}
