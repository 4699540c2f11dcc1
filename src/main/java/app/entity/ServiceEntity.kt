/*
 * Mutable holder; releaseDate defaults to the current time at the moment each instance is built.
 */
package app.entity

import java.util.Date

data class ServiceEntity(
    var sdkVer: String = "",
    var version: String = "",
    var releaseDate: Date = Date(),
)
