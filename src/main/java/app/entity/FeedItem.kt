package app.entity

import java.text.SimpleDateFormat
import java.util.Date

class FeedItem(
    var type: Int = 0,
    var count: Int? = 0,
    var title: String? = "",
    var url: String,
    var rank: Int? = 0,
    var fileSize: Long?= 0,
    var timestamp: Long? = 0,
    var thumbnail : ByteArray? = null,
    var icon: ByteArray? = null
) {
    val formattedDate: String?
        get() {
            // A null timestamp yields an empty string. Otherwise it is read as epoch milliseconds
            // in the default zone, so 0 gives 1970.01 under UTC.
            return timestamp?.let {
                val date = Date(it)
                val format = SimpleDateFormat("yyyy.MM")
                format.format(date)
            } ?: ""
        }
}
