/*
 * Holds mutable video ad settings such as bitrate, load timeout, roll type, language, live flag
 * and volume, plus a set of accepted media types. The set starts with progressive MP4 only.
 * Turning HLS support on or off adds or removes every MimeType with streaming delivery, and the
 * getters return list copies instead of the set itself.
 */
package com.naver.gfpsdk

import android.view.View
import android.widget.FrameLayout
import androidx.annotation.FloatRange
import androidx.annotation.IntRange
import com.naver.gfpsdk.mediation.AdVideoPlayer
import vast.MediaDelivery
import ads.rendering.MimeType

class GfpVideoAdOptions {

    companion object {
        /**
         * Sentinel for a value that was never set; the bitrateKbps annotation uses it as its lower
         * bound.
         */
        const val UNSET_VALUE = -1
    }

    private val videoAdMimeTypes = mutableSetOf(MimeType.PROGRESSIVE_MP4)

    @IntRange(from = UNSET_VALUE.toLong())
    var bitrateKbps: Int = UNSET_VALUE

    /**
     * Loading timeout in milliseconds. default: 8000(ms)
     */
    @IntRange(from = 0)
    var videoLoadTimeout: Int = 8000

    private var adVideoPlayer: AdVideoPlayer? = null

    private var adUiContainer: FrameLayout? = null

    var linearAdType: LinearAdType = LinearAdType.PRE_ROLL

    var language: GfpLanguage = GfpLanguage.SYSTEM

    /**
     * Whether the content is a live stream (default: false)
     */
    var isLive: Boolean = false

    var adCountView: View? = null

    /**
     * Ad Video Volume(range: 0.0f~1.0f)
     */
    @FloatRange(from = 0.0, to = 1.0)
    var adVolume: Float? = null

    @Deprecated("Not used anymore, This will be removed in the future.")
    fun getAdVideoPlayer(): AdVideoPlayer? = adVideoPlayer

    @Deprecated("Not used anymore, This will be removed in the future.")
    fun setAdVideoPlayer(adVideoPlayer: AdVideoPlayer) {
        this.adVideoPlayer = adVideoPlayer
    }

    @Deprecated("Not used anymore, This will be removed in the future.")
    fun getAdUiContainer(): FrameLayout? = adUiContainer

    @Deprecated("Not used anymore, This will be removed in the future.")
    fun setAdUiContainer(adUiContainer: FrameLayout) {
        this.adUiContainer = adUiContainer
    }

    /**
     * Maps each accepted MimeType to its value, in insertion order, since mutableSetOf keeps that
     * order.
     */
    fun getMimeTypes() = videoAdMimeTypes.map { it.value }
    fun getVideoAdMimeTypes(): List<MimeType> = videoAdMimeTypes.toList()

    fun setSupportedStreamingHLS(supported: Boolean) {
        val otherStreamingTypes = MimeType.values().filter { it.delivery == MediaDelivery.STREAMING }.toList()
        if (supported) {
            videoAdMimeTypes.addAll(otherStreamingTypes)
        } else {
            // Because this is a set, repeating the same call adds no duplicates and removes
            // nothing further.
            videoAdMimeTypes.removeAll(otherStreamingTypes.toSet())
        }
    }
}
