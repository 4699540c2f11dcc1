package diagnostics

/** The last screen state the system reported (on or off). */
object ScreenState {
    @Volatile
    var isScreenOn: Boolean = true
        private set

    @JvmStatic
    fun setScreenState(screenOn: Boolean) {
        isScreenOn = screenOn
    }
}
