package app.portal.dto

/**
 * ENTRANK 항목
 */
data class ENTRANKData(
    @com.fasterxml.jackson.annotation.JsonProperty("title")
    val title: String,
    
    @com.fasterxml.jackson.annotation.JsonProperty("url")
    val url: String
)
