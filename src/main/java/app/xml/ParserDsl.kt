package app.xml

import com.naver.ads.util.XmlText
import org.xmlpull.v1.XmlPullParser

/** Base of the pull-parser readers: reads one attribute of the current tag, trimmed, null when blank. */
interface ParserDsl {
    fun readAttribute(parser: XmlPullParser, attributeName: String): String? =
        XmlText.trimmedOrNull(parser.getAttributeValue(null, attributeName))
}
