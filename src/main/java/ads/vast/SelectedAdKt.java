package ads.vast;

import com.naver.ads.video.vast.SelectedAd;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class SelectedAdKt {
    static {
        SelectedAd.Companion companion = SelectedAd.Companion;
    }

    @JvmStatic
    public static float getWidth(@NotNull SelectedAd ad) {
        return SelectedAd.Companion.getLinearAspectRatio(ad);
    }

    @JvmStatic
    public static float getHeight(@NotNull SelectedAd ad) {
        return SelectedAd.Companion.getNonLinearAspectRatio(ad);
    }
}
