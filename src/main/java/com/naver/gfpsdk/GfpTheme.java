package com.naver.gfpsdk;

import experimental.ExperimentalApi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Theme identified by a key string and resolved to a ResolvedTheme.
 */
public interface GfpTheme {
    @NonNull
    String getKey();

    @NonNull
    ResolvedTheme getResolvedTheme();

    @NonNull
    Companion COMPANION = Companion.INSTANCE;
    final class Companion {
        public static final Companion INSTANCE = new Companion();

        /**
         * Parses the given key into a GfpTheme.
         */
        @ExperimentalApi
        @Nullable
        public final GfpTheme parse(@Nullable String keyString) {
            // Delegates to ResolvedTheme's parser. The result may be null, and the API is marked
            // experimental.
            return ResolvedTheme.Companion.parse(keyString);
        }
    }
}
