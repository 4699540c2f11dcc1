/*
 * Compresses a web view screenshot to JPEG and either discards it when small or saves it through
 * the view's FileUseCase under the view's creation time. A save is followed by events 1004 and
 * 1003, the latter carrying the view's queue index. Failures are only logged, and the bitmap is
 * recycled afterwards on every path.
 */
package com.drabenia.android.portalmini.components.webview.browser

import android.graphics.Bitmap
import android.os.Message
import android.util.Log
import com.drabenia.android.portalmini.components.webview.WebViewQueue
import eventbus.EventBus
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

suspend fun screenshotCacheCoroutine(bitmap: Bitmap, view: BrowserWebView) {

    try {

        val stream = ByteArrayOutputStream()
        // Quality 20 of 100 keeps the byte array small, and its size decides the branch below.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream)
        val byteArray = stream.toByteArray()

        // 13 * 1024 = 13312 bytes; a compressed screenshot of exactly 13312 bytes still counts as
        // small and is dropped.
        val sizeThreshold = 13 * 1024

        // Small screenshots are discarded instead of saved
        if(byteArray.size <= sizeThreshold) {

            withContext(Dispatchers.Main) {
                view.clearDrawingCacheTask()
            }

            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }

        } else {

            val useCase = view.fileUseCase
            useCase.saveFile(byteArray, "screenshot", view.createdTimeMillis().toString())

            EventBus.post(1004)

            val message = Message()
            message.what = 1003
            message.arg1 = WebViewQueue.indexOf(view)
            EventBus.post(message)
        }
    } catch (e: Throwable) {
        Log.e("ScreenshotCache", "Saving the screenshot failed", e)
    }

    // Cleanup still runs when the coroutine has been cancelled
    withContext(NonCancellable) {
        // On the small branch the bitmap is already recycled, so the isRecycled guard skips a
        // second recycle, while the later cache-clearing task still runs.
        recycleBitmapCoroutine(bitmap, view)
    }
}
