/*
 * Static listener hooks for a named event with a nullable tracking URL list, and for attachment;
 * both bodies are empty, so calls do nothing.
 */
package com.naver.gfpsdk.mediation;

import androidx.annotation.Nullable;

import java.util.List;

public final class VideoPlayerListenerEvents {

    public static void notifyListenerEvent(
        VideoPlayerControllerListener listener,
        @Nullable List trackingUrls,
        String event
    ) {
    }

    public static void notifyListenerAttached(VideoPlayerControllerListener listener) {
    }
}
