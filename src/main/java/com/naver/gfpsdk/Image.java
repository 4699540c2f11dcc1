package com.naver.gfpsdk;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.Nullable;

/**
 * Image asset with its required size, actual size and scale. The drawable and the URI may each be
 * null.
 */
public interface Image {
    int getRequiredWidth();
    int getRequiredHeight();
    int getWidth();
    int getHeight();
    double getScale();
    @Nullable
    Drawable getDrawable();
    @Nullable
    Uri getUri();
}
