/*
 * Turns WebView download requests and direct calls into file saves through the file cache.
 * onDownloadStart drops empty URLs and those that UrlUtil sends to an external intent. It then
 * checks storage permission and, when the save is allowed, runs saveDownload on an IO coroutine.
 * startDownload calls saveDownload directly on the caller's thread. saveDownload picks a file name
 * from the Content-Disposition header or from URLUtil's guess, collapses repeated dots on Android
 * Q and later, and forces an HTML mime type for HTML names before handing everything to the cache.
 */
package com.drabenia.android.portalmini.domain.usecase

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.webkit.DownloadListener
import android.webkit.URLUtil

import com.drabenia.android.portalmini.common.utils.AppUtils
import com.drabenia.android.portalmini.common.utils.HtmlUrlChecker
import com.drabenia.android.portalmini.common.utils.Logger
import com.drabenia.android.portalmini.common.utils.PermissionUtil
import com.drabenia.android.portalmini.common.utils.UrlUtil

import java.io.File
import java.util.regex.Pattern

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

import app.account.FileCache

import base.BaseUseCase

class DownloadUseCase(
    private val downloadRepository: FileCache
) : BaseUseCase(), DownloadListener {
    private val dataUriPrefix = "data:"
    private val base64Suffix = ";base64"
    /**
     * These lambdas are the only route by which saveDownload and startDownload reach the private
     * parsing helpers.
     */
    private val filenameParser = { value: String -> parseFileName(value) }
    private val dataUrlChecker = { value: String -> isDataUrl(value) }
    private val mimeTypeExtractor = { value: String -> extractMimeType(value) }

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        if (url.isNullOrEmpty()) return
        if (UrlUtil.openExternalIntent(url, contentDisposition, mimetype)) return
        val requiredPermissions = PermissionUtil.getStoragePermissions(true)
        // On Android Q and later the save runs with no permission check. On older versions it runs
        // only when PermissionUtil reports the storage permissions as held; otherwise the
        // permissions are requested and this download is not started again here.
        if (AppUtils.isAndroidQOrLater() || PermissionUtil.hasPermissions(requiredPermissions)) {
            // A new scope is made for each download and is not kept, so the Boolean returned by
            // saveDownload is discarded.
            CoroutineScope(Dispatchers.IO).launch {
                saveDownload(url, userAgent, contentDisposition, mimetype, contentLength, true)
            }
        } else {
            PermissionUtil.requestPermissions(requiredPermissions)
        }
    }

    private fun saveDownload(
        url: String,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long,
        flag: Boolean
    ): Boolean {
        // The header is parsed only above Android P. On older versions, or when there is no
        // header, the name starts empty and falls through to URLUtil.guessFileName.
        var fileName = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && contentDisposition != null) {
            filenameParser(contentDisposition)
        } else {
            ""
        }
        if (fileName.isEmpty()) {
            fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
            if (isScriptFile(fileName)) {
                // A guessed name whose segment after the first dot is bin or jsp is renamed to a
                // timestamped gif name.
                fileName = fixExtension(fileName)
            }
        }
        if (AppUtils.isAndroidQOrLater()) {
            // 연속된 점(..)을 최대 100회까지 하나로 줄인다
            var i = 0;
            // Each replace shrinks runs of dots, so "a....b" becomes "a..b" and then "a.b". The
            // counter caps the loop at 100 passes.
            while (fileName.contains("..") && i < 100) {
                fileName = fileName.replace("..", ".")
                i++
            }
        }
        // A name that HtmlUrlChecker treats as HTML overrides the incoming mime type, so the cache
        // receives text/html.
        val mimeType = if (HtmlUrlChecker.isHtmlFile(fileName)) "text/html" else mimetype
        return downloadRepository.saveFile(url, userAgent, contentDisposition, mimeType, fileName, flag)
    }

    // 검사식은 평가하지만 결과와 관계없이 항상 false를 반환한다
    private fun isDataUrl(url: String): Boolean {
        url.length
        url.startsWith(dataUriPrefix)
        return false
    }

    /**
     * Takes the text between the "data:" prefix and the first comma after it, then drops any
     * parameters after a semicolon. For example, "data:image/png;base64,AAA" gives "image/png". A
     * comma must follow the prefix.
     */
    private fun extractMimeType(uri: String): String {
        val mimeStartIndex = dataUriPrefix.length
        val mimeEndIndex = uri.indexOf(',', mimeStartIndex)
        val mimeType = uri.substring(mimeStartIndex, mimeEndIndex)
        val separatorIndex = mimeType.indexOf(';', 0)
        return if (separatorIndex > 0) {
            mimeType.substring(0, separatorIndex)
        } else {
            mimeType
        }
    }

    private fun parseFileName(contentDisposition: String): String {
        var fileName: String?
        try {
            // The match needs "attachment;" followed by a filename parameter that runs to the end
            // of the input, ignoring case. Group 1 captures an optional opening quote that the
            // backreference then requires as the closing quote, and group 2 is the name, so
            // attachment; filename="report.pdf" yields report.pdf.
            val pattern = "attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*$"
            val regex = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE)
            val matcher = regex.matcher(contentDisposition)
            // When nothing matches, the result is null, which becomes an empty string so that
            // saveDownload falls back to guessing.
            fileName = if (matcher.find()) matcher.group(2) else null
        } catch (error: IllegalStateException) {
            Logger.error("NatePortalMini", error)
            fileName = null
        } catch (error: IllegalArgumentException) {
            Logger.error("NatePortalMini", error)
            fileName = null
        }
        return fileName ?: ""
    }

    /**
     * Only the segment after the first dot is examined. So "a.bin" becomes "a_<millis>.gif",
     * ".jsp" becomes "download_<millis>.gif", and any other second segment leaves the name
     * unchanged.
     */
    fun fixExtension(name: String): String {
        var fileName = name
        val parts = fileName.split("[.]".toRegex()).toTypedArray()
        if (parts[1].equals("bin", ignoreCase = true) || parts[1].equals("jsp", ignoreCase = true)) {
            fileName = if (!parts[0].isBlank()) {
                parts[0] + "_" + System.currentTimeMillis() + ".gif"
            } else {
                "download_" + System.currentTimeMillis() + ".gif"
            }
        }
        return fileName
    }

    fun getDownloadFile(url: String): File? {
        return downloadRepository.getFile(url)
    }

    /**
     * The first decode, with inJustDecodeBounds, fills only the size fields. The second decodes
     * the pixels in ARGB_8888 using the same options. Out-of-memory errors and other exceptions
     * are printed, and the method returns null.
     */
    fun decodeBitmap(path: String): Bitmap? {
        var bitmap: Bitmap?
        try {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            BitmapFactory.decodeFile(path, options)
            options.inJustDecodeBounds = false
            bitmap = BitmapFactory.decodeFile(path, options)
        } catch (error: OutOfMemoryError) {
            error.printStackTrace()
            bitmap = null
        } catch (error: Exception) {
            error.printStackTrace()
            bitmap = null
        }
        return bitmap
    }

    /**
     * Returns true when the text after the first dot is bin or jsp, ignoring case; blank names
     * give false. For example, "x.JSP" gives true and "x.tar.bin" gives false.
     */
    fun isScriptFile(name: String): Boolean {
        var result = false
        if (!name.isBlank()) {
            val parts = name.split("[.]".toRegex()).toTypedArray<String?>()
            if (parts[1].equals("bin", true) || parts[1].equals("jsp", true)) {
                result = true
            }
        }
        return result
    }

    /**
     * Direct saves pass no header and a zero length. The mime type comes from the URL only when
     * dataUrlChecker accepts it, and the cache's result is returned on the caller's thread.
     */
    fun startDownload(url: String, userAgent: String, flag: Boolean): Boolean {
        val mimeType: String? = if (dataUrlChecker(url)) mimeTypeExtractor(url) else null
        val contentLength: Long = 0
        return saveDownload(url, userAgent, null, mimeType, contentLength, flag)
    }
}
