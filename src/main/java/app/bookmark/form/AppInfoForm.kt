/*
 * Maps a JSON object of app and device details onto nullable String properties, each tied to its
 * JSON key through the backing field.
 */
package app.bookmark.form

import com.fasterxml.jackson.annotation.JsonProperty

class AppInfoForm(
		@field:JsonProperty("ukey")
		var ukey: String?,
		@field:JsonProperty("appName")
		var appName: String?,
		@field:JsonProperty("appVersion")
		var appVersion: String?,
		@field:JsonProperty("osType")
		var osType: String?,
		@field:JsonProperty("osVersion")
		var osVersion: String?,
		@field:JsonProperty("token")
		var token: String?,
		@field:JsonProperty("appOptions")
		var appOptions: String?,
		@field:JsonProperty("deviceModel")
		var deviceModel: String?
)
{
		/**
		 * Not a constructor parameter, so it starts at false and an absent key leaves it there;
		 * etiquetteStart and etiquetteEnd likewise keep empty strings.
		 */
		@JsonProperty("etiquetteEnable")
		var etiquetteEnable: Boolean = false

		@JsonProperty("etiquetteStart")
		var etiquetteStart: String = ""

		@JsonProperty("etiquetteEnd")
		var etiquetteEnd: String = ""
}
