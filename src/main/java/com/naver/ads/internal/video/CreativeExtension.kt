/*
 * Parses a VAST extension XML element into an immutable tree of name, trimmed attributes, text
 * value and child elements, by recursive descent over an XmlPullParser. The tree can be turned
 * back into XML text, written to and read from a Parcel in a fixed recursive field order, and
 * queried for ad verifications. Verifications are extracted from an AdVerifications child on first
 * request and cached on the instance.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.util.XmlText
import com.naver.ads.video.vast.raw.Extension
import com.naver.ads.video.vast.raw.Verification
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import xml.XmlCreator

/**
 * XML extensions node parser for creative.
 */
internal data class CreativeExtension(
    override val name: String,
    override val value: String?,
    override val attributes: Map<String, String>,
    override val child: List<CreativeExtension>
) : Extension {

    companion object : XmlCreator<CreativeExtension> {

        /**
         * Expects the parser on this element's START_TAG and returns with it on the matching
         * END_TAG. Each nested start tag recurses, and the recursive call consumes its own end
         * tag, so this loop stops only at this element's end. Each TEXT event overwrites value, so
         * the last text wins; for <A x=" 1 ">hi</A> the result is attributes {x=1} and value hi.
         */
        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): CreativeExtension {
            val name = xpp.name
            var value: String? = null
            var hasChild = false
            val attributes = mutableMapOf<String, String>()
            val child = mutableListOf<CreativeExtension>()
            for (idx in 0 until xpp.attributeCount) {
                val key = xpp.getAttributeName(idx)
                val attr = xpp.getAttributeValue(idx)
                attributes[key] = attr.trim()
            }

            var eventType = xpp.next()
            while (true) {
                if (eventType == XmlPullParser.END_TAG) {
                    break
                }
                // Reaching the end of input before this element closes means the document is
                // truncated, so parsing fails instead of looping.
                if (xpp.eventType == XmlPullParser.END_DOCUMENT) {
                    throw XmlPullParserException("XML END tag is missing.")
                }
                if (xpp.eventType == XmlPullParser.START_TAG) {
                    child.add(createFromXmlPullParser(xpp))
                    hasChild = true
                } else if (xpp.eventType == XmlPullParser.TEXT) {
                    value = XmlText.trimmedOrNull(xpp.text)
                }
                eventType = xpp.next()
            }
            // With mixed content only the children are kept: any text is dropped once a child
            // element has been seen.
            if (hasChild) {
                value = null
            }
            return CreativeExtension(
                name = name,
                value = value,
                attributes = attributes,
                child = child
            )
        }

        /**
         * Android's Parcelable mechanism looks this static field up by name, so it is exposed as a
         * JVM field.
         */
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<CreativeExtension> = ExtensionCreator()
    }

    /**
     * Rebuilds the element as XML text. Children take precedence over value, a text value is
     * wrapped in CDATA, and an empty body gives a self-closing tag; for example name Foo with
     * attributes {a=1} and no value gives <Foo a="1"/>.
     */
    override fun toString(): String {
        val joinedAttrs = attributes.map { (k, v) -> "$k=\"$v\"" }.joinToString(" ")
        val body = if (child.isNotEmpty()) child.joinToString("") { it.toString() } else
            value?.let { "<![CDATA[${value}]]>" } ?: ""
        val openTag = if (joinedAttrs.isNotBlank()) listOf(name, joinedAttrs).joinToString(" ")
        else name
        return if (body.isNotBlank())
            "<$openTag>$body</$name>"
        else "<$openTag/>"
    }

    /**
     * Cache for toVerifications. It is declared in the class body, so it is not part of the data
     * class equals, hashCode or copy.
     */
    private var verifications: List<Verification>? = null

    override fun toVerifications(): List<Verification> {
        verifications?.let { return it }
        // Only the first AdVerifications child is used. If it is missing or has no children, an
        // empty list is cached and returned.
        val adVerifications = child.firstOrNull { it.name == "AdVerifications" }
            ?.takeIf { it.child.isNotEmpty() } ?: return emptyList<Verification>().also {
                verifications = it
            }
        // Children not named Verification map to null and are dropped by mapNotNull.
        verifications = adVerifications.child.mapNotNull {
            if (it.name == "Verification") {
                val vendor = it.attributes.getOrEmpty("vendor")
                val javaScriptResource = it.child.firstOrNull {
                    it.name == "JavaScriptResource"
                }?.run {
                    JavaScriptResourceImpl(
                        attributes.getOrEmpty("apiFramework"),
                        attributes.getOrEmpty("browserOptional").toBoolean(),
                        value
                    )
                }
                // A URL is taken only when the first Tracking inside the first TrackingEvents has
                // the event verificationNotExecuted, compared case-insensitively. Later Tracking
                // entries are never examined.
                val verificationNotExecutedUrl = it.child.firstOrNull {
                    it.name == "TrackingEvents"
                }?.run {
                    child.firstOrNull {
                        it.name == "Tracking"
                    }

                }?.takeIf {
                    "verificationNotExecuted".equals(
                        it.attributes.getOrEmpty("event"),
                        ignoreCase = true
                    )
                }?.value
                val verificationParameters = it.child.firstOrNull {
                    it.name == "VerificationParameters"
                }?.value
                VerificationImpl(
                    vendor,
                    javaScriptResource,
                    verificationNotExecutedUrl,
                    verificationParameters
                )
            } else {
                null
            }
        }
        return verifications!!
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order must match createFromParcel exactly: name, value, attribute count and pairs,
     * then child count and each child written recursively.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(value)
        out.writeInt(attributes.size)
        for (attr in attributes) {
            out.writeString(attr.key)
            out.writeString(attr.value)
        }
        out.writeInt(child.size)
        for (childExtension in child) {
            childExtension.writeToParcel(out, flags)
        }
    }

    class ExtensionCreator : Parcelable.Creator<CreativeExtension> {

        override fun createFromParcel(parcel: Parcel): CreativeExtension {
            // Name and attribute strings are asserted non-null on read; only value may come back
            // null.
            val name = parcel.readString()!!
            val value = parcel.readString()
            val attributesSize = parcel.readInt()
            val attributes = LinkedHashMap<String, String>(attributesSize)
            for (idx in 0 until attributesSize) {
                val key = parcel.readString()!!
                val value = parcel.readString()!!
                attributes[key] = value
            }
            val childSize = parcel.readInt()
            val child = ArrayList<CreativeExtension>(childSize)
            for (idx in 0 until childSize) {
                // Children are read through the same CREATOR, mirroring the recursive write.
                val c = CREATOR.createFromParcel(parcel)
                child.add(c)
            }

            return CreativeExtension(name, value, attributes, child)
        }

        override fun newArray(size: Int): Array<CreativeExtension?> {
            return arrayOfNulls(size)
        }
    }
}
