/*
 * Adds linear and non-linear size data and a bitrate to a resolved ad, with helpers that turn
 * those sizes into aspect ratios.
 */
package com.naver.ads.video.vast

public interface SelectedAd : ResolvedAd {

    public val isLinear: Boolean

    public val nonLinearWidth: Int

    public val nonLinearHeight: Int

    public val linearWidth: Int

    public val linearHeight: Int

    public val linearBitrate: Int

    public companion object AspectRatios {
        /**
         * Gives width over height, so 1920 by 1080 yields about 1.78. It returns -1 when either
         * side is zero or negative.
         */
        @JvmStatic
        public fun SelectedAd.getLinearAspectRatio(): Float =
            if (linearWidth > 0 && linearHeight > 0) linearWidth.toFloat() / linearHeight else -1f

        @JvmStatic
        public fun SelectedAd.getNonLinearAspectRatio(): Float =
            if (nonLinearWidth > 0 && nonLinearHeight > 0) nonLinearWidth.toFloat() / nonLinearHeight else -1f
    }
}
