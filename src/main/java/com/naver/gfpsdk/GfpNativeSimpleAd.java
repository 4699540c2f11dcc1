/*
 * Abstract native simple ad that joins the common ad interface with simple asset access and adds
 * the visual key, invalidation, media, friendly-obstruction and destroy operations each concrete
 * ad must supply.
 */
package com.naver.gfpsdk;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.gfpsdk.mediation.NativeSimpleApi;
import com.naver.gfpsdk.mediation.NativeSimpleAssetProvider;

public abstract class GfpNativeSimpleAd implements GfpAd, NativeSimpleAssetProvider {

    /**
     * Single-method callback that receives a GfpNativeSimpleAd.
     */
    public interface OnNativeSimpleAdLoadedListener {
        void onNativeSimpleAdLoaded(GfpNativeSimpleAd nativeSimpleAd);
    }

    @Nullable
    public abstract String getVisualKey();

    public abstract NativeSimpleApi getNativeSimpleApi();

    public abstract boolean isAdInvalidated();

    public abstract void destroy();

    public abstract void registerFriendlyObstructionView(View view);

    @NonNull
    public abstract GfpMediaData getMediaData();

}
