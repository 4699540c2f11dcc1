/*
 * Callbacks a GfpNativeAdAdapter sends to its owner for load, rendering, impression, click, mute
 * and errors. A successful load also hands over the NativeNormalApi used to work with the loaded
 * ad.
 */
package com.naver.gfpsdk.mediation;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.GfpError;

public interface NativeAdapterListener {
    void onAdLoaded(@NonNull GfpNativeAdAdapter adapter, @NonNull NativeNormalApi nativeApi);

    /**
     * slotIndex identifies the clicked slot and is reported separately from the whole-ad
     * onAdClicked.
     */
    void onAdSlotClicked(@NonNull GfpNativeAdAdapter adapter, int slotIndex);

    void onAdMuted(@NonNull GfpNativeAdAdapter adapter);

    void onAdClicked(@NonNull GfpNativeAdAdapter adapter);

    void onAdImpression(@NonNull GfpNativeAdAdapter adapter);

    void onLoadError(@NonNull GfpNativeAdAdapter adapter, @NonNull GfpError gfpError);

    void onStartError(@NonNull GfpNativeAdAdapter adapter, @NonNull GfpError gfpError);

    void onAdRendered(@NonNull GfpNativeAdAdapter instance);
}
