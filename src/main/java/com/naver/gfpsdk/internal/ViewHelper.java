package com.naver.gfpsdk.internal;

import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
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
    public default String getStringRes(@NonNull final View view, @StringRes final int resId) {
        return view.getResources().getString(resId);
    }

    /**
     * @param resId colorRes
     * @return converted color int
     */
    @ColorInt
    public default int getColor(@NonNull final View view, @ColorRes final int resId) {
        return ContextCompat.getColor(view.getContext(), resId);
    }

    /**
     * @param resId dimenRes
     * @return converted px dimension
     */
    public default int getDimensionPx(@NonNull final View view, @DimenRes final int resId) {
        return view.getResources().getDimensionPixelSize(resId);
    }

    /**
     * @param resId drawableRes
     * @return converted drawable
     */
    @Nullable
    public default Drawable getDrawable(@NonNull final View view, @DrawableRes final int resId) {
        return ContextCompat.getDrawable(view.getContext(), resId);
    }

    /**
     * @return displayMetrics
     */
    @NonNull
    public default DisplayMetrics getDisplayMetrics(@NonNull final View view) {
        return view.getResources().getDisplayMetrics();
    }

    /**
     * @return density
     */
    public default float getDensity(@NonNull final View view) {
        return getDisplayMetrics(view).density;
    }

    /**
     * @param dp in dp
     * @return converted dimension in px
     */
    public default int dpToPx(@NonNull final View view, final float dp) {
        return Math.round(dp * getDensity(view));
    }

    /**
     * @param px in px
     * @return converted dimension in dp
     */
    public default float pxToDp(@NonNull final View view, final float px) {
        return px / getDensity(view);
    }

    /**
     * @param dp in dp
     * @return converted dimension in px
     */
    public default int toPixels(@NonNull final View view, final float dp) {
        return dpToPx(view, dp);
    }

    /**
     * @return width in @Px
     */
    public default int getViewWidth(@NonNull final View view) {
        return view.getWidth();
    }

    /**
     * @return height in @Px
     */
    public default int getViewHeight(@NonNull final View view) {
        return view.getHeight();
    }

    /**
     * @param widthDp in dp, heightDp in dp
     */
    public default void setSize(@NonNull final View view, final int widthDp, final int heightDp) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(0, 0);
        }
        params.width = dpToPx(view, widthDp);
        params.height = dpToPx(view, heightDp);
        view.setLayoutParams(params);
    }

    /**
     * @return 배율에 의해 결정된 float값을 return.
     */
    public default float scaleFloat(@NonNull final View view, final float value) {
        return value * getDensity(view);
    }

    /**
     * @return View의 ID값을 return.
     */
    public default int getViewId(@NonNull final View view) {
        return view.getId();
    }

    /**
     * Margins are read here and written back through setMarginParams. Apply changed values with
     * that call rather than relying on edits to the returned object.
     */
    @NonNull
    public default ViewGroup.MarginLayoutParams getMarginParams(@NonNull final View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            return (ViewGroup.MarginLayoutParams) params;
        }
        return params == null
                ? new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new ViewGroup.MarginLayoutParams(params);
    }

    /**
     * Counterpart of getMarginParams. Both calls take the same View, so read and write the margins
     * of one view as a pair.
     */
    public default void setMarginParams(@NonNull final View view, @NonNull final ViewGroup.MarginLayoutParams params) {
        view.setLayoutParams(params);
    }
}
