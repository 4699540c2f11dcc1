/*
 * Callbacks GfpVideoAdAdapter forwards to its owner, each from its matching ad... method. After
 * the adapter is destroyed, those calls go to an empty listener instead of this one.
 */
package com.naver.gfpsdk.mediation;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.GfpError;

public interface VideoAdapterListener {

    void onAdLoaded(@NonNull GfpVideoAdAdapter adapter);

    void onLoadError(@NonNull GfpVideoAdAdapter adapter, @NonNull GfpError gfpError);

    void onAdStarted(@NonNull GfpVideoAdAdapter adapter);

    void onStartError(@NonNull GfpVideoAdAdapter adapter, @NonNull GfpError gfpError);

    void onAdClicked(@NonNull GfpVideoAdAdapter adapter);

    void onAdResumed(@NonNull GfpVideoAdAdapter adapter);

    void onAdPaused(@NonNull GfpVideoAdAdapter adapter);

    void onAdSkipped(@NonNull GfpVideoAdAdapter adapter);

    void onAdCompleted(@NonNull GfpVideoAdAdapter adapter);
}
