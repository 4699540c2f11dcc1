/*
 * Callbacks a banner ad adapter uses to report load, display, interaction and error events back to
 * its owner. Every method takes the reporting adapter first, so one listener can tell several
 * adapters apart.
 */
package com.naver.gfpsdk.mediation;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.gfpsdk.GfpBannerAdSize;
import com.naver.gfpsdk.GfpError;

import java.util.Map;

public interface BannerAdapterListener {
    void onAdClicked(@NonNull GfpBannerAdAdapter adapter);

    void onAdImpression(@NonNull GfpBannerAdAdapter adapter);

    void onAdLoaded(@NonNull GfpBannerAdAdapter adapter, @NonNull View view,
                    @Nullable GfpBannerAdSize adSize);

    void onAdMetaChanged(@NonNull GfpBannerAdAdapter adapter, @NonNull Map<String, String> adMeta);

    void onAdMuted(@NonNull GfpBannerAdAdapter adapter);

    void onAdRendered(@NonNull GfpBannerAdAdapter adapter);

    /**
     * Unlike onAdLoaded, the size parameter here carries no nullability annotation.
     */
    void onAdSizeChanged(@NonNull GfpBannerAdAdapter adapter, GfpBannerAdSize adSize);

    void onLoadError(@NonNull GfpBannerAdAdapter adapter, @NonNull GfpError gfpError);

    void onStartError(@NonNull GfpBannerAdAdapter adapter, @NonNull GfpError gfpError);
}
