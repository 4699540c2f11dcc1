package mediation.nativeasset;

import com.naver.gfpsdk.internal.mediation.display.f_2;

public final class NativeAssetCallbacks {

    /**
     * The body is empty, so calling this has no effect.
     */
    public static void consume(f_2 renderableAd) {
    }
}
