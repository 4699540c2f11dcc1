/*
 * Helpers that JPEG-encode and downsample bitmaps, fetch a page's Open Graph image URL, and
 * capture a view into a bitmap. captureViewCompat picks the capture path by API level. On O and
 * later, PixelCopy copies the view's area of the window and delivers the result asynchronously on
 * the main looper; older versions draw the view onto a canvas and return at once.
 */
package com.drabenia.android.portalmini.common.utils

import android.annotation.TargetApi
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import org.jsoup.Jsoup
import java.io.ByteArrayOutputStream

fun compressToJpeg(bitmap: Bitmap?): ByteArray? {
    bitmap ?: return null
    return try {
        val stream = ByteArrayOutputStream()
        // Quality 70 of 100 trades size for detail; a failed encode yields null instead of
        // throwing.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream)
        stream.toByteArray()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun decodeSampledBitmap(image: ByteArray?): Bitmap? {
    return try {
        image?.let {
            val options = BitmapFactory.Options().apply {
                // A sample size of 2 halves each dimension, for example 1000x800 becomes 500x400,
                // a quarter of the pixels; a null array or undecodable data yields null.
                inSampleSize = 2
            }
            BitmapFactory.decodeByteArray(it, 0, it.size, options)
        }
    } catch (_: Exception) {
        null
    }
}

/**
 * 웹페이지의 Open Graph 이미지를 추출하는 메소드
 *
 * @param url 이미지를 추출할 웹페이지의 URL
 * @return 추출된 이미지 URL, 실패 시 null
 */
fun extractOpenGraphImage(url: String?): String? {
    url ?: return null
    try {
        // Blocking network fetch and parse; Android rejects network calls on the main thread, so
        // this must be called from a background thread.
        val doc = Jsoup.connect(url).get()
        val ogTags = doc.select("meta[property^=og:]")
        Logger.debugText("NatePortalMini", "openGraph ogTags : $ogTags")
        if (ogTags.size > 0) {
            for (tag in ogTags) {
                // The first og:image tag wins; Jsoup returns an empty string for a missing content
                // attribute, so a non-null result can still be empty.
                if ("og:image" == tag.attr("property")) {
                    val imageUrl = tag.attr("content")
                    Logger.verboseText("NatePortalMini", "openGraph imageUrl : $imageUrl")
                    return imageUrl
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}


/**
 * 《뷰》 이미지를 생성하는 메소드
 * @param view - 신규 이미지를 생성할 뷰
 * @return 생성된 이미지
 */
private fun captureView(view: View): Bitmap {
    // Uses the measured size, so the view must have been measured; the canvas is shifted by the
    // scroll offset so the visible content lands at the bitmap origin.
    val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
    val c = Canvas(bitmap)
    c.translate(-view.scrollX.toFloat(), -view.scrollY.toFloat())
    view.draw(c)
    return bitmap
}

/**
 * 《윈도우》화면 이미지를 생성하는 메소드
 *
 * @param activity - Activity
 * @param view     - 신규 이미지를 생성할 뷰
 * @param callback - 생성된 이미지, 실패 시 null
 */
@TargetApi(Build.VERSION_CODES.O)
fun captureWindow(activity: Activity, view: View, callback: (Bitmap?) -> Unit) {
    // With no window, the callback is never called.
    activity.window?.also { window ->
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val locationOfViewInWindow = IntArray(2)
        // PixelCopy needs window coordinates; for example a 1080x1500 view at (0,200) gives
        // Rect(0,200,1080,1700).
        view.getLocationInWindow(locationOfViewInWindow)
        try {
            PixelCopy.request(
                window,
                Rect(
                    locationOfViewInWindow[0],
                    locationOfViewInWindow[1],
                    locationOfViewInWindow[0] + view.width,
                    locationOfViewInWindow[1] + view.height
                ),
                bitmap,
                { copyResult: Int ->
                    deliverCopyResult(callback, bitmap, copyResult)
                },
                Handler(Looper.getMainLooper())
            )
        } catch (e: IllegalArgumentException) {
            // An invalid source rectangle or bitmap is reported as a null result.
            callback(null)
            e.printStackTrace()
        }
    }
}

private fun deliverCopyResult(
    callback: (Bitmap?) -> Unit,
    bitmap: Bitmap,
    copyResult: Int
) {
    if (copyResult == PixelCopy.SUCCESS) {
        callback(bitmap)
    } else {
        callback(null)
    }
}

/**
 * 안드로이드 OS 버전에 따라 이미지 생성 방법을 결정하는 메소드
 *
 * @param activity - Activity
 * @param view     - 신규 이미지를 생성할 뷰
 * @param callback - callback
 */
fun captureViewCompat(activity: Activity, view: View, callback: (Bitmap?) -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        captureWindow(activity, view) { bitmap: Bitmap? ->
            deliverBitmap(callback, bitmap)
        }
    } else {
        // Before O the bitmap is drawn synchronously and the callback runs on the caller's thread
        // before this method returns.
        callback(captureView(view))
    }
}

private fun deliverBitmap(callback: (Bitmap?) -> Unit, bitmap: Bitmap?) {
    callback(bitmap)
}
