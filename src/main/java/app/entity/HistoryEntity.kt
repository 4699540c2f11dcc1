package app.entity

/**
 * Plain class, not data class, so equality is by reference, not field values.
 */
class HistoryEntity(
    var sortOrder: Int = 0,
    var title: String? = "",
    var url: String = "",
    var visitTime: Long? = 0,
    var thumbnailUrl: String? = "",
    var thumbnail: ByteArray? = null,
    var favicon: ByteArray? = null,
    var sortOrder2: Int? = 0,
    var visitCount: Int? = 0,
    var memo: String? = "",
    var pinned: Boolean = false
)
