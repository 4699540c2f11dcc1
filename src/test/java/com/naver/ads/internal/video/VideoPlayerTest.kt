/*
 * Checks that VideoPlayer.create yields an ExoVideoPlayer and that CacheManager hands out
 * ExoCacheManager. It then checks how a player handles audio focus, through Robolectric's
 * AudioManager shadow.
 */
package com.naver.ads.internal.video

import ads.rendering.AudioFocusManager
import android.app.Application
import android.content.Context
import android.media.AudioManager
import com.naver.ads.video.player.CacheManager
import com.naver.ads.video.player.VideoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoPlayerTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theRegisteredExoPlayerPlaysTheAdsWithItsCache() {
        assertTrue(VideoPlayer.create(context) is ExoVideoPlayer)
        assertSame(ExoCacheManager, CacheManager.getInstance())
    }

    @Test
    fun focusIsTakenOnlyWhenEnabledAndItsLossAndReturnReachTheListener() {
        val player = VideoPlayer.create(context)
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val heard = mutableListOf<String>()

        // Without enabling the focus manager, play asks the AudioManager for nothing.
        player.play()
        assertEquals(null, shadowOf(audioManager).lastAudioFocusRequest)

        // enable hands over the listener, and the next play must make a focus request.
        player.audioFocusManager!!.enable(object : AudioFocusManager.Listener {
            override fun onAudioFocusLoss() { heard += "loss" }
            override fun onAudioFocusNone() { heard += "none" }
        })
        player.play()
        // The listener the player registered is called directly with a transient loss, as the
        // system would. The first pause then reports focus none, and the second pause adds
        // nothing.
        val request = shadowOf(audioManager).lastAudioFocusRequest.audioFocusRequest
        request.onAudioFocusChangeListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        player.pause()
        player.pause()

        assertEquals(listOf("loss", "none"), heard)
    }
}
