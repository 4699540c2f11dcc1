/*
 * Autocomplete response bound by Jackson: the query q plus its suggested subkeys; toString lists
 * both fields.
 */
package app.portal.dto

import com.fasterxml.jackson.annotation.JsonProperty

data class SearchAutoCompleteDto(
    @JsonProperty("q") val q: String,
    @JsonProperty("subkeys") val subkeys: List<SearchAutoCompleteSubKey>,
) {

    override fun toString(): String {
        return "SearchAutoCompleteDto(q=$q, subkeys=$subkeys)"
    }
}
