package mediation.nativeasset;

import com.naver.gfpsdk.internal.mediation.display.u0_2;

import androidx.annotation.NonNull;

public final class NativeAssetHelper {

    @NonNull
    public static u0_2.d_2 passThroughAsset(u0_2.d_2 observationCondition) {
        return observationCondition;
    }
}
