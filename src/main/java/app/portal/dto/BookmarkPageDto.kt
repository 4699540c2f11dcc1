package app.portal.dto

import java.util.ArrayList

/**
 * 북마크 페이지 응답 DTO (페이징 처리용)
 *
 * 페이징 파라미터:
 * 1. hasNext: 다음 페이지 존재 여부
 * 2. last: 마지막 페이지 여부
 * 3. numberOfElements: 현재 페이지 요소 개수
 * 4. size: 페이지 크기
 * 5. totalElements: 전체 북마크 개수
 * 6. totalPages: 전체 페이지 수
 */
class BookmarkPageDto {

    @com.fasterxml.jackson.annotation.JsonProperty("hasNext")
    var hasNext: Boolean = false

    @com.fasterxml.jackson.annotation.JsonProperty("last")
    var last: Boolean = false

    @com.fasterxml.jackson.annotation.JsonProperty("numberOfElements")
    var numberOfElements: Int = 0

    @com.fasterxml.jackson.annotation.JsonProperty("size")
    var size: Int = 0

    @com.fasterxml.jackson.annotation.JsonProperty("totalElements")
    var totalElements: Int = 0

    @com.fasterxml.jackson.annotation.JsonProperty("totalPages")
    var totalPages: Int = 0

    /**
     * isSuccess reads this code. "200" and "204" both count as success, and any other value is
     * failure.
     */
    @com.fasterxml.jackson.annotation.JsonProperty("rspCode")
    var rspCode: String = ""

    @com.fasterxml.jackson.annotation.JsonProperty("rspMsg")
    var rspMsg: String = ""

    /**
     * Nullable because the payload may carry null here. toBookmarkPage turns null into an empty
     * list, so the entity never receives null.
     */
    @com.fasterxml.jackson.annotation.JsonProperty("bookmarkList")
    var bookmarkList: ArrayList<BookmarkDto>? = arrayListOf()

    /**
     * API 성공 여부 확인
     */
    val isSuccess: Boolean
        get() = rspCode == "200" || rspCode == "204"
}
