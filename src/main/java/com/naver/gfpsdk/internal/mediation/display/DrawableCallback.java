package com.naver.gfpsdk.internal.mediation.display;

import android.graphics.drawable.Drawable;

import z8.l_2;

/**
 * onLoadStarted marks the start of a load, and onDrawableLoaded delivers the finished drawable.
 */
public interface DrawableCallback {
    void onLoadStarted();

    void onDrawableLoaded(@l_2 Drawable drawable);
}
