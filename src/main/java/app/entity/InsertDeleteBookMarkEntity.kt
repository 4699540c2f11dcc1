/*
 * Mutable holder: isSuccess defaults false, bookmarkSeq zero, and process must be given but may be
 * null.
 */
package app.entity

data class InsertDeleteBookMarkEntity(
    var isSuccess: Boolean = false,
    var bookmarkSeq: Long = 0,
    var process: String?
)
