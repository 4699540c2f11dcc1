/*
 * Carries playback position, buffered time and duration in milliseconds, plus the position rounded
 * to whole seconds.
 */
package ads.rendering

import kotlin.math.roundToLong

data class VideoProgressUpdate(
    val currentTimeMillis: Long,
    val bufferedTimeMillis: Long,
    val durationTimeMillis: Long
) {
    val currentTimeSeconds: Long = when {
        // Zero or negative time gives -1; otherwise 1500 ms rounds to 2.
        currentTimeMillis <= 0 -> -1
        else -> (currentTimeMillis.toDouble() / 1_000).roundToLong()
    }
    companion object {
        @JvmField
        val NOT_SET: VideoProgressUpdate = VideoProgressUpdate(-1, -1, -1)
    }
}
