/*
 * Reads a ResultInfo XML response through Simple XML annotations and converts it to an
 * AppToWebEntity. Every attribute and element is optional, so a missing part keeps its default
 * rather than failing the parse. The attributes default to the text "null" and the cookie fields
 * to empty strings. transformer copies the scalars and rebuilds the cookie list.
 */
package com.drabenia.auth.data.source.remote.dto

import com.drabenia.auth.domain.model.AppToWebEntity
import com.drabenia.auth.domain.model.CookieEntity
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "ResultInfo")
class AuthXmlDto {
    /**
     * The default is the four-character string "null", not a Kotlin null, and transformer passes
     * it into AppToWebEntity when the attribute is absent.
     */
    @get:Attribute(name = "result", required = false)
    @set:Attribute(name = "result", required = false)
    var result: String = "null"

    @get:Attribute(name = "result_desc", required = false)
    @set:Attribute(name = "result_desc", required = false)
    var result_desc: String = "null"

    @get:Attribute(name = "expire_time", required = false)
    @set:Attribute(name = "expire_time", required = false)
    var expire_time: String = "null"

    class Cookie {
        @get:Element(name = "Domain", required = false)
        @set:Element(name = "Domain", required = false)
        var domain: String = ""

        @get:Element(name = "Name", required = false)
        @set:Element(name = "Name", required = false)
        var name: String = ""

        @get:Element(name = "Value", required = false)
        @set:Element(name = "Value", required = false)
        var value: String = ""

        @get:Element(name = "MaxAge", required = false)
        @set:Element(name = "MaxAge", required = false)
        var maxAge: String = ""

        @get:Element(name = "Path", required = false)
        @set:Element(name = "Path", required = false)
        var path: String = ""
    }

    /**
     * A missing Cookies element leaves this list empty, so the entity gets an empty cookie list.
     */
    @get:ElementList(name = "Cookies", required = false)
    @set:ElementList(name = "Cookies", required = false)
    var cookies = ArrayList<Cookie>()

    fun transformer(): AppToWebEntity {

        val list = arrayListOf<CookieEntity>()

        if (cookies.size > 0) {
            for (i in 0 until cookies.size) {
                list.add(
                    CookieEntity(
                        cookies[i].domain,
                        cookies[i].name,
                        cookies[i].value,
                        cookies[i].maxAge,
                        cookies[i].path
                    )
                )
            }
        }
        // Arguments follow AppToWebEntity's parameter order (expire_time, result, result_desc),
        // not the field order declared above.
        return AppToWebEntity(
            expire_time,
            result,
            result_desc,
            list
        )


    }
}
