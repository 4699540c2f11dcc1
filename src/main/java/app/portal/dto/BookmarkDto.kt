/*
 * Holds one bookmark record for JSON mapping with Jackson, each property bound to a same-named
 * key; strings default to empty and only tag and thumbUrl accept null.
 */
package app.portal.dto

import com.fasterxml.jackson.annotation.JsonProperty

class BookmarkDto {
    @JsonProperty("bookmarkSeq")
    var bookmarkSeq: Long = 0

    @JsonProperty("bookmarkTitle")
    var bookmarkTitle: String = ""

    @JsonProperty("bookmarkUrl")
    var bookmarkUrl: String = ""

    @JsonProperty("createDt")
    var createDt: String = ""

    @JsonProperty("modifyDt")
    var modifyDt: String = ""

    @JsonProperty("svcInstNo")
    var svcInstNo: String = ""

    @JsonProperty("tag")
    var tag: String? = ""

    @JsonProperty("thumbUrl")
    var thumbUrl: String? = ""
}
