/*
 * passThroughAsset returns the same ResolvedObservationCondition reference it receives, with no
 * copying, checks or transformation.
 */
package mediation.nativeasset;

import com.naver.gfpsdk.internal.mediation.display.MediaRenderer;

import androidx.annotation.NonNull;

public final class NativeAssetHelper {

    @NonNull
    public static MediaRenderer.ResolvedObservationCondition passThroughAsset(MediaRenderer.ResolvedObservationCondition observationCondition) {
        return observationCondition;
    }
}
