/*
 * Holds a package name and a lastVer string, each with a default.
 */
package app.entity

data class PackageEntity(
    var packageName: String = "",
    var lastVer: String = ""
)
