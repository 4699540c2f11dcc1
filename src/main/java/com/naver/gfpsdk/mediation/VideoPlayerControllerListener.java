package com.naver.gfpsdk.mediation;

import androidx.annotation.Nullable;

import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.internal.NonProgressEventTracker;

import java.util.List;

/**
 * Listener for adViewable Impression, ad playback
 */
public interface VideoPlayerControllerListener {

    /**
     * onAdLoaded callback
     */
    void onAdLoaded();

    /**
     * on ad start callback
     */
    void onAdStarted();

    /**
     * onAdResumed callback
     */
    void onAdResumed();

    /**
     * Counterpart of onAdResumed.
     */
    void onAdPaused();

    /**
     * onAdSkipped callback
     */
    void onAdSkipped();

    /**
     * on ad completed callback
     */
    void onAdCompleted();

    /**
     * On ad click callback
     */
    void onAdClicked();

    /**
     * On ad click callback
     *
     * @param trackers click tracker urls
     * @param url      landing url
     */
    void onAdClicked(
            @Nullable
            final List<NonProgressEventTracker> trackers,
            final String url
    );

    /**
     * Called once the ad meets its viewable impression condition.
     */
    void onAdViewableImpression();

    /**
     * Carries playback errors raised by the player controller.
     */
    void onError(final GfpError gfpError);

    /**
     * Signals that starting the ad was requested. It is separate from onAdStarted.
     */
    void onAdRequestedToStart();
}
