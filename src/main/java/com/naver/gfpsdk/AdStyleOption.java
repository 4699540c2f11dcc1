package com.naver.gfpsdk;

import android.content.Context;

import androidx.annotation.ColorInt;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An AdStyleOption provides options to display ads.
 */
public interface AdStyleOption {
    /**
     * Get background color
     *
     * @param context Context
     */
    @ColorInt
    @Nullable
    Integer getBackgroundColor(@NonNull Context context);
}
