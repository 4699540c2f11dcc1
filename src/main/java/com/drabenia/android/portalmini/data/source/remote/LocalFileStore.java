package com.drabenia.android.portalmini.data.source.remote;

import java.io.File;

import z8.l_2;
import z8.m_2;

public interface LocalFileStore {
    /**
     * The boolean result reports the outcome, and overwrite decides whether an existing file for
     * the same name is replaced.
     */
    boolean cacheAdFile(
        @l_2 String url,
        @m_2 String parent,
        @m_2 String subDir,
        @m_2 String fileName,
        @l_2 String fileExt,
        boolean overwrite
    );
    
    @m_2
    File getCachedFile(
        @l_2 String fileName
    );
}
