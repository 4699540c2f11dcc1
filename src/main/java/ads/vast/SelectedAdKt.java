/*
 * Exposes two static Java entry points that pass a SelectedAd straight to the AspectRatios
 * companion of SelectedAd and return the linear or nonlinear aspect ratio it computes, unchanged,
 * as a float.
 */
package ads.vast;

import com.naver.ads.video.vast.SelectedAd;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class SelectedAdKt {
    static {
        SelectedAd.AspectRatios companion = SelectedAd.AspectRatios;
    }

    @JvmStatic
    public static float getLinearAspectRatio(@NotNull SelectedAd ad) {
        return SelectedAd.AspectRatios.getLinearAspectRatio(ad);
    }

    @JvmStatic
    public static float getNonLinearAspectRatio(@NotNull SelectedAd ad) {
        return SelectedAd.AspectRatios.getNonLinearAspectRatio(ad);
    }
}
