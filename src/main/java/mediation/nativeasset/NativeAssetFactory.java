package mediation.nativeasset;

import com.naver.gfpsdk.internal.mediation.display.d2_2;
import com.naver.gfpsdk.mediation.NativeAssetProvider;

import api.ExperimentalApi;

import androidx.annotation.NonNull;

public final class NativeAssetFactory {
    // Reads the companion so that d2_2 is initialized along with this class.
    static {
        d2_2.a_2 companion = d2_2.a;
    }

    @ExperimentalApi
    @NonNull
    public static NativeAssetProvider toNativeAssetProvider(@NonNull d2_2 resolvedAd) {
        // Delegates to the companion d2_2.a; this method does no checks of its own on resolvedAd.
        return d2_2.a.a(resolvedAd);
    }
}
