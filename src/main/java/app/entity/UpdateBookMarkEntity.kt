/*
 * Holds bookmark update data: seq defaults to 0, url is required, and title and thumbnail may be
 * null.
 */
package app.entity

data class UpdateBookMarkEntity(
    var seq: Long = 0,
    var title: String?,
    var url: String,
    var thumbnailUrl: String?,
)
