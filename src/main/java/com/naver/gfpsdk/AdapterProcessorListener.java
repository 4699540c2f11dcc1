/*
 * Callbacks an adapter strategy sends back to its mediator: load success or failure, ad errors,
 * and display events such as clicks, impressions, resize and slot clicks.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;

import java.util.Map;

interface AdapterProcessorListener {
    void onAdClicked();

    void onAdError(@NonNull GfpError error);

    void onAdImpression();

    void onAdMetaChanged(@NonNull Map<String, String> adMeta);

    void onAdMuted();

    void onAdRendered();

    void onAdSlotClicked(int slot);

    void onExpandableAdEvent(@NonNull ExpandableAdEvent expandableAdEvent);

    void onSuccessToLoad(@NonNull GfpAd ad);

    void onFailedToLoad(@NonNull GfpError error);

    void onAdSizeChanged(@NonNull GfpBannerAdSize bannerAdSize);
}
