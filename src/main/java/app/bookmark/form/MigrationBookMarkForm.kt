/*
 * Holds one bookmark's nullable title and URL, as an element of MigrationForm's bookmarkList.
 */
package app.bookmark.form

import com.fasterxml.jackson.annotation.JsonProperty

data class MigrationBookMarkForm(
		@field:JsonProperty("bookmarkTitle")
		var bookmarkTitle: String?,

		@field:JsonProperty("bookmarkUrl")
		var bookmarkUrl: String?
)
