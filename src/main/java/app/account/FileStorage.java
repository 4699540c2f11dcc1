/*
 * Synchronous file helpers whose copy, write, create, resolve and read-bytes calls may return
 * null, so every caller must handle a missing result. readText is declared non-null and writeText
 * returns nothing. Several creators take an overwrite flag together with a name and a target
 * directory or prefix.
 */
package app.account;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FileStorage {
    @Nullable
    File copyFile(@NotNull File source, @NotNull String targetName, @NotNull String targetDir);

    @Nullable
    File writeBytesToFile(@NotNull byte[] data, boolean overwrite, @NotNull String name, @NotNull String targetDir);

    @Nullable
    byte[] readBytes(@NotNull String name, @NotNull String targetDir);

    @Nullable
    File createFile(@NotNull String name, boolean overwrite, @NotNull String prefix, @NotNull String suffix);

    @NotNull
    String readText(@NotNull File file);

    void writeText(@NotNull String name, @NotNull String text);

    @Nullable
    File createTempFile(boolean overwrite, @NotNull String fileName, @NotNull String targetName, @NotNull String targetDir);

    @Nullable
    File createDirectory(boolean overwrite, @NotNull String fileName, @NotNull String prefix);

    @Nullable
    File resolveFile(@NotNull String parent, @NotNull String child);
}
