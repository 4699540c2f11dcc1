/*
 * Response envelope mapped by Jackson; every field starts with a default.
 */
package app.portal.dto

import com.fasterxml.jackson.annotation.JsonProperty

class ResponseHolder {
	@JsonProperty("rspCode") var rspCode = ""
	@JsonProperty("rspMsg") var rspMsg = ""
	@JsonProperty("bookmark") var bookmark: BookmarkDto = BookmarkDto()
}
