package mraid

/** Where an MRAID ad is placed: in the page content, or over the whole screen. */
enum class MraidPlacementType(val value: String) {
    INLINE("inline"),
    INTERSTITIAL("interstitial"),
}
