/*
 * Mutable page record holding title, url, visit time, raw icon and thumbnail bytes, type codes and
 * a selection flag.
 */
package app.entity

/**
 * A plain class rather than a data class, so two instances are equal only when they are the same
 * object.
 */
class HistoryEntity(
    var id: Int = 0,
    var title: String? = "",
    var url: String = "",
    var visitTime: Long? = 0,
    var createdDate: String? = "",
    var favIcon: ByteArray? = null,
    var thumbnail: ByteArray? = null,
    var bookmarkType: Int? = 0,
    var historyType: Int? = 0,
    var type: String? = "",
    var isSelected: Boolean = false
)
