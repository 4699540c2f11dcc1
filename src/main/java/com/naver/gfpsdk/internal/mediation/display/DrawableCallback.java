/*
 * Signals that a drawable load has begun, then delivers the loaded non-null drawable.
 */
package com.naver.gfpsdk.internal.mediation.display;

import android.graphics.drawable.Drawable;

import org.jetbrains.annotations.NotNull;

public interface DrawableCallback {
    void onLoadStarted();

    void onDrawableLoaded(@NotNull Drawable drawable);
}
