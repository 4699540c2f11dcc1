/*
 * Autocomplete metadata bound by Jackson, with four non-null string fields read from JSON keys of
 * the same names; toString prints all four.
 */
package app.portal.dto

import com.fasterxml.jackson.annotation.JsonProperty

data class SearchAutoCompleteMeta(
    @JsonProperty("collCode") val collCode: String,
    @JsonProperty("contKey") val contKey: String,
    @JsonProperty("img") val img: String,
    @JsonProperty("info") val info: String,
) {

    override fun toString(): String {
        return "SearchAutoCompleteMeta(collCode=$collCode, contKey=$contKey, img=$img, info=$info)"
    }
}
