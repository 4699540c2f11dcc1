/*
 * Bookmark record that travels as a Parcelable and is built from a live BrowserWebView.
 * prepareBookMark derives a title and a host-plus-file string from the page and captures the view
 * as a bitmap. notifyBookMark then compresses the favicon and the capture to JPEG bytes and hands
 * the new record to the caller's callback. The parcel constructor and writeToParcel must keep the
 * same field order.
 */
package com.drabenia.android.portalmini.presentation.model

import android.app.Activity
import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.drabenia.android.portalmini.ResourceIds
import com.drabenia.android.portalmini.common.utils.captureViewCompat
import com.drabenia.android.portalmini.common.utils.compressToJpeg
import com.drabenia.android.portalmini.common.utils.UrlUtil
import com.drabenia.android.portalmini.components.webview.browser.BrowserWebView
import java.net.URL

data class BookMarkInfo(
    val id: Int,
    val bookMark: Int? = 0,
    var title: String?,
    val url: String,
    val visits: Int? = 0,
    val usedDate: Long? = 0,
    val createdDate: Long? = 0,
    val favIcon: ByteArray?,
    val thumbnail: ByteArray?
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; a null url becomes an empty
     * string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.createByteArray(),
        parcel.createByteArray()) {
    }

    constructor() : this(
        0,
        0,
        "",
        "",
        0,
        0,
        0,
        null,
        null) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // bookMark, visits, usedDate and createdDate must be non-null here, or the !! throws
        // NullPointerException.
        parcel.writeInt(bookMark!!)
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeInt(visits!!)
        parcel.writeLong(usedDate!!)
        parcel.writeLong(createdDate!!)
        // A null array is written as a null marker, which createByteArray reads back as null.
        parcel.writeByteArray(favIcon)
        parcel.writeByteArray(thumbnail)
    }

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<BookMarkInfo> {
            override fun createFromParcel(parcel: Parcel): BookMarkInfo {
                return BookMarkInfo(parcel)
            }

            override fun newArray(size: Int): Array<BookMarkInfo?> {
                return arrayOfNulls(size)
            }
        }

        private fun notifyBookMark(
            title: String?,
            hostAndFile: String,
            time: Long,
            icon: Bitmap?,
            callback: ((BookMarkInfo) -> Unit),
            bitmap: Bitmap?) {
            // When the capture yields no bitmap, the callback is never called.
            bitmap?.apply {
                callback(BookMarkInfo(
                    0/*unique index*/,
                    0/*bookmark value*/,
                    title,
                    hostAndFile,
                    0/*visits*/,
                    time/*usedDate*/,
                    time/*createdDate*/,
                    compressToJpeg(icon),
                    compressToJpeg(bitmap)))
            }
        }
    }

    fun prepareBookMark(activity: Activity, view: BrowserWebView, callback: ((BookMarkInfo) -> Unit)) {
        // Any exception thrown here, such as MalformedURLException for a null or bad url, is
        // swallowed and no callback follows.
        try {
            var title: String? = view.title
            val url = URL(view.url)
            // Scheme and port are dropped and getFile keeps the query, so path /a with query b=1
            // on host h gives h/a?b=1.
            val hostAndFile = url.host + url.file
            val icon = view.favicon
            if (TextUtils.isEmpty(title)) {
                if (UrlUtil.startsWithUrl(hostAndFile, "news.portal.example")) {
                    title = activity.getString(ResourceIds.StyleIds.NEWS_TITLE)
                } else if (UrlUtil.startsWithUrl(hostAndFile, "board.portal.example")) {
                    title = activity.getString(ResourceIds.StyleIds.PANN_TITLE)
                }
            }

            // Read before capturing, so usedDate and createdDate both hold the request time.
            val time = System.currentTimeMillis()
            captureViewCompat(activity, view) {
                notifyBookMark(title, hostAndFile, time, icon, callback, it)
            }
        } catch (e: Exception) {
        }
    }
}
