package com.drabenia.auth.data.source.remote.dto

import com.drabenia.auth.domain.model.AppToWebEntity
import com.drabenia.auth.domain.model.CookieEntity
import o9.a_2
import o9.d_2
import o9.f_2
import o9.o_2

@o_2(name = "ResultInfo")
class AuthXmlDto {
    /**
     * When this element is missing, the field keeps the literal text "null", not an empty string,
     * and that text reaches the entity.
     */
    @get:a_2(name = "result", required = false)
    @set:a_2(name = "result", required = false)
    var result: String = "null"

    @get:a_2(name = "result_desc", required = false)
    @set:a_2(name = "result_desc", required = false)
    var result_desc: String = "null"

    @get:a_2(name = "expire_time", required = false)
    @set:a_2(name = "expire_time", required = false)
    var expire_time: String = "null"

    /**
     * Any missing child element leaves its field as an empty string.
     */
    class Cookie {
        @get:d_2(name = "Domain", required = false)
        @set:d_2(name = "Domain", required = false)
        var domain: String = ""

        @get:d_2(name = "Name", required = false)
        @set:d_2(name = "Name", required = false)
        var name: String = ""

        @get:d_2(name = "Value", required = false)
        @set:d_2(name = "Value", required = false)
        var value: String = ""

        @get:d_2(name = "MaxAge", required = false)
        @set:d_2(name = "MaxAge", required = false)
        var maxAge: String = ""

        @get:d_2(name = "Path", required = false)
        @set:d_2(name = "Path", required = false)
        var path: String = ""
    }

    @get:f_2(name = "Cookies", required = false)
    @set:f_2(name = "Cookies", required = false)
    var cookies = ArrayList<Cookie>()

    /**
     * Copies every cookie, keeping order, so an empty Cookies list gives an empty list.
     */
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
        // Arguments are positional and must follow the constructor order expire_time, result,
        // result_desc, cookies.
        return AppToWebEntity(
            expire_time,
            result,
            result_desc,
            list
        )


    }
}
