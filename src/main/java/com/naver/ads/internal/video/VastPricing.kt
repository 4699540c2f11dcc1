/*
 * Reads a VAST <Pricing> element: the model and currency attributes first, then the element text
 * parsed as a Double.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.raw.Pricing
import kotlinx.parcelize.Parcelize
import org.xmlpull.v1.XmlPullParser
import xml.XmlCreator

/** A VAST <Pricing model="..." currency="...">price</Pricing> read from its element. */
@Parcelize
internal data class VastPricing(
    override val model: String?,
    override val currency: String?,
    override val value: Double?,
) : Pricing {
    companion object : XmlCreator<VastPricing> {
        const val ATTR_MODEL = "model"
        const val ATTR_CURRENCY = "currency"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): VastPricing {
            val model = xpp.readAttributeIgnoreCase(ATTR_MODEL)
            val currency = xpp.readAttributeIgnoreCase(ATTR_CURRENCY)
            // All three values may be null. Text "12.50" gives 12.5, while non-numeric text gives
            // null rather than failing the parse.
            return VastPricing(model, currency, xpp.readText()?.toDoubleOrNull())
        }
    }
}
