/*
 * Binds a JSON object holding bookmark sequence numbers and two boolean flags, delAll and
 * delExcept.
 */
package app.bookmark.form

import com.fasterxml.jackson.annotation.JsonProperty

data class DeleteBookMarkForm(
		@field:JsonProperty("bookmarkSeq")
		var bookmarkSeq: List<Long>,
		@field:JsonProperty("delAll")
		var delAll: Boolean,
		@field:JsonProperty("delExcept")
		var delExcept: Boolean
)
