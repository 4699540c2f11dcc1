package ads.rendering

/** Whether an ad error happened while loading the ad or while playing it. */
enum class AdErrorCategory {
    LOAD,
    PLAY,
}
