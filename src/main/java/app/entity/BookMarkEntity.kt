/*
 * Holds one bookmark record; as a plain class, equality compares identity, not fields.
 */
package app.entity

class BookMarkEntity(
    var seq: Long = 0,
    var title: String?,
    var bookmarkUrl: String,
    var createdDate: String?,
    var modifiedDate: String?,
    var thumbUrl: String?,
)
