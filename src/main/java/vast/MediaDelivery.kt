package vast

/** The delivery attribute of a VAST media file. */
enum class MediaDelivery(val value: String) {
    PROGRESSIVE("progressive"),
    STREAMING("streaming");

    companion object {
        @JvmStatic
        fun fromString(value: String?): MediaDelivery? = entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
