/*
 * Stores files on the device: cacheAdFile hands a URL to the system DownloadManager, and
 * getCachedFile fetches a URL through Glide as a file. A download first passes a permission check
 * on releases before Android Q, then a sweep of failed DownloadManager entries, then a
 * DownloadThread that enqueues the request off the caller's thread. The thread reports its outcome
 * by sending a message whose arg1 holds a status code to handler, which runs on the main looper
 * and shows the matching toast.
 */
package com.drabenia.android.portalmini.data.source.remote

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.CookieManager
import android.widget.Toast
import com.bumptech.glide.Glide
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.common.utils.AppUtils
import com.drabenia.android.portalmini.common.utils.PermissionUtil
import java.io.File
import java.net.ConnectException

class LocalFileStoreImpl(private val context: Context) : LocalFileStore {

    /**
     * These codes travel in Message.arg1 from DownloadThread and cacheAdFile to handler, so they
     * only need to differ from each other.
     */
    private val successCode = 1000
    private val errorCode = 2000
    private val failureCode = 3000

    private class DownloadThread(
        private val downloadManager: DownloadManager,
        private val request: DownloadManager.Request,
        private val parent: LocalFileStoreImpl
    ) : Thread("Browser download") {
        /**
         * One Message is filled and sent on either path, so each enqueue attempt ends in one
         * toast, started or failed.
         */
        override fun run() {
            val message = Message()
            try {
                downloadManager.enqueue(request)
                message.arg1 = parent.successCode
                parent.handler.sendMessage(message)
            } catch (e: Exception) {
                message.arg1 = parent.failureCode
                parent.handler.sendMessage(message)
            }
        }
    }

    /**
     * Returning false leaves the message unhandled by this callback, so Handler.handleMessage
     * still runs after the toast; an arg1 outside the three codes shows nothing.
     */
    var handler = Handler(Looper.getMainLooper()) { msg: Message ->
        when (msg.arg1) {
            successCode -> Toast.makeText(context, context.resources.getString(R.string.download_started), Toast.LENGTH_SHORT).show()
            failureCode -> Toast.makeText(context, context.resources.getString(R.string.download_failed), Toast.LENGTH_SHORT).show()
            errorCode -> Toast.makeText(context, context.resources.getString(R.string.download_error), Toast.LENGTH_LONG).show()
        }
        false
    }

    /**
     * Returns true once the download thread is started, before enqueue has run, so an enqueue
     * failure surfaces only as a toast. Returns false without any toast when the needed
     * permissions are missing.
     */
    override fun cacheAdFile(
        url: String,
        userAgent: String?,
        contentDisposition: String?,
        mimeType: String?,
        fileName: String,
        useLegacyStorage: Boolean
    ): Boolean {
        val permissions = PermissionUtil.getStoragePermissions(useLegacyStorage)
        // From Android Q on, no storage permission is checked before downloading.
        val needPermission = !AppUtils.isAndroidQOrLater()

        if (needPermission) {
            if (!PermissionUtil.hasPermissions(permissions)) return false
        }

        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        try {
            val contentUri = Uri.parse(url)
            val request = DownloadManager.Request(contentUri)
            request.setMimeType(mimeType)
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            if (!AppUtils.isAndroidQOrLater()) {
                request.allowScanningByMediaScanner()
            }
            request.setDescription(contentUri.host)

            val cookieManager = CookieManager.getInstance()
            val cookie = cookieManager.getCookie(url)
            // Adds the cookies that the WebView CookieManager holds for this URL to the download
            // request.
            request.addRequestHeader("cookie", cookie)
            request.setNotificationVisibility(1)

            // Failed downloads: clear the entry, and stop on a DownloadManager error reason
            val query = DownloadManager.Query()
            query.setFilterByStatus(16)
            val downloadCursor = downloadManager.query(query)
            // Places the cursor before the first row so that the loop's first moveToNext reads row
            // 0.
            downloadCursor.moveToPosition(-1)
            while (downloadCursor.moveToNext()) {
                when (downloadCursor.getInt(downloadCursor.getColumnIndex("reason"))) {
                    // For any of these reasons the stale entry is removed, the new download is not
                    // enqueued and false is returned. For other failure reasons the stale entry is
                    // removed and the next one is checked.
                    1000, 1001, 1002, 1004, 1005, 1006, 1007, 1008, 1009 -> {
                        downloadManager.remove(downloadCursor.getLong(downloadCursor.getColumnIndex("_id")))
                        downloadCursor.close()
                        return false
                    }
                    else -> {
                        downloadManager.remove(downloadCursor.getLong(downloadCursor.getColumnIndex("_id")))
                    }
                }
            }
            downloadCursor.close()
            val downloadThread = DownloadThread(downloadManager, request, this)
            downloadThread.start()
        } catch (e: IllegalArgumentException) {
            val message = Message()
            message.arg1 = errorCode
            handler.sendMessage(message)
            return false
        } catch (e: Exception) {
            val message = Message()
            message.arg1 = errorCode
            handler.sendMessage(message)
            return false
        }
        return true
    }

    override fun getCachedFile(url: String): File? {
        return try {
            // Blocks the calling thread until Glide has loaded the URL as a file; any failure,
            // connection errors included, gives null.
            Glide.with(context).asFile().load(url).submit().get()
        } catch (e: ConnectException) {
            null
        } catch (e: Exception) {
            null
        }
    }
}
