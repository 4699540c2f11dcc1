package com.naver.gfpsdk;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * A class that holds the size information for an ad or an {@link GfpBannerAdView}.
 */
public class GfpBannerAdSize implements Serializable {

    /**
     * Fields are public and mutable, and nothing checks them for negative or zero values.
     */
    public int width;

    public int height;

    public boolean fluidWidth;

    /**
     * Fluid width defaults to false.
     */
    public GfpBannerAdSize(int width, int height) {
        this(width, height, false);
    }

    public GfpBannerAdSize(int width, int height, boolean fluidWidth) {
        this.width = width;
        this.height = height;
        this.fluidWidth = fluidWidth;
    }

    /**
     * Gets the height of banner ad view.
     */
    public int getHeight() {
        return height;
    }

    /**
     * Gets the width of banner ad view.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Whether a fluid width is set or not.
     */
    public boolean isFluidWidth() {
        return fluidWidth;
    }

    public void setFluidWidth(boolean fluidWidth) {
        this.fluidWidth = fluidWidth;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @NonNull
    @Override
    public String toString() {
        // A 320 by 50 size gives "320x50". fluidWidth is left out, so sizes that differ only in it
        // print the same.
        return width + "x" + height;
    }
}
