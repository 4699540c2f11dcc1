/*
 * Binds a JSON object with a bookmark title, URL, tag and thumbnail URL, all nullable.
 */
package app.bookmark.form

import com.fasterxml.jackson.annotation.JsonProperty

data class InsertBookMarkForm(
		@field:JsonProperty("bookmarkTitle")
		var bookmarkTitle: String?,

		@field:JsonProperty("bookmarkUrl")
		var bookmarkUrl: String?,

		@field:JsonProperty("tag")
		var tag: String?,

		@field:JsonProperty("thumbUrl")
		var thumbUrl: String?
)
