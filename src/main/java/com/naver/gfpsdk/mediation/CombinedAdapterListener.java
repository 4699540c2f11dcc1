/*
 * Callbacks for an adapter that can deliver either a banner-style view or a native ad, each
 * reported with the adapter as the first argument.
 */
package com.naver.gfpsdk.mediation;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.gfpsdk.GfpBannerAdSize;
import com.naver.gfpsdk.GfpError;

public interface CombinedAdapterListener {
    void onAdClicked(@NonNull GfpCombinedAdAdapter adapter);

    void onAdImpression(@NonNull GfpCombinedAdAdapter adapter);

    void onAdLoaded(@NonNull GfpCombinedAdAdapter adapter,
                    @NonNull View view,
                    @Nullable GfpBannerAdSize adSize);

    /**
     * Native counterpart of the view-based overload above; it carries the loaded ad instead of a
     * view and size.
     */
    void onAdLoaded(@NonNull GfpCombinedAdAdapter adapter,
                    @NonNull NativeNormalApi nativeAd);

    void onAdRendered(@NonNull GfpCombinedAdAdapter adapter);

    void onLoadError(@NonNull GfpCombinedAdAdapter adapter, @NonNull GfpError gfpError);

    void onStartError(@NonNull GfpCombinedAdAdapter adapter, @NonNull GfpError gfpError);
}
