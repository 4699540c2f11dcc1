/*
 * Holds an id, an OS version number and an app link, all mutable.
 */
package app.model2

data class LinkListInfo
    (
    var id: String,
    var osVersion: Int,
    var appLink: String
)
