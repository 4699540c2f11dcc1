package app.portal.dto

/**
 * 마이그레이션 플래그 응답 DTO
 */
class MigrationResultDto {

    @com.fasterxml.jackson.annotation.JsonProperty("rspCode")
    var rspCode: String = ""

    @com.fasterxml.jackson.annotation.JsonProperty("rspMsg")
    var rspMsg: String = ""

    /**
     * The comparison with "Y" is case-sensitive, so a lowercase "y" reads as not migrated.
     */
    @com.fasterxml.jackson.annotation.JsonProperty("migrationYn")
    var migrationYn: String = ""

    /**
     * 마이그레이션 미완료 여부
     *
     * migrationYn이 "Y"이면 false, 그 외("N", "" 등)는 true.
     */
    val isNotMigrated: Boolean
        get() = migrationYn != "Y"
}
