/*
 * Declares a contract for saving a file from a URL into local storage and later finding it again
 * by file name.
 */
package com.drabenia.android.portalmini.data.source.remote;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LocalFileStore {
    boolean cacheAdFile(
        @NotNull String url,
        @Nullable String parent,
        @Nullable String subDir,
        @Nullable String fileName,
        @NotNull String fileExt,
        boolean overwrite
    );
    
    /**
     * The result may be null, so callers must check it before use.
     */
    @Nullable
    File getCachedFile(
        @NotNull String fileName
    );
}
