/*
 * Routes byte reads and writes to FileStorage and keeps the last visited URL in the session
 * store's session id slot. getLastUrl reads back what saveLastUrl last stored.
 */
package com.drabenia.android.portalmini.domain.usecase

import java.io.File

import base.BaseUseCase

import app.account.AuthManager
import app.account.FileStorage
import app.account.SessionStore

import com.drabenia.android.portalmini.common.utils.UrlUtil

class FileUseCase(
    private val userRepository: AuthManager,
    private val browserRepository: SessionStore,
    private val fileRepository: FileStorage
) : BaseUseCase() {
    fun deleteFile(directory: String, fileName: String) {
        fileRepository.writeText(directory, fileName)
    }
    fun getLastUrl(): String {
        return browserRepository.getSessionId()
    }
    fun readFile(directory: String, fileName: String): ByteArray? {
        return fileRepository.readBytes(directory, fileName)
    }
    fun saveLastUrl(url: String) {
        if (url.isEmpty()) return
        // A URL is stored only when it is non-empty, fails hasPermission, has no sqq query, is not
        // the home URL and is absolute. In every other case the previous value stays.
        if (!userRepository.hasPermission(url) && !UrlUtil.hasSqqQuery(url) && !UrlUtil.isNateHomeUrl(url)) {
            if (UrlUtil.isAbsoluteUrl(url)) browserRepository.setSessionId(url)
        }
    }
    fun saveFile(src: ByteArray, directory: String, fileName: String): File? {
        return fileRepository.writeBytesToFile(src, true, directory, fileName)
    }
}
