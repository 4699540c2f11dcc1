package ads.rendering

import java.util.Locale

/** Formats a playback position for the player's time label. */
object TimeFormatter {

    /**
     * "m:ss" below one hour, "h:mm:ss" from one hour on; a negative (unset) position shows as
     * "0:00". For example 75_000 gives "1:15".
     */
    @JvmStatic
    fun formatTime(millis: Long): String {
        val totalSeconds = millis.coerceAtLeast(0L) / 1_000L
        val hours = totalSeconds / 3_600L
        val minutes = totalSeconds % 3_600L / 60L
        val seconds = totalSeconds % 60L
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%d:%02d", minutes, seconds)
        }
    }
}
