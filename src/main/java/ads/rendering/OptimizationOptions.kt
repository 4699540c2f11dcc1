package ads.rendering

/**
 * How the media files of a linear creative are chosen: allowed [mimeTypes] and the bitrate
 * ([maxBitrateKbps], -1 for no limit) the files are ordered by.
 */
interface OptimizationOptions {
    val maxBitrateKbps: Int
    val mimeTypes: List<MimeType>
}
