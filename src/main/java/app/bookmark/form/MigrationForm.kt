/*
 * Binds a JSON object holding a list of MigrationBookMarkForm entries, a debug flag and
 * threadSize.
 */
package app.bookmark.form

import com.fasterxml.jackson.annotation.JsonProperty

data class MigrationForm(
		@field:JsonProperty("bookmarkList")
		var bookmarkList: MutableList<MigrationBookMarkForm>,
		@field:JsonProperty("debug")
		var debug: Boolean,
		@field:JsonProperty("threadSize")
		var threadSize: Int
)
