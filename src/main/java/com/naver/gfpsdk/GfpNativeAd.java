package com.naver.gfpsdk;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.gfpsdk.internal.AdNetwork;
import com.naver.gfpsdk.mediation.NativeAssetProvider;
import com.naver.gfpsdk.mediation.NativeNormalApi;

/**
 * This is class defining common interface GfpNativeAd.
 */
public abstract class GfpNativeAd implements GfpAd, NativeAssetProvider {
    /**
     * Callback that delivers a loaded native ad.
     */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(GfpNativeAd nativeAd);
    }

    /**
     * Registers a friendly obstruction view.
     *
     * @param view the view to register
     */
    public abstract void registerFriendlyObstructionView(View view);

    /**
     * @return the AdChoices data, or null
     */
    @Nullable
    public abstract GfpAdChoicesData getAdChoicesData();

    /**
     * Must not return null, so callers can use the result without a check.
     */
    @NonNull
    public abstract GfpMediaData getMediaData();

    /**
     * @return the render type of this ad
     */
    public abstract AdNetwork getRenderType();

    /**
     * Releases the resources held by this ad.
     */
    public abstract void destroy();

    /**
     * @return the visual key of this ad, or null
     */
    @Nullable
    public abstract String getVisualKey();

    /**
     * Mutes this ad with the given feedback.
     *
     * @param adMuteFeedback the mute feedback
     */
    public abstract void muteAd(AdMuteFeedback adMuteFeedback);

    /**
     * @return whether custom AdChoices rendering is enabled
     */
    public abstract boolean isCustomAdChoicesEnabled();

    /**
     * @return whether this ad has been invalidated
     */
    public abstract boolean isAdInvalidated();

    /**
     * Gives the underlying native API this ad delegates to.
     */
    public abstract NativeNormalApi getNativeApi();

}
