package app.entity

import java.text.SimpleDateFormat
import java.util.Date

class FeedItem(
    var id: Int = 0,
    var bookMark: Int? = 0,
    var title: String? = "",
    var url: String,
    var visits: Int? = 0,
    var usedDate: Long?= 0,
    var createdDate: Long? = 0,
    var favIcon : ByteArray? = null,
    var thumbnail: ByteArray? = null
) {
    val formattedDate: String?
        get() {
            // A null createdDate yields an empty string. Otherwise it is read as epoch milliseconds
            // in the default zone, so 0 gives 1970.01 under UTC.
            return createdDate?.let {
                val date = Date(it)
                val format = SimpleDateFormat("yyyy.MM")
                format.format(date)
            } ?: ""
        }
}
