/*
 * Callbacks a GfpNativeSimpleAdAdapter sends to its owner. It mirrors NativeAdapterListener
 * without slot clicks, hands over a NativeSimpleApi on load, and adds onExpandableAdEvent for
 * ExpandableAdEvent notices.
 */
package com.naver.gfpsdk.mediation;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.ExpandableAdEvent;
import com.naver.gfpsdk.GfpError;

public interface NativeSimpleAdapterListener {
    void onAdLoaded(@NonNull GfpNativeSimpleAdAdapter adapter, @NonNull NativeSimpleApi nativeApi);

    void onAdMuted(@NonNull GfpNativeSimpleAdAdapter adapter);

    void onAdClicked(@NonNull GfpNativeSimpleAdAdapter adapter);

    void onAdImpression(@NonNull GfpNativeSimpleAdAdapter adapter);

    void onLoadError(@NonNull GfpNativeSimpleAdAdapter adapter, @NonNull GfpError gfpError);

    void onStartError(@NonNull GfpNativeSimpleAdAdapter adapter, @NonNull GfpError gfpError);

    void onAdRendered(@NonNull GfpNativeSimpleAdAdapter adapter);

    void onExpandableAdEvent(@NonNull GfpNativeSimpleAdAdapter adapter, @NonNull ExpandableAdEvent expandableAdEvent);
}
