package com.naver.gfpsdk.internal;

import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * View의 속성을 drawable, Context의 리소스를 활용한 자동조절(dpi, etc.)을 위한 helper
 */
public interface ViewHelper {

    /**
     * @param resId stringRes
     * @return converted string
     */
    @NonNull
    public String getStringRes(@NonNull final View view, @StringRes final int resId);

    /**
     * @param resId colorRes
     * @return converted color int
     */
    @ColorInt
    public int getColor(@NonNull final View view, @ColorRes final int resId);

    /**
     * @param resId dimenRes
     * @return converted px dimension
     */
    public int getDimensionPx(@NonNull final View view, @DimenRes final int resId);

    /**
     * @param resId drawableRes
     * @return converted drawable
     */
    @Nullable
    public Drawable getDrawable(@NonNull final View view, @DrawableRes final int resId);

    /**
     * @return displayMetrics
     */
    @NonNull
    public DisplayMetrics getDisplayMetrics(@NonNull final View view);

    /**
     * @return density
     */
    public float getDensity(@NonNull final View view);

    /**
     * @param dp in dp
     * @return converted dimension in px
     */
    public int dpToPx(@NonNull final View view, final float dp);

    /**
     * @param px in px
     * @return converted dimension in dp
     */
    public float pxToDp(@NonNull final View view, final float px);

    /**
     * @param dp in dp
     * @return converted dimension in px
     */
    public int toPixels(@NonNull final View view, final float dp);

    /**
     * @return width in @Px
     */
    public int getViewWidth(@NonNull final View view);

    /**
     * @return height in @Px
     */
    public int getViewHeight(@NonNull final View view);

    /**
     * @param widthDp in dp, heightDp in dp
     */
    public void setSize(@NonNull final View view, final int widthDp, final int heightDp);

    /**
     * @return 배율에 의해 결정된 float값을 return.
     */
    public float scaleFloat(@NonNull final View view, final float value);

    /**
     * @return View의 ID값을 return.
     */
    public int getViewId(@NonNull final View view);

    /**
     * Margins are read here and written back through setMarginParams. Apply changed values with
     * that call rather than relying on edits to the returned object.
     */
    @NonNull
    public ViewGroup.MarginLayoutParams getMarginParams(@NonNull final View view);

    /**
     * Counterpart of getMarginParams. Both calls take the same View, so read and write the margins
     * of one view as a pair.
     */
    public void setMarginParams(@NonNull final View view, @NonNull final ViewGroup.MarginLayoutParams params);
}
