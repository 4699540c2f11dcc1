package com.drabenia.android.portalmini.data.source.local;

import java.io.File;

/**
 * Argument order differs between these methods. getCacheFile takes isProxy before dir, while
 * createFile takes dir before isProxy. Both end with baseName and ext.
 */
public interface FileStorage {
	@z8.l_2
	String readFileText(@z8.l_2 File file);

	@z8.m_2
	File copyFile(@z8.l_2 File source, @z8.l_2 String dir, @z8.l_2 String name);

	@z8.m_2
	byte[] readFileBytes(@z8.l_2 String dir, @z8.l_2 String name);

	@z8.m_2
	File writeFileBytes(@z8.l_2 byte[] bytes, boolean forceNew, @z8.l_2 String dir, @z8.l_2 String name);

	@z8.m_2
	File getFileByName(@z8.l_2 String dir, @z8.l_2 String name);

	@z8.m_2
	File getCacheFile(boolean isProxy, @z8.l_2 String dir, @z8.l_2 String baseName, @z8.l_2 String ext);

	void deleteFile(@z8.l_2 String dir, @z8.l_2 String name);

	@z8.m_2
	File createFile(@z8.l_2 String dir, boolean isProxy, @z8.l_2 String baseName, @z8.l_2 String ext);

	@z8.m_2
	File getExternalFile(boolean local, @z8.l_2 String dir, @z8.l_2 String name);
}
