/*
 * Same shape as the Sisarank result but holding SpoData entries; toString labels it SPORANK.
 */
package app.portal.dto

import com.fasterxml.jackson.annotation.JsonProperty

data class SporankResult (
    @JsonProperty("Head") val head: String,
    @JsonProperty("Data") val data: List<SpoData>,
    @JsonProperty("AOS_More") val more: String,
    ) {

    override fun toString(): String {
        return "SPORANK(head=$head, data=$data, more=$more)"
    }
}
