package ads.rendering

import vast.MediaDelivery

/** The media file types the player can play, with the VAST MIME [value] and its [delivery]. */
enum class MimeType(val value: String, val delivery: MediaDelivery) {
    PROGRESSIVE_MP4("video/mp4", MediaDelivery.PROGRESSIVE),
    PROGRESSIVE_WEBM("video/webm", MediaDelivery.PROGRESSIVE),
    PROGRESSIVE_3GPP("video/3gpp", MediaDelivery.PROGRESSIVE),
    STREAMING_HLS("application/x-mpegURL", MediaDelivery.STREAMING),
    STREAMING_DASH("application/dash+xml", MediaDelivery.STREAMING),
}
