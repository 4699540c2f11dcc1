/*
 * Maps the capitalised JSON keys Head, Data and AOS_More onto head, a SisarankData list, and more.
 */
package app.portal.dto

import com.fasterxml.jackson.annotation.JsonProperty

data class SisarankResult (
    @JsonProperty("Head") val head: String,
    @JsonProperty("Data") val data: List<SisarankData>,
    @JsonProperty("AOS_More") val more: String,
    ) {

    override fun toString(): String {
        return "SISARANK(head=$head, data=$data, more=$more)"
    }
}
