/*
 * Base class with empty callbacks, so a subclass overrides only the milestones it needs. Each
 * milestone receives the QoE snapshot, which may be null.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Playback milestones of a video ad with its QoE data; override the ones needed.
 */
public class GfpVideoAdQoeListener {
    public void onAdLoaded(@Nullable GfpVideoAdQoeInfo qoeInfo) {
    }

    public void onAdStarted(@Nullable GfpVideoAdQoeInfo qoeInfo) {
    }

    public void onAdPaused(@Nullable GfpVideoAdQoeInfo qoeInfo) {
    }

    public void onAdResumed(@Nullable GfpVideoAdQoeInfo qoeInfo) {
    }

    public void onAdSkipped(@Nullable GfpVideoAdQoeInfo qoeInfo) {
    }

    public void onAdClicked(@Nullable GfpVideoAdQoeInfo qoeInfo) {
    }

    public void onAdCompleted(@Nullable GfpVideoAdQoeInfo qoeInfo) {
    }

    /**
     * Errors carry a non-null GfpError instead of the QoE snapshot.
     */
    public void onError(@NonNull GfpError error) {
    }
}
