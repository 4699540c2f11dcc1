/*
 * Bookmark data with a default for every field, so it can be built empty; the title and both flags
 * stay mutable.
 */
package app.model2

data class NewBookMarkInfo(
    val bookMarkSeq: Long = 0L,
    var bookMarkTitle: String? = "",
    val bookMarkUrl: String = "",
    val thumbUrl: String? = "",
    val date: String? = "",
    val thumbnail: ByteArray? = null,
    var isShowDate: Boolean = false,
    var isSelected: Boolean = false
)
