package tracking

/** The VAST <Tracking event="..."> names. */
enum class TrackingEvent(val value: String) {
    CREATIVE_VIEW("creativeView"),
    START("start"),
    FIRST_QUARTILE("firstQuartile"),
    MID_POINT("midpoint"),
    THIRD_QUARTILE("thirdQuartile"),
    COMPLETE("complete"),
    MUTE("mute"),
    UNMUTE("unmute"),
    PAUSE("pause"),
    RESUME("resume"),
    REWIND("rewind"),
    SKIP("skip"),
    PLAYER_EXPAND("playerExpand"),
    PLAYER_COLLAPSE("playerCollapse"),
    PROGRESS("progress"),
    CLOSE_LINEAR("closeLinear"),
    LOADED("loaded"),
    NOT_USED("notUsed"),
    OTHER_AD_INTERACTION("otherAdInteraction"),
    ACCEPT_INVITATION("acceptInvitation"),
    AD_EXPAND("adExpand"),
    AD_COLLAPSE("adCollapse"),
    MINIMIZE("minimize"),
    CLOSE("close"),
    OVERLAY_VIEW_DURATION("overlayViewDuration"),
    FULLSCREEN("fullscreen"),
    EXIT_FULLSCREEN("exitFullscreen"),
    EXPAND("expand"),
    COLLAPSE("collapse"),
    UNKNOWN("");

    /**
     * Whether the event is tracked once per creative; the state changes a viewer can repeat (mute,
     * pause, rewind, fullscreen, expand...) are tracked each time.
     */
    fun isOneTime(): Boolean = this !in REPEATABLE

    companion object {
        private val REPEATABLE = setOf(
            MUTE, UNMUTE, PAUSE, RESUME, REWIND, PLAYER_EXPAND, PLAYER_COLLAPSE, OTHER_AD_INTERACTION,
            AD_EXPAND, AD_COLLAPSE, FULLSCREEN, EXIT_FULLSCREEN, EXPAND, COLLAPSE,
        )

        /** The event named by the attribute (case-insensitive); UNKNOWN for a missing or other name. */
        @JvmStatic
        fun fromValue(value: String?): TrackingEvent =
            entries.firstOrNull { it != UNKNOWN && it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
