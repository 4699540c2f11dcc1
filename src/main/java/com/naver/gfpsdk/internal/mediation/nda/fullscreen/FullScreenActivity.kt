/*
 * Hosts a full-screen ad in its own activity and reports its lifecycle through package-scoped
 * broadcasts. onCreate reads the channel id and orientation from the launching intent, applies
 * immersive full-screen mode, marks the activity alive, hands itself to FullScreenAd and
 * broadcasts ready_to_show. After that, resume, pause, focus, configuration and destroy events
 * become shown, hidden, config_change and destroy actions through sendAction. Each broadcast
 * carries the channel id. The hasFocus field links the focus callback with onPause and onResume so
 * one visibility change is not broadcast twice.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import ads.core.ReportingFacade
import com.naver.ads.NasLogger
import com.naver.ads.util.DeviceUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Activity에서 전면광고를 노출시킨다
 */
internal class FullScreenActivity : AppCompatActivity() {
    /**
     * Starts true so the first onResume can broadcast shown before any focus callback arrives.
     */
    private var hasFocus: Boolean = true
    @VisibleForTesting
    var receiveChannelId: String = ""
    @VisibleForTesting
    var orientation: Int = DEFAULT_ORIENTATION

    companion object {
        const val TAG: String = "FullScreenActivity"
        const val EXTRA_RECEIVE_CHANNEL_ID: String = "gfp_receive_channel_id"
        const val EXTRA_ORIENTATION: String = "gfp_orientation"

        /**
         * Sentinel for a missing orientation extra; setupFullScreen then locks the current
         * orientation instead of forcing one.
         */
        const val DEFAULT_ORIENTATION: Int = Int.MIN_VALUE

        /** True from onCreate until onDestroy of the full-screen activity. */
        @JvmStatic
        val isActivityAlive = AtomicBoolean(false)

        /**
         * FullScreenActivity 를 시작하기 위한 인텐트를 만들어서 돌려주는 메소드.
         *
         * @param activity 컨텍스트 [Activity]
         * @return [FullScreenActivity]를 시작하기 위한 [Intent] 객체
         */
        @JvmStatic
        fun createIntent(activity: Activity): Intent {
            // The intent has no extras yet; callers add EXTRA_RECEIVE_CHANNEL_ID and
            // EXTRA_ORIENTATION before passing it to launch, or onCreate falls back to an empty id
            // and DEFAULT_ORIENTATION.
            return Intent(activity, FullScreenActivity::class.java)
        }

        /**
         * FullScreenActivity 를 시작한다. 활동을 시작하기 전에 시작 설정을 조절할 수 있다.
         *
         * @param activity 컨텍스트 [Activity]
         * @param intent Activity를 시작하기 위한 [Intent] 객체
         */
        fun launch(activity: Activity, intent: Intent) {
            activity.startActivity(intent)
        }
    }

    private fun setupFullScreen() {
        // A caller-given orientation is applied as is, while the sentinel keeps whatever
        // orientation is current when the ad opens.
        when {
            orientation != DEFAULT_ORIENTATION ->
                DeviceUtils.setRequestedOrientation(this, orientation)
            else -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        }
        supportActionBar?.hide()

        // API 30 and later use WindowInsetsController to hide the system bars and let a swipe show
        // them briefly; older versions use the deprecated visibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.apply {
                hide(WindowInsets.Type.systemBars())
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
            // Lets the ad draw into the display cutout on the short edges; this is set only on the
            // API 30+ branch.
            window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                )
        }
    }

    /**
     * Only logs: super is not called, so the default back handling, which would finish the
     * activity, does not run here.
     */
    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        NasLogger.info(TAG, "activity onBackPressed")
    }

    /**
     * Runs only for configuration changes the activity handles itself instead of being recreated;
     * Configuration is Parcelable, so it fits the extras map.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        sendAction(
            "com.naver.gfpsdk.nda.fullscreen.config_change",
            mapOf("gfp_new_config" to newConfig)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra becomes an empty id, which sendAction still attaches to every broadcast.
        receiveChannelId = intent.getStringExtra(EXTRA_RECEIVE_CHANNEL_ID).orEmpty()
        orientation = intent.getIntExtra(EXTRA_ORIENTATION, DEFAULT_ORIENTATION)
        setupFullScreen()
        // The flag is raised before FullScreenAd gets the activity and before ready_to_show is
        // sent.
        isActivityAlive.set(true)
        FullScreenAd.setActivity(this)
        sendAction("com.naver.gfpsdk.nda.fullscreen.ready_to_show")

        NasLogger.info(TAG, "activity onCreate receiveChannelId: $receiveChannelId")
    }

    override fun onDestroy() {
        // destroy is broadcast while the alive flag is still true; the orientation request is
        // reset so the lock does not stay in effect.
        sendAction("com.naver.gfpsdk.nda.fullscreen.destroy")
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        isActivityAlive.set(false)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Sends only while still focused, since a focus loss has already broadcast hidden.
        if (hasFocus) {
            sendAction("com.naver.gfpsdk.nda.fullscreen.hidden")
        }
    }

    /**
     * If focus is lost (for example, under a dialog), the focus callback has already sent hidden,
     * and shown waits for focus to return.
     */
    override fun onResume() {
        super.onResume()
        if (hasFocus) {
            sendAction("com.naver.gfpsdk.nda.fullscreen.shown")
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Repeated callbacks with the same value are ignored, so each shown or hidden here marks a
        // real change.
        if (this.hasFocus == hasFocus) {
            return
        }
        this.hasFocus = hasFocus
        if (hasFocus) {
            sendAction("com.naver.gfpsdk.nda.fullscreen.shown")
        } else {
            sendAction("com.naver.gfpsdk.nda.fullscreen.hidden")
        }
    }

    fun sendAction(action: String, extras: Map<String, Parcelable>? = null) {
        Intent(action).apply {
            // Receivers can use this key to match a broadcast to their own ad.
            putExtra("GFP_FULL_SCREEN_AD_KEY", receiveChannelId)
            extras?.forEach { (key, value) ->
                putExtra(key, value)
            }
            // Restricts delivery to the package named by the app info platform value.
            setPackage(ReportingFacade.getAppInfo().platform)
            NasLogger.info(TAG, "broadcastAction $action id: $receiveChannelId")
            sendBroadcast(this)
        }
    }
}
