/*
 * saveFile reports success as a boolean, while getFile may return null, so callers must check its
 * result.
 */
package app.account;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FileCache {
    boolean saveFile(@NotNull String url, @Nullable String sourcePath, @Nullable String subDir, @Nullable String category, @NotNull String purpose, boolean replace);

    @Nullable
    File getFile(@NotNull String localPath);
}
