/*
 * A frame layout that inflates one of two video layouts, exposes the video playback and an
 * auto-play notice view, and toggles that notice. updateAutoPlayNotice shows a formatted countdown
 * only when off Wi-Fi, on auto-replay, and while the remaining time exceeds the auto-play timer;
 * otherwise it hides and clears the notice.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.naver.ads.network.NetworkUtils
import com.naver.ads.video.player.OutStreamVideoAdPlayback
import com.naver.gfpsdk.mediation.nda.R
import java.text.MessageFormat
import connectivity.NetworkType.NETWORK_TYPE_WIFI

class OutStreamVideoView @JvmOverloads constructor(
    context: Context,
    isClickable: Boolean = false,
) : FrameLayout(context) {

    val playback: OutStreamVideoAdPlayback
    val autoPlayNotice: TextView

    init {
        // The clickable flag only picks which layout is inflated; both layouts are expected to
        // contain the playback and notice ids looked up below.
        inflate(
            context,
            if (isClickable) R.layout.gfp__ad__out_stream_video_view_for_clickable
            else R.layout.gfp__ad__out_stream_video_view,
            this
        )
        isFocusable = true

        playback = findViewById(R.id.gfp__ad__video_ad_playback)
        autoPlayNotice = findViewById(R.id.auto_play_notice)
    }

    var volume: Float = 1.0f

    fun setAspectRatio(ratio: Float) = playback.setAspectRatio(ratio)

    fun updateAutoPlayNotice(
        remainingTimeSec: Int,
        autoPlayTimerSec: Long,
        isAutoReplay: Boolean,
    ) {
        val isNotWifiNetwork = NetworkUtils.getNetworkType() != NETWORK_TYPE_WIFI
        // Int.MAX_VALUE counts as no known remaining time and fails the check; e.g. remaining 8000
        // with timer 5000 passes, while remaining 0 fails.
        val isWithin5SecSkip = 0 < remainingTimeSec &&
                remainingTimeSec != Int.MAX_VALUE && remainingTimeSec > autoPlayTimerSec

        if (isNotWifiNetwork && isWithin5SecSkip && isAutoReplay) {
            autoPlayNotice.isVisible = true
            // Integer division truncates, so 8900 is shown as 8 in the message.
            autoPlayNotice.text = MessageFormat.format(
                resources.getString(R.string.gfp__ad__out_stream_video_auto_play_with_time_restriction),
                (remainingTimeSec / 1000)
            )
        } else {
            autoPlayNotice.isGone = true
            autoPlayNotice.text = ""
        }
    }

    companion object {
        @VisibleForTesting
        @JvmStatic
        fun resetForTest() = Unit
    }
}
