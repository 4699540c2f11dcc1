/*
 * Binds a JSON object naming one bookmark by its non-nullable bookmarkSeq, with nullable title,
 * URL, tag and thumbnail URL.
 */
package app.bookmark.form

import com.fasterxml.jackson.annotation.JsonProperty

data class UpdateBookMarkForm(
		@field:JsonProperty("bookmarkSeq")
		var bookmarkSeq:Long,
		@field:JsonProperty("bookmarkTitle")
		var bookmarkTitle: String?,

		@field:JsonProperty("bookmarkUrl")
		var bookmarkUrl: String?,

		@field:JsonProperty("tag")
		var tag: String?,

		@field:JsonProperty("thumbUrl")
		var thumbUrl: String?
)
