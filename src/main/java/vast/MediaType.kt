package vast

/** The mediaType attribute of a VAST Mezzanine file. */
enum class MediaType(val value: String) {
    MEDIA_TYPE_2D("2D"),
    MEDIA_TYPE_3D("3D"),
    MEDIA_TYPE_360("360");

    companion object {
        @JvmStatic
        fun fromString(value: String?): MediaType? = entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
