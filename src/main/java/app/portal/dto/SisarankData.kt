/*
 * One ranking entry, a title and url read from JSON; toString labels it SISARANKData.
 */
package app.portal.dto

import com.fasterxml.jackson.annotation.JsonProperty

data class SisarankData(
    @JsonProperty("title") val title: String,
    @JsonProperty("url") val url: String,
) {

    override fun toString(): String {
        return "SISARANKData(title=$title, url=$url)"
    }
}
