/*
 * Holds the JSON response of a bookmark update call and offers two success checks of different
 * strictness.
 */
package app.portal.dto

/**
 * 찜하기 수정 응답 DTO
 */
class BookmarkUpdateDto {

    @com.fasterxml.jackson.annotation.JsonProperty("bookmarkSeq")
    var bookmarkSeq: Long = 0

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
        get() = rspCode == "200" || rspCode == "201"

    /**
     * Stricter than isSuccess because it needs rspCode "200" and process "UPDATE". For example,
     * rspCode "201" makes isSuccess true but isUpdated false, and the mapper reads only isSuccess.
     */
    val isUpdated: Boolean
        get() = rspCode == "200" && process == "UPDATE"
}
