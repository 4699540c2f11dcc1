package app.portal.dto

/**
 * ENTRANK API 응답 DTO
 */
data class ENTRANK(
    @com.fasterxml.jackson.annotation.JsonProperty("Head")
    val head: String,
    
    @com.fasterxml.jackson.annotation.JsonProperty("Data")
    val data: List<ENTRANKData>,
    
    @com.fasterxml.jackson.annotation.JsonProperty("AOS_More")
    val more: String
)
