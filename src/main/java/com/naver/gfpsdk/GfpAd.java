package com.naver.gfpsdk;

import androidx.annotation.Nullable;

import com.naver.gfpsdk.internal.InspectorEventProvider;

/**
 * The basic ad that implements the format of every ad.
 */
public interface GfpAd extends InspectorEventProvider {
    /**
     * Get the {@link AdContextInfo} of this ad.
     *
     * @return nullable if the ad has not been loaded.
     */
    @Nullable
    AdContextInfo getAdContextInfo();

    /**
     * Get the {@link AdParam} of this ad.
     *
     * @return AdParam
     */
    AdParam getAdParam();

    /**
     * Provides a name of the current server ad provider of the rendered ad.
     *
     * @return Ad provider name.
     */
    String getAdProviderName();

    /**
     * Returns the GFP ad response information of this ad.
     */
    GfpResponseInfo getResponseInfo();

    /**
     * LoadStat is ad loading state.
     */
    enum LoadStat {
        /**
         * Load stat IDLE.
         */
        IDLE,
        /**
         * Load stat LOADING.
         */
        LOADING,
        /**
         * Load stat LOADED.
         */
        LOADED,
        /**
         * Load stat ERROR.
         */
        ERROR,
        /**
         * Load stat DESTROYED.
         */
        DESTROYED
    }
}
