/*
 * Defines how a model of type T is built from the XML element that a pull parser is positioned on.
 * It adds default helpers that forward to the ParserDsl top-level functions, which are imported
 * under dsl-prefixed aliases. An implementer supplies createFromXmlPullParser and calls the
 * helpers with the parser passed in explicitly.
 */
package xml

import app.xml.ParserDsl
import app.xml.readAttributeIgnoreCase as dslReadAttributeIgnoreCase
import app.xml.readBoolean as dslReadBoolean
import app.xml.readBooleanOrNull as dslReadBooleanOrNull
import app.xml.readChildren as dslReadChildren
import app.xml.readIntOrNull as dslReadIntOrNull
import app.xml.readStringOrDefault as dslReadStringOrDefault
import app.xml.readText as dslReadText
import app.xml.skipStartTag as dslSkipStartTag
import org.xmlpull.v1.XmlPullParser

/**
 * Builds a model object from the XML element the parser is positioned on (the VAST readers).
 * Its readers are the parser DSL of [ParserDsl]; the same readers with the parser as receiver
 * are in com.naver.ads.internal.video.XmlReaders.
 */
interface XmlCreator<T> : ParserDsl {

    fun createFromXmlPullParser(xpp: XmlPullParser): T

    /**
     * Each helper calls its dsl-prefixed alias, so the call reaches the ParserDsl function rather
     * than this member of the same name.
     */
    fun readText(parser: XmlPullParser): String? = dslReadText(parser)

    fun readAttributeIgnoreCase(parser: XmlPullParser, name: String): String? =
        dslReadAttributeIgnoreCase(parser, name)

    fun readIntOrNull(parser: XmlPullParser, name: String): Int? = dslReadIntOrNull(parser, name)

    fun readBooleanOrNull(parser: XmlPullParser, name: String): Boolean? = dslReadBooleanOrNull(parser, name)

    fun readBoolean(parser: XmlPullParser, name: String, defaultValue: Boolean): Boolean =
        dslReadBoolean(parser, name, defaultValue)

    fun readStringOrDefault(parser: XmlPullParser, name: String, fallback: String): String =
        dslReadStringOrDefault(parser, name, fallback)

    /**
     * readChildren, expectTags and parseElements all forward to the same DSL function, so they
     * behave alike. Each pair maps a child tag name to the block run for that tag.
     */
    fun readChildren(parser: XmlPullParser, vararg pairs: Pair<String, () -> Unit>) =
        dslReadChildren(parser, *pairs)

    fun expectTags(parser: XmlPullParser, vararg pairs: Pair<String, () -> Unit>) = dslReadChildren(parser, *pairs)

    fun parseElements(parser: XmlPullParser, vararg pairs: Pair<String, () -> Unit>) = dslReadChildren(parser, *pairs)

    fun skipStartTag(parser: XmlPullParser) = dslSkipStartTag(parser)
}
