package ads.rendering

import com.naver.ads.video.vast.raw.MediaFile

/** The order in which the media files of a linear creative are tried. */
object MediaFileOrdering {

    object Ordering {
        /**
         * Files of a MIME type earlier in [OptimizationOptions.mimeTypes] come first; then files
         * within [OptimizationOptions.maxBitrateKbps] (all files when it is not positive, or when a
         * file states no bitrate), the highest bitrate first; then the files over it, the lowest first.
         */
        @JvmStatic
        fun comparator(options: OptimizationOptions): Comparator<MediaFile> {
            val mimeOrder = options.mimeTypes.map { it.value }
            val maxBitrate = options.maxBitrateKbps
            fun withinLimit(file: MediaFile): Boolean =
                maxBitrate <= 0 || (file.bitrate ?: 0) <= maxBitrate
            return compareBy<MediaFile> { file ->
                mimeOrder.indexOf(file.type).let { if (it < 0) Int.MAX_VALUE else it }
            }.thenBy { file ->
                if (withinLimit(file)) 0 else 1
            }.thenBy { file ->
                val bitrate = file.bitrate ?: 0
                if (withinLimit(file)) -bitrate else bitrate
            }
        }
    }
}
