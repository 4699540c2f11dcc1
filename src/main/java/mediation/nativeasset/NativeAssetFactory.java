package mediation.nativeasset;

import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd2;
import com.naver.gfpsdk.mediation.NativeAssetProvider;

import ads.annotation.ExperimentalApi;

import androidx.annotation.NonNull;

public final class NativeAssetFactory {
    // Reads the companion so that ResolvedAd2 is initialized along with this class.
    static {
        ResolvedAd2.Companion companion = ResolvedAd2.Companion;
    }

    @ExperimentalApi
    @NonNull
    public static NativeAssetProvider toNativeAssetProvider(@NonNull ResolvedAd2 resolvedAd) {
        // Delegates to the companion's asNativeAssetProvider; this method does no checks of its own on resolvedAd.
        return ResolvedAd2.Companion.asNativeAssetProvider(resolvedAd);
    }
}
