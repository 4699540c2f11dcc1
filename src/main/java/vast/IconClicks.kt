package vast

/** VAST <IconClicks> of an industry icon. */
interface IconClicks {
    val iconClickThrough: String?
    val iconClickTrackings: List<String>
}
