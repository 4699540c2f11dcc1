/*
 * Data holder for a bookmark to insert; url is the only field that has no default and cannot be
 * null.
 */
package app.entity

data class InsertBookMarkEntity (
    var seq: Long = 0L,
    var title: String?,
    var url: String,
    var thumbnailUrl: String?
)
