/*
 * Adds VastEventListener extensions that pair a URI or raw extension with an event type, error
 * code or wrapper depth.
 */
package ads.vast

import android.net.Uri
import com.naver.ads.video.vast.raw.Extension
import tracking.TrackingEvent

fun VastEventListener.trackProgress(
    uri: Uri,
    eventType: Int,
    wrapperDepth: Long
) {
}

fun VastEventListener.trackError(
    uri: Uri,
    eventType: Int,
    errorCode: TrackingEvent?
) {
}

fun VastEventListener.trackRawVast(
    rawVast: Extension,
    adUri: Uri?,
    wrapperDepth: Int
) {
}
