/*
 * Holds three lists of tracking strings for a VAST viewable-impression record, which can be built
 * from XML or from a Parcel. createFromXmlPullParser sorts the text of Viewable, NotViewable and
 * ViewUndetermined child elements into separate lists. writeToParcel and ParcelCreator carry the
 * same three lists through a Parcel in one fixed order.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import xml.XmlCreator
import com.naver.ads.video.vast.raw.ViewableImpression
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

internal data class ViewableImpressionImpl(
    override val viewable: List<String>,
    override val notViewable: List<String>,
    override val viewUndetermined: List<String>,
) : ViewableImpression {

    override fun describeContents() = 0

    /**
     * The lists are written in the order viewable, notViewable, viewUndetermined. createFromParcel
     * reads them back by position, so changing the order on either side alone would swap the
     * lists.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(viewable)
        out.writeStringList(notViewable)
        out.writeStringList(viewUndetermined)
    }

    companion object : XmlCreator<ViewableImpressionImpl> {

        const val VIEWABLE = "Viewable"
        const val NOT_VIEWABLE = "NotViewable"
        const val VIEW_UNDETERMINED = "ViewUndetermined"

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(
            xpp: XmlPullParser
        ): ViewableImpressionImpl {
            val viewables = mutableListOf<String>()
            val notViewables = mutableListOf<String>()
            val viewUndetermines = mutableListOf<String>()
            // Each pair ties a child element name to a handler that adds the text from readText to
            // the matching list.
            parseElements(
                xpp,
                VIEWABLE to { viewables.addIfNotNull(readText(xpp)) },
                NOT_VIEWABLE to { notViewables.addIfNotNull(readText(xpp)) },
                VIEW_UNDETERMINED to { viewUndetermines.addIfNotNull(readText(xpp)) }
            )
            return ViewableImpressionImpl(
                viewable = viewables,
                notViewable = notViewables,
                viewUndetermined = viewUndetermines
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ViewableImpressionImpl> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<ViewableImpressionImpl> {

        /**
         * Reads the three lists in the order writeToParcel wrote them. The !! throws if the Parcel
         * gives back a null list.
         */
        override fun createFromParcel(parcel: Parcel) = ViewableImpressionImpl(
            parcel.createStringArrayList()!!,
            parcel.createStringArrayList()!!,
            parcel.createStringArrayList()!!
        )

        override fun newArray(size: Int): Array<out ViewableImpressionImpl?> = arrayOfNulls(size)

    }

}
