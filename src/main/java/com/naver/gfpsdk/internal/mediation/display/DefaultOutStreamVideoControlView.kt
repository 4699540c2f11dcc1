/*
 * A click on the out-stream video area shows the playback controls unless playback has ended, and
 * the shared fadeAnimator fades the playback button out and then removes it from layout. The
 * constructor is private, so the nested factory is the only way to build the view, always with the
 * same control layout.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.view.View
import ads.rendering.PlayerState
import androidx.annotation.LayoutRes
import animation.Interpolators
import com.naver.ads.video.player.ResolvedAdView
import com.naver.gfpsdk.mediation.nda.R

@SuppressLint("ViewConstructor")
internal class DefaultOutStreamVideoControlView private constructor(
    context: Context,
    layoutId: Int
) : PlaybackControlView(context, layoutId) {

    override fun onClick(v: View?) {
        if (lastState != PlayerState.STATE_ENDED) {
            // While playing, the current uptime is passed on as the update time. In any other
            // state except ended, Long.MAX_VALUE is passed instead.
            val delay = if (lastState == PlayerState.STATE_PLAYING) {
                SystemClock.uptimeMillis()
            } else Long.MAX_VALUE
            updateState(ControlState.Show(lastUpdateTimeMillis = delay))
        }
    }

    init {
        // The button's alpha goes from 1 to 0 over 500 ms. It becomes GONE only in onAnimationEnd,
        // so any code that fades it in again must also set it back to visible.
        val animator = ObjectAnimator.ofFloat(playbackButton, View.ALPHA, 1F, 0F).apply {
            duration = 500
            interpolator = Interpolators.FADE_OUT
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    playbackButton.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
        // The animator is handed to the parent through fadeAnimator, which decides when it runs.
        fadeAnimator = animator
    }

    class DefaultOutStreamVideoControlViewFactory : ResolvedAdView.Factory {

        @LayoutRes
        private val layoutId = R.layout.gfp__ad__out_stream_video_control_view

        override fun create(context: Context): ResolvedAdView {
            // The layout ID is fixed by the factory rather than passed in by callers.
            return DefaultOutStreamVideoControlView(context, layoutId)
        }
    }
}
