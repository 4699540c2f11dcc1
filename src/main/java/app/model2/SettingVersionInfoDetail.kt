/*
 * Pairs a version number with its detail text, both mutable strings.
 */
package app.model2

data class SettingVersionInfoDetail(
    var versionNumber: String,
    var versionDetail: String
)
