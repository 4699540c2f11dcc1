/*
 * Builds ad resources from a raw response string, one method per ad format, and each result may be
 * null; destroy is declared alongside for teardown of the factory.
 */
package com.naver.gfpsdk.internal.mediation.display;

import com.naver.gfpsdk.internal.mediation.nda.ImageResource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdFactory {

    @Nullable
    MarkupResource createNativeAd(@NotNull String responseDataStr);

    @Nullable
    LabelResource createBannerAd(@NotNull String responseDataStr);

    @Nullable
    TrackingResource createVideoAd(@NotNull String responseDataStr);

    @Nullable
    ImageResource createInterstitialAd(@NotNull String responseDataStr);

    void destroy();

    @Nullable
    VideoResource createRewardedAd(@NotNull String responseDataStr);
}
