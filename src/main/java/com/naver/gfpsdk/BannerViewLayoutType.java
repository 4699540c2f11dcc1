package com.naver.gfpsdk;

/**
 * How a banner view sizes itself: a fixed size, or following its parent in width, height or both.
 */
public enum BannerViewLayoutType {
    FIXED,
    FLUID_WIDTH,
    FLUID_HEIGHT,
    FLUID
}
