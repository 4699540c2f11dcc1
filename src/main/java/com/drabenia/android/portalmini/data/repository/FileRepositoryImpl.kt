/*
 * Implements FileStorage by forwarding each call to one method of the local FileStorage data
 * source. Both types share that simple name, so the data source is written with its full package.
 * The class holds no state and adds no checks, and nullable File results come back from the data
 * source unchanged.
 */
package com.drabenia.android.portalmini.data.repository

import app.account.FileStorage
import java.io.File

class FileRepositoryImpl(
    private val fileDataSource: com.drabenia.android.portalmini.data.source.local.FileStorage
) : FileStorage {

    /**
     * Content and flag come first and directory and fileName last. readBytes and resolveFile
     * instead take directory first, so check argument order when calling.
     */
    override fun createFile(stream: String, flag: Boolean, directory: String, fileName: String): File? {
        return fileDataSource.createFile(stream, flag, directory, fileName)
    }

    override fun writeText(directory: String, fileName: String) {
        fileDataSource.deleteFile(directory, fileName)
    }

    override fun readText(file: File): String {
        return fileDataSource.readFileText(file)
    }

    override fun copyFile(src: File, directory: String, fileName: String): File? {
        return fileDataSource.copyFile(src, directory, fileName)
    }

    override fun readBytes(directory: String, fileName: String): ByteArray? {
        return fileDataSource.readFileBytes(directory, fileName)
    }

    override fun writeBytesToFile(stream: ByteArray, flag: Boolean, directory: String, fileName: String): File? {
        return fileDataSource.writeFileBytes(stream, flag, directory, fileName)
    }

    override fun resolveFile(directory: String, fileName: String): File? {
        return fileDataSource.getFileByName(directory, fileName)
    }

    /**
     * The four arguments go to getCacheFile in the order they arrive.
     */
    override fun createTempFile(flag: Boolean, type: String, stream: String, fileName: String): File? {
        return fileDataSource.getCacheFile(flag, type, stream, fileName)
    }

    override fun createDirectory(flag: Boolean, type: String, fileName: String): File? {
        return fileDataSource.getExternalFile(flag, type, fileName)
    }
}
