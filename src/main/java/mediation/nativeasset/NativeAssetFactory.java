package mediation.nativeasset;

import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd;
import com.naver.gfpsdk.mediation.NativeAssetProvider;

import ads.annotation.ExperimentalApi;

import androidx.annotation.NonNull;

public final class NativeAssetFactory {
    // Reads the companion so that ResolvedAd is initialized along with this class.
    static {
        ResolvedAd.Companion companion = ResolvedAd.Companion;
    }

    @ExperimentalApi
    @NonNull
    public static NativeAssetProvider toNativeAssetProvider(@NonNull ResolvedAd resolvedAd) {
        // Delegates to the companion's asNativeAssetProvider; this method does no checks of its own on resolvedAd.
        return ResolvedAd.Companion.asNativeAssetProvider(resolvedAd);
    }
}
