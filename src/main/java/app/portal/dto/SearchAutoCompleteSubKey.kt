/*
 * Immutable Jackson-mapped autocomplete entry; metaCnt is read from JSON, not computed from meta.
 */
package app.portal.dto

import com.fasterxml.jackson.annotation.JsonProperty

data class SearchAutoCompleteSubKey(
		@JsonProperty("highlighted") val highlighted: List<List<Int>>,
		@JsonProperty("keyword") val keyword: String,
		@JsonProperty("meta") val meta: List<SearchAutoCompleteMeta>,
		@JsonProperty("metaCnt") val metaCnt: Int,
	)
