/*
 * Exposes the app.xml parser DSL as XmlPullParser extension functions, each forwarding to the
 * private Dsl object with the parser as the first argument. Several pairs forward to the same DSL
 * call under two names, so either name gives the same result: readText and readTextContent,
 * readTextAttribute and optText, optInt and readIntOrNull, readStringOrDefault and
 * readStringAttribute, and readChildren and childrenStrictly.
 */
@file:JvmName("XmlReaders")

package com.naver.ads.internal.video

import app.xml.ParserDsl
import app.xml.readAttributeIgnoreCase
import app.xml.readBoolean
import app.xml.readBooleanOrNull
import app.xml.readChildren
import app.xml.readIntOrNull
import app.xml.readStringOrDefault
import app.xml.readText
import app.xml.skipStartTag
import org.xmlpull.v1.XmlPullParser

// The parser DSL (app.xml) with the parser as receiver, as the VAST readers call it.
private object Dsl : ParserDsl

internal fun XmlPullParser.readText(): String? = Dsl.readText(this)

internal fun XmlPullParser.readTextContent(): String? = Dsl.readText(this)

internal fun XmlPullParser.readAttributeIgnoreCase(name: String): String? = Dsl.readAttributeIgnoreCase(this, name)

/**
 * Goes to Dsl.readAttribute, not the IgnoreCase variant that the parsers in this package call.
 */
internal fun XmlPullParser.readTextAttribute(name: String): String? = Dsl.readAttribute(this, name)

internal fun XmlPullParser.optText(name: String): String? = Dsl.readAttribute(this, name)

internal fun XmlPullParser.optInt(name: String): Int? = Dsl.readIntOrNull(this, name)

internal fun XmlPullParser.readIntOrNull(name: String): Int? = Dsl.readIntOrNull(this, name)

internal fun XmlPullParser.readBooleanOrNull(name: String): Boolean? = Dsl.readBooleanOrNull(this, name)

internal fun XmlPullParser.readBoolean(name: String, defaultValue: Boolean): Boolean =
    Dsl.readBoolean(this, name, defaultValue)

internal fun XmlPullParser.readStringOrDefault(name: String, fallback: String): String =
    Dsl.readStringOrDefault(this, name, fallback)

internal fun XmlPullParser.readStringAttribute(key: String, def: String): String = Dsl.readStringOrDefault(this, key, def)

/**
 * The tag-to-handler pairs are spread unchanged into the DSL's vararg.
 */
internal fun XmlPullParser.readChildren(vararg pairs: Pair<String, () -> Unit>) = Dsl.readChildren(this, *pairs)

internal fun XmlPullParser.childrenStrictly(vararg pairs: Pair<String, () -> Unit>) = Dsl.readChildren(this, *pairs)

internal fun XmlPullParser.skipStartTag() = Dsl.skipStartTag(this)
