/*
 * Carries one media file's address, bitrate, size, MIME type and optional delivery, with a kbps
 * bitrate ceiling.
 */
package ads.vast

import vast.MediaDelivery

data class ResolvedAdMediaInfo(
    val mediaUrl: String,
    val mediaBitrate: Int,
    val mediaWidth: Int,
    val mediaHeight: Int,
    val mediaType: String,
    val mediaDelivery: MediaDelivery?,
    val maxBitrateKbps: Int,
)
