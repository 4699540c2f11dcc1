/*
 * Reads an XML element named response into mutable string fields and a nested Info, through Simple
 * XML annotations on each property's getter and setter. Every element is optional, so any missing
 * tag keeps its empty-string default. transformer then turns the parsed result into a
 * MemberEntity.
 */
package com.drabenia.auth.data.source.remote.dto

import com.drabenia.auth.domain.model.MemberEntity
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(
    name = "response"
)
class AuthMemberDto {

    @get:Element(
        name = "rcode",
        required = false
    )
    @set:Element(
        name = "rcode",
        required = false
    )
    var rcode = ""

    @get:Element(
        name = "rmsg",
        required = false
    )
    @set:Element(
        name = "rmsg",
        required = false
    )
    var rmsg = ""

    @get:Element(
        name = "class",
        required = false
    )
    @set:Element(
        name = "class",
        required = false
    )
    var classN = ""

    @get:Element(
        name = "minfo",
        required = false
    )
    @set:Element(
        name = "minfo",
        required = false
    )
    /**
     * Starts as an empty Info, so transformer gets empty strings rather than failing when no minfo
     * element was set.
     */
    var minfo = Info()

    /**
     * Only nid and name are carried over; rcode, rmsg, class and cmn are left out of the entity.
     */
    fun transformer(): MemberEntity = MemberEntity(minfo.nid, minfo.name)

    class Info {
        @get:Element(
            name = "nid",
            required = false
        )
        @set:Element(
            name = "nid",
            required = false
        )
        var nid = ""
        @get:Element(
            name = "name",
            required = false
        )
        @set:Element(
            name = "name",
            required = false
        )
        var name = ""
        @get:Element(
            name = "cmn",
            required = false
        )
        @set:Element(
            name = "cmn",
            required = false
        )
        var cmn = ""
    }
}
