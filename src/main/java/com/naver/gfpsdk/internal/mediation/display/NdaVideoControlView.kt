/*
 * Provides a playback control view built from a clickable layout, where any click dispatches a
 * call-to-action event, plus a factory that creates it.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes
import com.naver.ads.video.player.ResolvedAdView
import com.naver.ads.video.player.ViewEvent
import com.naver.gfpsdk.mediation.nda.R

@SuppressLint("ViewConstructor")
internal class NdaVideoControlView private constructor(context: Context, layoutRes: Int) :
    PlaybackControlView(context, layoutRes) {

    /**
     * The clicked view is ignored, so every click reports the same event.
     */
    override fun onClick(v: View?) {
        dispatchEvent(ViewEvent.CtaClicked)
    }

    class Factory : ResolvedAdView.Factory {
        @LayoutRes
        private val layoutRes = R.layout.gfp__ad__out_stream_video_control_view_for_clickable

        override fun create(context: Context): ResolvedAdView {
            return NdaVideoControlView(context, layoutRes)
        }
    }
}
