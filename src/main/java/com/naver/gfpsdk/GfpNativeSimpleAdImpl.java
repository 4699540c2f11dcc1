/*
 * Adapts a native simple ad to the public GfpNativeSimpleAd type by drawing on two sources. The
 * mediator supplies the provider name, response info, context info and inspector event ID. A
 * NativeSimpleApi supplies the ad's assets and visual state. The API is attached through setApi
 * and detached through clearApi. While no API is attached, the asset getters yield null,
 * getMediaData yields an empty MediaDataImpl and isAdInvalidated reports true.
 */
package com.naver.gfpsdk;

import android.view.View;

import androidx.annotation.VisibleForTesting;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.gfpsdk.internal.MediaDataImpl;
import com.naver.gfpsdk.mediation.NativeSimpleApi;

class GfpNativeSimpleAdImpl extends GfpNativeSimpleAd {
    public final AdParam adParam;
    public final UnifiedAdMediator mediator;
    @VisibleForTesting
    public NativeSimpleApi api;

    public GfpNativeSimpleAdImpl(AdParam adParam, @NonNull UnifiedAdMediator mediator) {
        this.adParam = adParam;
        this.mediator = mediator;
    }

    @Override
    public NativeSimpleApi getNativeSimpleApi() {
        return api;
     }

    public void clearApi() {
        if (api != null) {
            // Clears the event ID stamped by setApi, so a detached API no longer carries this ad
            // call's UUID.
            api.inspectorEventId = null;
            api = null;
        }
    }

    @Override
    public void destroy() {
        mediator.destroy();
    }

    @Override
    public @Nullable AdContextInfo getAdContextInfo() {
        return mediator.getAdContextInfo();
    }

    @Override
    public AdParam getAdParam() {
        return adParam;
    }

    @Override
    public String getAdProviderName() {
        return mediator.getAdProviderName();
    }

    @Override
    public @Nullable Image getExtraImage(@NonNull String assetName) {
        return api == null ? null : api.getExtraImage(assetName);
    }

    @Override
    public @Nullable String getExtraText(@NonNull String assetName) {
        return api == null ? null : api.getExtraText(assetName);
    }

    @Override
    public @Nullable LabelOption getExtraTextWithOption(@NonNull String assetName) {
        return api == null ? null : api.getExtraTextWithOption(assetName);
    }

    @Override
    public Image getImage() {
        return api == null ? null : api.getImage();
    }

    @Override
    public @Nullable String getInspectorEventId() {
        if (mediator != null) {
            return mediator.adCallEvent.getUuid();
        }
        return null;
    }

    @Override
    public @NonNull GfpMediaData getMediaData() {
        // Returns a fresh, empty MediaDataImpl rather than null, so the @NonNull contract holds
        // before an API is attached or after it is cleared.
        return api == null ? new MediaDataImpl() : api.getMediaData();
    }

    @Override
    public GfpResponseInfo getResponseInfo() {
        return mediator.getResponseInfo();
    }

    @Override
    public @Nullable String getVisualKey() {
        return api == null ? null : api.getVisualKey();
    }

    @Override
    public boolean isAdInvalidated() {
        // A missing API counts as invalidated, so callers treat an unloaded or cleared ad as
        // unusable.
        return api == null || api.isAdInvalidated();
    }

    @Override
    public void registerFriendlyObstructionView(View view) {
        if (api != null) api.registerFriendlyObstructionView(view);
    }

    public void setApi(@NonNull NativeSimpleApi api) {
        // Stamps the API with the same ad call UUID that getInspectorEventId returns, before the
        // API becomes reachable through the field.
        api.inspectorEventId = mediator.adCallEvent.getUuid();
        this.api = api;
    }
}
