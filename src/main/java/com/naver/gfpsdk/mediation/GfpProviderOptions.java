package com.naver.gfpsdk.mediation;

import androidx.annotation.NonNull;

/**
 * Options that belong to one mediation provider, identified by a non-null ProviderType.
 */
public interface GfpProviderOptions {

    /**
     * Returns the provider type of these options.
     *
     * @return {@link ProviderType}
     */
    @NonNull
    ProviderType getProviderType();

}
