package vast

/** VAST <VideoClicks> of a linear creative. */
interface VideoClicks {
    val clickThrough: String?
    val clickTrackings: List<String>
    val customClicks: List<String>
}
