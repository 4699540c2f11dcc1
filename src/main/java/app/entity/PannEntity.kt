/*
 * Response envelope: mashup metadata plus a nested PannInfoEntity that carries the paged article
 * list.
 */
package app.entity

/**
 * No field has a default, so all ten must be supplied.
 */
data class PannEntity (
    var mashupCode: Int,            // 코드번호
    var mashupMessage: String,      // 메세지
    var mashupVersion: String,      // 버전
    var mashupType: String,
    var mashupDate: String,         // 통신시간
    var mashupTitle: String,        // 제목
    var pannInfo: PannInfoEntity,
    var mashupUri: String,
    var mashupElapsed: Double,      // 응답시간
    var mashupCache: Int,            // 캐시카운트
)
