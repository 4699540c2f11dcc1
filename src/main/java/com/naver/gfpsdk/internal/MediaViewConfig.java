package com.naver.gfpsdk.internal;

import android.graphics.Rect;

import com.naver.gfpsdk.GfpTheme;
import com.naver.gfpsdk.MediaViewLazyLoadingListener;
import com.naver.gfpsdk.MediaViewLazyLoadingOptions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * getTheme, the lazy-loading options and the lazy-loading listener may be null. The padding and
 * media options are declared non-null.
 */
public interface MediaViewConfig {

    boolean hasMediaView();
    boolean isRichMediaEnabled();
    boolean isLazyLoadingEnabled();
    boolean isMediaBackgroundBlurEnabled();
    boolean isAutoPlayEnabled();

    int getAdChoicesPlacement();
    @Nullable
    GfpTheme getTheme();
    @NonNull
    Rect getRichMediaPaddingInDp();
    @NonNull
    GfpNativeVideoOptions getMediaOptions();
    @Nullable
    MediaViewLazyLoadingOptions getLazyLoadingOptions();
    @Nullable
    MediaViewLazyLoadingListener getLazyLoadingListener();

    boolean isVisible();
}
