/*
 * Describes how a text label is styled: its text, its text, background, border and highlighted
 * background colors, its boldness and its styled spans. Each styling property has three getters: a
 * default one, a dark-theme one and one that takes a Context. Colors are nullable Integers, so any
 * color may be absent. isBold(Context) returns a nullable Boolean, unlike the two primitive bold
 * getters.
 */
package com.naver.gfpsdk;

import android.content.Context;

import androidx.annotation.ColorInt;

import com.naver.gfpsdk.internal.NativeAsset;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LabelOption {
    @NonNull
    String getText();

    @ColorInt
    @Nullable
    Integer getTextColor();

    @ColorInt
    @Nullable
    Integer getTextColorInDarkTheme();

    @Nullable
    @ColorInt
    Integer getTextColor(@NonNull Context context);

    boolean isBold();

    boolean isBoldInDarkTheme();

    @Nullable
    Boolean isBold(@NonNull Context context);

    @ColorInt
    @Nullable
    Integer getBgColor();

    @ColorInt
    @Nullable
    Integer getBgColorInDarkTheme();

    @ColorInt
    @Nullable
    Integer getBgColor(@NonNull Context context);

    @ColorInt
    @Nullable
    Integer getBorderColor();

    @ColorInt
    @Nullable
    Integer getBorderColorInDarkTheme();

    @Nullable
    @ColorInt
    Integer getBorderColor(@NonNull Context context);

    @Nullable
    @ColorInt
    Integer getHighlightedBgColor();

    @Nullable
    @ColorInt
    Integer getHighlightedBgColorInDarkTheme();

    @Nullable
    @ColorInt
    Integer getHighlightedBgColor(@NonNull Context context);

    @Nullable
    List<NativeAsset.LabelSpan> getLabelSpans();

    @Nullable
    List<NativeAsset.LabelSpan> getLabelSpansInDarkTheme();

    @Nullable
    List<NativeAsset.LabelSpan> getLabelSpans(@NonNull Context context);
}
