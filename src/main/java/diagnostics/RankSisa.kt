package diagnostics

/** The last screen state the system reported (on or off). */
object RankSisa {
    @Volatile
    var isScreenOn: Boolean = true
        private set

    @JvmStatic
    fun setScreenState(screenOn: Boolean) {
        isScreenOn = screenOn
    }
}
