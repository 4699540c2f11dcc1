package com.naver.gfpsdk;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * An {@code AdEventListener} class to listen to events from ads.
 */
public class AdEventListener {

    /**
     * Called when an ad has been clicked.
     *
     * @deprecated Use {@link #onAdClicked(GfpAd)} instead.
     */
    @Deprecated
    public void onAdClicked() {
    }

    /**
     * Called when an ad started a record impression.
     *
     * @deprecated Use {@link #onAdImpression(GfpAd)} instead.
     */
    @Deprecated
    public void onAdImpression() {
    }

    /**
     * Called when the meta data of an ad has been changed.
     *
     * @param adMeta ad's metadata.
     * @deprecated Use {@link #onAdMetaChanged(GfpAd, Map)} instead.
     */
    @Deprecated
    public void onAdMetaChanged(Map<String, String> adMeta) {
    }

    /**
     * Called when an ad has been muted.
     *
     * @deprecated Use {@link #onAdMuted(GfpAd)} instead.
     */
    @Deprecated
    public void onAdMuted() {
    }

    /**
     * Called when the size of an ad changed.
     *
     * @param bannerAdView ad object
     * @param adSize       new banner ad size
     */
    public void onAdSizeChanged(@NonNull GfpAd bannerAdView, GfpBannerAdSize adSize) {
    }

    /**
     * Called when an ad has failed to load or show.
     *
     * @param error        error data.
     * @param responseInfo response info of ad call
     * @deprecated Use {@link #onError(GfpAd, GfpError, GfpResponseInfo)} instead.
     */
    @Deprecated
    public void onError(GfpError error, GfpResponseInfo responseInfo) {
    }

    /**
     * Called when an expandable ad has dismissed or failed to expand.
     *
     * @param event expandable ad's event
     * @deprecated Use {@link #onExpandableAdEvent(GfpAd, ExpandableAdEvent)} instead.
     */
    @Deprecated
    public void onExpandableAdEvent(ExpandableAdEvent event) {
    }

    /**
     * Called when an ad has been clicked.
     *
     * @param ad ad object.
     */
    public void onAdClicked(@NonNull GfpAd ad) {
    }

    /**
     * Called when an ad started a record impression.
     *
     * @param ad ad object.
     */
    public void onAdImpression(@NonNull GfpAd ad) {
    }

    /**
     * Called when the meta data of an ad has been changed.
     *
     * @param ad      ad object.
     * @param adMeta new ad meta data.
     */
    public void onAdMetaChanged(@NonNull GfpAd ad, Map<String, String> adMeta) {
    }

    /**
     * Called when an ad has been muted.
     *
     * @param ad ad object.
     */
    public void onAdMuted(@NonNull GfpAd ad) {
    }

    /**
     * Called when the size of an ad changed.
     *
     * @param bannerAdSize new banner ad size
     */
    public void onAdSizeChanged(GfpBannerAdSize bannerAdSize){
    }

    /**
     * Called when an ad has failed to load.
     *
     * @param ad           ad object.
     * @param error        error data.
     * @param responseInfo response info of ad call
     */
    public void onError(@Nullable GfpAd ad, GfpError error, GfpResponseInfo responseInfo) {
        // Only this overload forwards to its deprecated form, so subclasses that still override
        // the old onError keep receiving errors. The other new overloads have empty bodies and
        // never call their deprecated versions, so those old methods only run if called directly.
        // Subclasses overriding this method without calling super stop the deprecated onError from
        // firing.
        onError(error, responseInfo);
    }

    /**
     * Called when an expandable ad has dismissed or failed to expand.
     *
     * @param ad    ad object.
     * @param event expandable ad's event
     */
    public void onExpandableAdEvent(@NonNull GfpAd ad, ExpandableAdEvent event) {
    }

    /**
     * Called when an ad has been rendered.
     *
     * @param ad ad object.
     */
    public void onAdRendered(@NonNull GfpAd ad) {
    }

    /**
     * Called when an ad slot has been clicked.
     *
     * @param ad        ad object.
     * @param slotIndex slot object
     */
    public void onAdSlotClicked(@NonNull GfpAd ad, @IntRange(from = 0) int slotIndex) {
    }
}
