/*
 * Holds the JSON response of a bookmark add call. Jackson binds each field to its named key, and a
 * key that is absent leaves the field at its default of 0 or empty.
 */
package app.portal.dto

/**
 * 찜하기 추가 응답 DTO
 */
class BookmarkAddDto {

    @com.fasterxml.jackson.annotation.JsonProperty("bookmarkSeq")
    var bookmarkSeq: Long = 0

    /**
     * Success is an exact string match on "200", so a code such as "201" counts as failure.
     */
    @com.fasterxml.jackson.annotation.JsonProperty("rspCode")
    var rspCode: String = ""

    @com.fasterxml.jackson.annotation.JsonProperty("rspMsg")
    var rspMsg: String = ""

    @com.fasterxml.jackson.annotation.JsonProperty("svcInstNo")
    var svcInstNo: String = ""

    @com.fasterxml.jackson.annotation.JsonProperty("process")
    var process: String = ""

    /**
     * API 성공 여부 확인
     */
    val isSuccess: Boolean
        get() = rspCode == "200"
}
