package vast

/** The adType attribute of a VAST <Ad>. */
enum class AdType(val value: String) {
    VIDEO("video"),
    AUDIO("audio"),
    HYBRID("hybrid");

    companion object {
        @JvmStatic
        fun fromValue(value: String?): AdType? = entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
