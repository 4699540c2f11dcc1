/*
 * Mutable holder; all three fields default to an empty string or zero, so no arguments are needed.
 */
package app.entity

data class LinkListEntity(
    var id: String = "",
    var osVersion: Int = 0,
    var appLink: String = ""
)
