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
 * Its readers are the parser DSL of [ParserDsl], with the parser as receiver.
 */
interface XmlCreator<T> : ParserDsl {

    fun createFromXmlPullParser(xpp: XmlPullParser): T

    fun expectTags(parser: XmlPullParser, vararg pairs: Pair<String, () -> Unit>) = dslReadChildren(parser, *pairs)

    fun parseElements(parser: XmlPullParser, vararg pairs: Pair<String, () -> Unit>) = dslReadChildren(parser, *pairs)

    fun XmlPullParser.readText(): String? = dslReadText(this)

    fun XmlPullParser.readTextContent(): String? = dslReadText(this)

    fun XmlPullParser.readAttributeIgnoreCase(name: String): String? = dslReadAttributeIgnoreCase(this, name)

    fun XmlPullParser.readTextAttribute(name: String): String? = readAttribute(this, name)

    fun XmlPullParser.optText(name: String): String? = readAttribute(this, name)

    fun XmlPullParser.optInt(name: String): Int? = dslReadIntOrNull(this, name)

    fun XmlPullParser.readIntOrNull(name: String): Int? = dslReadIntOrNull(this, name)

    fun XmlPullParser.readBooleanOrNull(name: String): Boolean? = dslReadBooleanOrNull(this, name)

    fun XmlPullParser.readBoolean(name: String, defaultValue: Boolean): Boolean =
        dslReadBoolean(this, name, defaultValue)

    fun XmlPullParser.readStringOrDefault(name: String, fallback: String): String =
        dslReadStringOrDefault(this, name, fallback)

    fun XmlPullParser.readStringAttribute(key: String, def: String): String = dslReadStringOrDefault(this, key, def)

    fun XmlPullParser.readChildren(vararg pairs: Pair<String, () -> Unit>) = dslReadChildren(this, *pairs)

    fun XmlPullParser.childrenStrictly(vararg pairs: Pair<String, () -> Unit>) = dslReadChildren(this, *pairs)

    fun XmlPullParser.skipStartTag() = dslSkipStartTag(this)
}
