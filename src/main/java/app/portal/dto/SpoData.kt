package app.portal.dto

/**
 * SPO 항목
 */
data class SpoData(
    @com.fasterxml.jackson.annotation.JsonProperty("title")
    val title: String,
    
    @com.fasterxml.jackson.annotation.JsonProperty("url")
    val url: String
)
