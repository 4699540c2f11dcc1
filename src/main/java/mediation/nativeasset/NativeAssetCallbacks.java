/*
 * Its static consume method has an empty body and ignores the RenderableAd.
 */
package mediation.nativeasset;

import com.naver.gfpsdk.internal.mediation.display.RenderableAd;

public final class NativeAssetCallbacks {

    public static void consume(RenderableAd renderableAd) {
    }
}
