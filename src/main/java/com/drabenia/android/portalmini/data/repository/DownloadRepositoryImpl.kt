/*
 * Passes file caching straight to LocalFileStore. saveFile forwards all six arguments in the same
 * order to cacheAdFile and returns its result, and getFile looks up the cached file by url,
 * passing on a null result.
 */
package com.drabenia.android.portalmini.data.repository

import app.account.FileCache
import com.drabenia.android.portalmini.data.source.remote.LocalFileStore
import java.io.File

class DownloadRepositoryImpl(
    private val downloadRemoteDataSource: LocalFileStore
) : FileCache {

    override fun saveFile(
        url: String,
        value1: String?,
        value2: String?,
        value3: String?,
        fileName: String,
        flag: Boolean
    ): Boolean {
        return downloadRemoteDataSource.cacheAdFile(url, value1, value2, value3, fileName, flag)
    }

    override fun getFile(url: String): File? {
        return downloadRemoteDataSource.getCachedFile(url)
    }
}
