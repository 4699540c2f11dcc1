/*
 * Holds the JSON response of a bookmark delete call. delCount, seq and the bookmarkSeq list are
 * passed on by the mapper, and success depends on both rspCode and process.
 */
package app.portal.dto

import java.util.ArrayList

/**
 * 찜하기 삭제 응답 DTO
 */
class BookmarkDeleteDto {

    @com.fasterxml.jackson.annotation.JsonProperty("delCount")
    var delCount: Int = 0

    @com.fasterxml.jackson.annotation.JsonProperty("seq")
    var seq: Long = 0

    @com.fasterxml.jackson.annotation.JsonProperty("rspCode")
    var rspCode: String = ""

    @com.fasterxml.jackson.annotation.JsonProperty("rspMsg")
    var rspMsg: String = ""

    @com.fasterxml.jackson.annotation.JsonProperty("svcInstNo")
    var svcInstNo: String = ""

    @com.fasterxml.jackson.annotation.JsonProperty("process")
    var process: String = ""

    /**
     * Nullable, so an explicit JSON null replaces the empty default list.
     */
    @com.fasterxml.jackson.annotation.JsonProperty("bookmarkSeq")
    var bookmarkSeq: ArrayList<Long>? = arrayListOf()

    /**
     * True only when rspCode is "200" and process is exactly "DELETE". For example, rspCode "200"
     * with process "UPDATE" reads as false.
     */
    val isDeleted: Boolean
        get() = rspCode == "200" && process == "DELETE"
}
