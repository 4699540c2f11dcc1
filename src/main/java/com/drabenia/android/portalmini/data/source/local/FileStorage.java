/*
 * Declares file operations addressed either by a File or by a directory and name pair: reading
 * text or bytes, copying, writing, looking up, creating, deleting, and resolving cache or external
 * files. Every copy, write, lookup, creation or byte read returns a nullable result, so callers
 * must treat null as the failure result.
 */
package com.drabenia.android.portalmini.data.source.local;

import java.io.File;

public interface FileStorage {
	@org.jetbrains.annotations.NotNull
	String readFileText(@org.jetbrains.annotations.NotNull File file);

	@org.jetbrains.annotations.Nullable
	File copyFile(@org.jetbrains.annotations.NotNull File source, @org.jetbrains.annotations.NotNull String dir, @org.jetbrains.annotations.NotNull String name);

	@org.jetbrains.annotations.Nullable
	byte[] readFileBytes(@org.jetbrains.annotations.NotNull String dir, @org.jetbrains.annotations.NotNull String name);

	@org.jetbrains.annotations.Nullable
	File writeFileBytes(@org.jetbrains.annotations.NotNull byte[] bytes, boolean forceNew, @org.jetbrains.annotations.NotNull String dir, @org.jetbrains.annotations.NotNull String name);

	@org.jetbrains.annotations.Nullable
	File getFileByName(@org.jetbrains.annotations.NotNull String dir, @org.jetbrains.annotations.NotNull String name);

	/**
	 * getCacheFile and createFile take the same four values in different orders, with isProxy
	 * first here and second in createFile, so the arguments are easy to swap.
	 */
	@org.jetbrains.annotations.Nullable
	File getCacheFile(boolean isProxy, @org.jetbrains.annotations.NotNull String dir, @org.jetbrains.annotations.NotNull String baseName, @org.jetbrains.annotations.NotNull String ext);

	void deleteFile(@org.jetbrains.annotations.NotNull String dir, @org.jetbrains.annotations.NotNull String name);

	@org.jetbrains.annotations.Nullable
	File createFile(@org.jetbrains.annotations.NotNull String dir, boolean isProxy, @org.jetbrains.annotations.NotNull String baseName, @org.jetbrains.annotations.NotNull String ext);

	@org.jetbrains.annotations.Nullable
	File getExternalFile(boolean local, @org.jetbrains.annotations.NotNull String dir, @org.jetbrains.annotations.NotNull String name);
}
