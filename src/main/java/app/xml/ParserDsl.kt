package app.xml

import com.naver.ads.util.a0_2
import org.xmlpull.v1.XmlPullParser

/** Base of the pull-parser readers: reads one attribute of the current tag, trimmed, null when blank. */
interface ParserDsl {
    fun readAttribute(parser: XmlPullParser, attributeName: String): String? =
        a0_2.m(parser.getAttributeValue(null, attributeName))
}
