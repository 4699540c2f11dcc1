/*
 * Holds a generic JSON result with rspCode, rspMsg and svcInstNo. isSuccess is true only for
 * rspCode "200", so any other or missing code fails.
 */
package app.portal.dto

/**
 * 기본 결과 DTO
 */
class ResultDto {

    @com.fasterxml.jackson.annotation.JsonProperty("rspCode")
    var rspCode: String = ""

    @com.fasterxml.jackson.annotation.JsonProperty("rspMsg")
    var rspMsg: String = ""

    @com.fasterxml.jackson.annotation.JsonProperty("svcInstNo")
    var svcInstNo: String = ""

    /**
     * API 성공 여부 확인
     */
    val isSuccess: Boolean
        get() = rspCode == "200"
}
