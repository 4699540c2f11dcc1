/*
 * Clears the web view's drawing cache on the main dispatcher first, then recycles the bitmap,
 * skipping the recycle when it is already recycled.
 */
package com.drabenia.android.portalmini.components.webview.browser

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun recycleBitmapCoroutine(bitmap: Bitmap, view: BrowserWebView) {

    withContext(Dispatchers.Main) {
        view.clearDrawingCacheLaterTask()
    }

    if (!bitmap.isRecycled) {
        bitmap.recycle()
    }
}
