/*
 * Relays reward callback retry and cancel signals through Android broadcasts and routes each one
 * to a listener. A sender calls broadcastAction with an action and a channel id. A receiver that
 * was registered through registerReceiver acts only when that id matches its own receiveChannelId.
 * The receiver must be registered before the broadcast is sent, or the broadcast will not reach
 * it.
 */
package com.naver.gfpsdk

import ads.core.ReportingFacade
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger

class NdaRewardCallbackBroadcastReceiver(
    private val listener: NdaRewardCallbackListener,
    private val receiveChannelId: String = ""
) : BroadcastReceiver() {

    @VisibleForTesting
    internal var intentFilter = IntentFilter().apply { 
        addAction(ACTION_NDA_REWARD_CALLBACK_RETRY)
        addAction(ACTION_NDA_REWARD_CALLBACK_CANCEL)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Intents whose channel extra differs from receiveChannelId are dropped, so several
        // receivers can listen for the same actions without reacting to each other's broadcasts.
        if (intent == null || !checkReceiveChannelId(intent)) {
            return
        }
        when (intent.action) {
            ACTION_NDA_REWARD_CALLBACK_RETRY -> listener.onNdaRewardCallbackRetry()
            ACTION_NDA_REWARD_CALLBACK_CANCEL -> listener.onNdaRewardCallbackCancel()
            else -> {
                // The intent filter admits only the two actions, so this branch is reached only
                // when onReceive is called directly with another action.
                NasLogger.warn(TAG, "No target action - ${intent?.action}")
            }
        }
    }

    @VisibleForTesting
    internal fun checkReceiveChannelId(intent: Intent): Boolean {
        // A missing extra gives null, and null never equals the non-null receiveChannelId, so such
        // intents are ignored.
        return receiveChannelId == intent.getStringExtra(KEY_RECEIVE_CHANNEL)
    }

    companion object {

        private const val TAG = "NdaRewardCallbackBroadcastReceiver"
        const val ACTION_NDA_REWARD_CALLBACK_RETRY = "com.naver.gfpsdk.nda.reward.callback.retry"
        const val ACTION_NDA_REWARD_CALLBACK_CANCEL = "com.naver.gfpsdk.nda.reward.callback.cancel"
        const val KEY_RECEIVE_CHANNEL = "NDA_REWARD_CALLBACK_KEY"

        fun broadcastAction(activity: Activity, action:String, receiveChannelId:String) {
            android.content.Intent(action).also {
                it.putExtra(KEY_RECEIVE_CHANNEL, receiveChannelId)
                // Setting the package restricts delivery to receivers inside the package named by
                // the reporting app info.
                it.setPackage(ReportingFacade.getAppInfo().bundleId)
                activity.sendBroadcast(it)
            }
        }

        @SuppressLint("UnspecifiedRegisterReceiverFlag")
        fun registerReceiver(activity: Activity, receiver: NdaRewardCallbackBroadcastReceiver) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Only broadcasts from this app may reach the receiver.
                activity.registerReceiver(
                    receiver, 
                    receiver.intentFilter, 
                    Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                // Older platform versions take no export flag, and the SuppressLint on this method
                // covers this call.
                activity.registerReceiver(receiver, receiver.intentFilter)
            }
        }

    }
}
