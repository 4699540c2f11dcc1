/*
 * Adds ParserDsl helpers for pull-parsing XML: attribute readers that turn text into Boolean,
 * Float, Int or String with null or default fallbacks, and walkers that move the shared
 * XmlPullParser through elements. readChildren dispatches each child start tag to a handler and
 * skips the rest with skipSubtree, so every handler must leave the parser on its own element's end
 * tag.
 */
package app.xml

import com.naver.ads.util.XmlText
import com.naver.ads.util.Preconditions
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

// Boolean
@Throws(XmlPullParserException::class)
fun ParserDsl.readBooleanOrNull(parser: XmlPullParser, attributeName: String): Boolean? {
    val value = readAttribute(parser, attributeName)
    if (value != null) {
        // Case is ignored, so "TRUE" and "False" are both recognised.
        if ("true".equals(value, ignoreCase = true)) return true
        if ("false".equals(value, ignoreCase = true)) return false
        // Integer text counts as true only when positive: "2" gives true, "0" or "-5" give false,
        // and text such as "yes" gives null.
        val intValue = value.toIntOrNull()
        if (intValue != null) return intValue > 0
    }
    return null
}

@Throws(XmlPullParserException::class)
fun ParserDsl.readBoolean(
    parser: XmlPullParser,
    attributeName: String,
    defaultValue: Boolean
): Boolean {
    return readBooleanOrNull(parser, attributeName) ?: defaultValue
}

// Text
@Throws(IOException::class, XmlPullParserException::class)
fun ParserDsl.readText(parser: XmlPullParser): String? {
    var result: String? = null
    // Text is read only when it is the very next event. For an empty element the next event is its
    // end tag, so the result is null and the parser stays on that end tag.
    if (parser.next() == XmlPullParser.TEXT) {
        result = XmlText.trimmedOrNull(parser.text)
        parser.nextTag()
    }
    return result
}

// Float
@Throws(XmlPullParserException::class)
fun ParserDsl.readFloat(parser: XmlPullParser, attributeName: String, defaultValue: Float) =
    readFloatOrNull(parser, attributeName) ?: defaultValue

@Throws(XmlPullParserException::class)
fun ParserDsl.readFloatOrNull(parser: XmlPullParser, attributeName: String): Float? {
    val value: String? = readAttribute(parser, attributeName)
    if (value != null) {
        // Text that is not a number, such as "abc", gives null, and readFloat then returns its
        // default.
        return value.toFloatOrNull()
    }
    return null
}

// Int
@Throws(XmlPullParserException::class)
fun ParserDsl.readInt(parser: XmlPullParser, attributeName: String, defaultValue: Int) =
    readIntOrNull(parser, attributeName) ?: defaultValue

@Throws(XmlPullParserException::class)
fun ParserDsl.readIntOrNull(parser: XmlPullParser, attributeName: String): Int? {
    val value: String? = readAttribute(parser, attributeName)
    if (value != null) {
        // Non-integer or out-of-range text gives null, so "12.5" yields null rather than 12.
        return value.toIntOrNull()
    }
    return null
}

@Throws(XmlPullParserException::class)
fun ParserDsl.readAttributeIgnoreCase(parser: XmlPullParser, attributeName: String): String? {
    val attrCount = parser.attributeCount
    // The first attribute whose name matches regardless of case wins; later matches are ignored.
    for (i in 0 until attrCount) {
        if (parser.getAttributeName(i).equals(attributeName, ignoreCase = true)) {
            return XmlText.trimmedOrNull(parser.getAttributeValue(i))
        }
    }
    return null
}

@Throws(XmlPullParserException::class)
fun ParserDsl.readStringOrDefault(
    parser: XmlPullParser, attributeName: String,
    fallback: String
): String {
    return readAttribute(parser, attributeName) ?: fallback
}

@Throws(XmlPullParserException::class)
fun ParserDsl.isEndDocument(parser: XmlPullParser): Boolean {
    return (parser.eventType == XmlPullParser.END_DOCUMENT)
}

@Throws(XmlPullParserException::class)
fun ParserDsl.isEndTag(parser: XmlPullParser): Boolean {
    return (parser.eventType == XmlPullParser.END_TAG)
}

@Throws(XmlPullParserException::class)
fun ParserDsl.isStartTag(parser: XmlPullParser): Boolean {
    return (parser.eventType == XmlPullParser.START_TAG)
}


// Runs the handler whose tag name matches each child start tag; unmatched children are skipped.
@Throws(XmlPullParserException::class, IOException::class)
fun ParserDsl.readChildren(parser: XmlPullParser, vararg pairs: Pair<String, () -> Unit>) {
    // The loop stops at the first END_TAG that next() reaches. If a handler stops early, a child's
    // end tag would be taken as the parent's.
    while (parser.next() != XmlPullParser.END_TAG) {
        if (isEndDocument(parser)) {
            throw XmlPullParserException("XML END tag is missing.")
        }
        if (isStartTag(parser)) {
            val tagName = parser.name
            // Only the first pair with a matching name runs, so later duplicates are ignored.
            val action = pairs.find { tagName.equals(it.first, ignoreCase = true) }
            // A handler returns Unit, which is not null, so skipStartTag runs only when no pair
            // matched.
            action?.second?.invoke() ?: skipStartTag(parser)
        }
    }
}

@Throws(IOException::class, XmlPullParserException::class)
fun ParserDsl.skipStartTag(
    parser: XmlPullParser
) {
    Preconditions.checkState(isStartTag(parser), "Can't skip. expected start tag.")
    skipSubtree(parser)
}

// Advances past the end tag that closes the current element, tracking nesting depth.
@Throws(IOException::class, XmlPullParserException::class)
fun ParserDsl.skipSubtree(
    parser: XmlPullParser
) {
    // Example: starting on <a> in <a><b/></a>, <b> raises depth to 2, </b> lowers it to 1, and
    // </a> brings it to 0, so the parser stops on </a>.
    var depth = 1
    while (depth != 0) {
        parser.next()
        // Running out of input before depth reaches zero is reported as an error instead of
        // looping on END_DOCUMENT forever.
        if (isEndDocument(parser) && (depth > 0)) {
            throw XmlPullParserException("XML END tag is missing.")
        }
        if (isStartTag(parser)) {
            depth++
        } else if (isEndTag(parser)) {
            depth--
        }
    }
}
