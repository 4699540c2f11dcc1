/*
 * Holds one history or bookmark entry as a Parcelable value, so it can be passed between Android
 * components. The parcel constructor and writeToParcel must keep the same field order. newVisit
 * builds a fresh entry for a just-viewed URL, stamped with the current time, and picks a section
 * name as the title when the page gives none.
 */
package com.drabenia.android.portalmini.presentation.model

import android.os.Parcel
import android.os.Parcelable
import com.drabenia.android.portalmini.App
import com.drabenia.android.portalmini.ResourceIds
import com.drabenia.android.portalmini.common.utils.UrlUtil
import java.text.SimpleDateFormat
import java.util.Date

data class HistoryInfo(
    val id: Int,
    val title: String?,
    val url: String,
    val usedDate: Long?,
    val createdDate: String?,
    val favIcon: ByteArray?,
    val thumbnail: ByteArray?,
    var bookmarkType: Int?,
    val historyType: Int?,
    val type: String?,
    var isSelected: Boolean
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a null url string is read
     * back as an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readString(),
        parcel.createByteArray(),
        parcel.createByteArray(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    )

    constructor():this(
        id = 0,
        title = "",
        url = "",
        usedDate = 0L,
        createdDate = "",
        favIcon = null,
        thumbnail = null,
        bookmarkType = 0,
        historyType = 0,
        type = "",
        isSelected = false
    )

    /**
     * Ignores this instance's fields and returns a new unsaved entry with id 0, historyType 1 and
     * bookmarkType 0. usedDate and createdDate come from the same clock read, so both describe the
     * same moment.
     */
    fun newVisit(viewURL: String, title: String?): HistoryInfo {
        val now = System.currentTimeMillis()
        // Uses the default locale and time zone: eight date digits, a colon, then six 24-hour time
        // digits, so 14:05:09 gives a string ending in :140509.
        val createdDate = SimpleDateFormat("yyyyMMdd:HHmmss").format(Date(now))
        // Pages without a usable title get a section name for news and pann pages
        val currentTitle = if (title.isNullOrEmpty() || title == viewURL) {
            // For example, a title equal to viewURL on the news host yields the newsTitle string,
            // while on any other host the original title is kept even if it is null or empty.
            when {
                UrlUtil.startsWithUrl(viewURL, "news.drabenia.com") ->
                    App.context.getString(ResourceIds.StyleIds.newsTitle)

                UrlUtil.startsWithUrl(viewURL, "pann.drabenia.com") ->
                    App.context.getString(ResourceIds.StyleIds.pannTitle)

                else ->
                    title
            }
        } else {
            title
        }

        return HistoryInfo(
            id = 0,
            title = currentTitle,
            url = viewURL,
            usedDate = now,
            createdDate = createdDate,
            favIcon = null,
            thumbnail = null,
            bookmarkType = 0,
            historyType = 1,
            type = "",
            isSelected = false
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(url)
        // usedDate, bookmarkType and historyType must be non-null when parcelled, because !!
        // throws here otherwise.
        parcel.writeLong(usedDate!!)
        parcel.writeString(createdDate)
        parcel.writeByteArray(favIcon)
        parcel.writeByteArray(thumbnail)
        parcel.writeInt(bookmarkType!!)
        parcel.writeInt(historyType!!)
        parcel.writeString(type)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HistoryInfo> {
        override fun createFromParcel(parcel: Parcel): HistoryInfo {
            return HistoryInfo(parcel)
        }

        override fun newArray(size: Int): Array<HistoryInfo?> {
            return arrayOfNulls(size)
        }
    }
}
