package com.naver.gfpsdk;

import android.content.Context;

import androidx.annotation.l_2;

import com.naver.gfpsdk.internal.NativeAsset;

import java.util.List;

import annotations.NonNull;
import annotations.Nullable;

/**
 * Label text styling. Each color, bold flag and span list comes in three forms: a plain one, a
 * dark-theme one, and one taking a Context. Color getters may return null.
 */
public interface LabelOption {
    @NonNull
    String getText();

    @l_2
    @Nullable
    Integer getTextColor();

    @l_2
    @Nullable
    Integer getTextColorInDarkTheme();

    @Nullable
    @l_2
    Integer getTextColor(@NonNull Context context);

    /**
     * Primitive here, whereas isBold(Context) returns a nullable Boolean.
     */
    boolean isBold();

    boolean isBoldInDarkTheme();

    @Nullable
    Boolean isBold(@NonNull Context context);

    @l_2
    @Nullable
    Integer getBgColor();

    @l_2
    @Nullable
    Integer getBgColorInDarkTheme();

    @l_2
    @Nullable
    Integer getBgColor(@NonNull Context context);

    @l_2
    @Nullable
    Integer getBorderColor();

    @l_2
    @Nullable
    Integer getBorderColorInDarkTheme();

    @Nullable
    @l_2
    Integer getBorderColor(@NonNull Context context);

    @Nullable
    @l_2
    Integer getHighlightedBgColor();

    @Nullable
    @l_2
    Integer getHighlightedBgColorInDarkTheme();

    @Nullable
    @l_2
    Integer getHighlightedBgColor(@NonNull Context context);

    @Nullable
    List<NativeAsset.LabelSpan> getLabelSpans();

    @Nullable
    List<NativeAsset.LabelSpan> getLabelSpansInDarkTheme();

    @Nullable
    List<NativeAsset.LabelSpan> getLabelSpans(@NonNull Context context);
}
