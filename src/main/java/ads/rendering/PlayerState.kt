package ads.rendering

/** The state of the video player an ad plays in. */
enum class PlayerState {
    STATE_NONE,
    STATE_PLAYING,
    STATE_PAUSED,
    STATE_ENDED,
}
