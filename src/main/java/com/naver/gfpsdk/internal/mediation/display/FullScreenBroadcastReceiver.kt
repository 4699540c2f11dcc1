/*
 * Routes full-screen ad broadcasts to a FullScreenAdListener. A caller registers the receiver with
 * intentFilter. onReceive first drops any intent whose ad key extra does not equal
 * receiveChannelId, then maps each recognised action to one listener callback. For a configuration
 * change it also unpacks the new Configuration from the intent.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Parcelable
import com.naver.ads.NasLogger

class FullScreenBroadcastReceiver(private val adListener: FullScreenAdListener, private val receiveChannelId: String = "") :
    BroadcastReceiver() {

    companion object {
        const val adKeyExtra = "GFP_FULL_SCREEN_AD_KEY"
        const val newConfigExtra = "gfp_new_config"
    }

    /**
     * These five actions match the branches in onReceive; an action added here but not handled
     * there falls through to the warning branch.
     */
    var intentFilter = IntentFilter().apply {
        // ad callbacks
        addAction("com.naver.gfpsdk.nda.fullscreen.ready_to_show")
        addAction("com.naver.gfpsdk.nda.fullscreen.config_change")
        addAction("com.naver.gfpsdk.nda.fullscreen.shown")
        addAction("com.naver.gfpsdk.nda.fullscreen.hidden")
        addAction("com.naver.gfpsdk.nda.fullscreen.destroy")
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        intent ?: return
        if (!isTargetAd(intent)) {
            return
        }
        when (intent.action) {
            "com.naver.gfpsdk.nda.fullscreen.ready_to_show" -> adListener.onAdReadyToStart()
            "com.naver.gfpsdk.nda.fullscreen.config_change" -> {
                val newConfiguration =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableExtra(newConfigExtra, Configuration::class.java)
                    } else {
                        intent.getParcelableExtra<Parcelable>(newConfigExtra) as? Configuration
                    }
                adListener.onConfigurationChanged(newConfiguration)
            }
            "com.naver.gfpsdk.nda.fullscreen.shown" -> adListener.onAdShown()
            "com.naver.gfpsdk.nda.fullscreen.hidden" -> adListener.onAdHidden()
            "com.naver.gfpsdk.nda.fullscreen.destroy" -> adListener.onAdDestroyed()
            else -> {
                NasLogger.warn("FullScreenBroadcastReceiver", "No target action - ${intent.action}")
            }
        }
    }

    @androidx.annotation.VisibleForTesting
    fun isTargetAd(intent: Intent): Boolean {
        // An intent without the key extra yields null, which never equals the non-null
        // receiveChannelId, so such intents are ignored.
        return receiveChannelId == intent.getStringExtra(adKeyExtra)
    }
}
