/*
 * Holds an SDK version string, a version string and a release Date.
 */
package app.model2

import java.util.Date

data class VersionInfo(
    var sdkVer: String,
    var version: String,
    var releaseDate: Date
)
