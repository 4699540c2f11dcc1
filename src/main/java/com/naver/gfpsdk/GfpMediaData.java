package com.naver.gfpsdk;

import com.naver.gfpsdk.internal.VideoController;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The interface GfpMediaData.
 */
public interface GfpMediaData {
    /**
     * The aspect ratio of the media content.
     *
     * @return the aspect ratio
     */
    float getAspectRatio();

    /**
     * get the type of the media content.
     *
     * @return the type of the media content.
     */
    @NonNull
    GfpMediaType getMediaType();

    /**
     * get the mediaContent as {@link VideoController}
     *
     * @return the media content controller as VideoController object if available, otherwise null.
     */
    @Nullable
    VideoController getMediaContent();
}
