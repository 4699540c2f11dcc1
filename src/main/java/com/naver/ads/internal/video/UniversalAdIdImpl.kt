/*
 * Builds a parcelable UniversalAdId from the current XML element. The idRegistry and idValue
 * attributes and the element's text each use "unknown" as their fallback, so none of the three
 * properties is ever null.
 */
package com.naver.ads.internal.video

import android.os.Parcelable
import com.naver.ads.video.vast.raw.UniversalAdId
import java.io.IOException
import kotlinx.parcelize.Parcelize
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import xml.XmlCreator

@Parcelize
internal data class UniversalAdIdImpl(
    override val idRegistry: String = DEFAULT_VALUE,
    override val idValue: String = DEFAULT_VALUE,
    override val value: String = DEFAULT_VALUE,
) : UniversalAdId, Parcelable {

    companion object : XmlCreator<UniversalAdIdImpl> {

        /**
         * This is the shared fallback for all three properties. It serves as the constructor
         * default and is also passed to the attribute readers during parsing.
         */
        const val DEFAULT_VALUE = "unknown"

        const val KEY_ID_REGISTRY = "idRegistry"

        const val KEY_ID_VALUE = "idValue"

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): UniversalAdIdImpl {
            return UniversalAdIdImpl(
                idRegistry = xpp.readStringAttribute(
                    key = KEY_ID_REGISTRY,
                    def = DEFAULT_VALUE,
                ),
                idValue = xpp.readStringAttribute(
                    key = KEY_ID_VALUE,
                    def = DEFAULT_VALUE,
                ),
                value = xpp.readTextContent() ?: DEFAULT_VALUE,
            )
        }
    }
}
