/*
 * Loads a rewarded video ad in the background and shows it in a separate full-screen activity.
 * doRequestAd builds options from the extra parameters and starts the load. When the load
 * finishes, it keeps the FullScreenAd, makes this adapter its error and event listener, and
 * creates a broadcast receiver keyed by a per-load channel id. showAd depends on that receiver and
 * channel id: it registers the receiver on the caller's activity and launches FullScreenActivity
 * with the same id, so broadcasts from that screen drive the renderer. Ad events become base
 * adapter callbacks, and releaseActivity tears down the ad, receiver and activity references after
 * an error, a close or destroy.
 */
package com.naver.gfpsdk.mediation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger
import com.naver.ads.deferred.addCompleteCallback
import com.naver.ads.util.DeviceUtils
import com.naver.ads.util.Preconditions
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpRewardItem
import com.naver.gfpsdk.internal.Ad
import com.naver.gfpsdk.internal.AdFormat
import com.naver.gfpsdk.internal.AdNetwork
import com.naver.gfpsdk.internal.AdViewType
import com.naver.gfpsdk.internal.EventReporter
import com.naver.gfpsdk.internal.OmidManager
import com.naver.gfpsdk.internal.VideoAdCommonParam
import com.naver.gfpsdk.internal.mediation.display.AdErrorListener
import com.naver.gfpsdk.internal.mediation.display.AdEvent
import com.naver.gfpsdk.internal.mediation.display.FullScreenAdListener
import com.naver.gfpsdk.internal.mediation.display.FullScreenBroadcastReceiver
import com.naver.gfpsdk.internal.mediation.nda.fullscreen.FullScreenActivity
import com.naver.gfpsdk.internal.mediation.nda.fullscreen.FullScreenAd
import com.naver.gfpsdk.internal.mediation.nda.fullscreen.FullScreenAd.FullScreenAdOption
import java.lang.ref.WeakReference

@Provider(
    creativeType = [AdViewType.VIDEO],
    productType = AdFormat.REWARDED,
    renderType = [AdNetwork.NDA_VIDEO]
)
internal class NdaRewardedAdapter(
    context: Context,
    adParam: AdParam,
    ad: Ad,
    eventReporter: EventReporter,
    extraParameter: Bundle
) : GfpRewardedAdAdapter(context, adParam, ad, eventReporter, extraParameter), AdEvent.Listener,
    AdErrorListener {

    @VisibleForTesting
    internal var fullScreenAd: FullScreenAd? = null

    @VisibleForTesting
    internal var receiver: FullScreenBroadcastReceiver? = null

    @VisibleForTesting
    internal var receiveChannelId: String = ""

    @VisibleForTesting
    internal var activityRef: WeakReference<Activity>? = null

    override fun doRequestAd() {
        OmidManager.activate(context)
        // Bundle.getInt returns 0 when "video_adchoice" is absent, and that value is passed on as
        // isPrivacyNeeded.
        val showCloseButton = extraParameters.getInt("video_adchoice")
        val videoAdCommonParam = VideoAdCommonParam.fromBundle(bundle = extraParameters)
        val option = FullScreenAdOption(
            isPrivacyNeeded = showCloseButton,
            isRewardAd = true,
            videoAdCommonParam = videoAdCommonParam
        )
        val task = FullScreenAd.loadFullScreenAd(adInfo = adInfo, fullScreenAdOption = option)
        task.addCompleteCallback { deferred ->
            runCatching {
                // A null deferred result throws here, so it is reported through onFailure as a
                // LOAD_PARAM_ERROR with sub code "GFP_FAILED_TO_RESOLVE", just like a failed load.
                Preconditions.checkNotNull(deferred.result)
            }.onSuccess { fullScreenAd ->
                this.fullScreenAd = fullScreenAd
                fullScreenAd.setAdErrorListener(adErrorListener = this)
                fullScreenAd.setAdEventListener(adEventListener = this)
                fullScreenAd.inspectorEventId = inspectorEventId
                // The current time and the ad's hash code make an id unique to this load, for
                // example a time of 1000 ms and hash 42 give "1000_42". showAd sends the same id
                // in the launch intent, which links this receiver to the full-screen screen for
                // this ad.
                receiveChannelId = "${System.currentTimeMillis()}_" + fullScreenAd.hashCode()
                // The receiver turns broadcasts from the full-screen activity into renderer calls.
                // Hidden pauses the renderer, shown resumes it, ready-to-start shows the ad with
                // this adapter's click handler, and destroyed calls notifyResumed. A configuration
                // change is forwarded only when it is non-null.
                receiver = FullScreenBroadcastReceiver(
                    adListener = object : FullScreenAdListener {
                        override fun onConfigurationChanged(newConfig: Configuration?) {
                            NasLogger.info(TAG, "onConfigurationChanged")
                            newConfig?.let { this@NdaRewardedAdapter.fullScreenAd?.onConfigurationChanged(it) }
                        }

                        override fun onAdDestroyed() {
                            NasLogger.info(TAG, "onAdDestroyed")
                            this@NdaRewardedAdapter.fullScreenAd?.notifyResumed()
                        }

                        override fun onAdHidden() {
                            NasLogger.info(TAG, "onAdHidden")
                            this@NdaRewardedAdapter.fullScreenAd?.pauseRenderer()
                        }

                        override fun onAdShown() {
                            NasLogger.info(TAG, "onAdShown")
                            this@NdaRewardedAdapter.fullScreenAd?.resumeRenderer()
                        }

                        override fun onAdReadyToStart() {
                            NasLogger.info(TAG, "onAdReadyToStart")
                            this@NdaRewardedAdapter.fullScreenAd?.let {
                                it.showAd(clickHandler = this@NdaRewardedAdapter.getClickHandler())
                            }
                        }
                    },
                    receiveChannelId = receiveChannelId
                )
                // adLoaded is reported only after the ad, its listeners and the receiver are all
                // set, so isLoaded and showAd see a complete state.
                this@NdaRewardedAdapter.adLoaded()
            }.onFailure { throwable ->
                this@NdaRewardedAdapter.adError(
                    GfpError.invoke(
                        GfpErrorType.LOAD_PARAM_ERROR,
                        "GFP_FAILED_TO_RESOLVE",
                        throwable.message
                    )
                )
            }
        }
        // The request is reported as soon as the load has started, and the load outcome arrives
        // later through the callback above.
        adRequested()
    }

    override fun getExpirationDelay(): Long {
        // A positive expireTimeMillis is used as the delay, while zero or a negative value falls
        // back to INVALID_EXPIRE_TIME.
        return if (adInfo.expireTimeMillis > 0) adInfo.expireTimeMillis else INVALID_EXPIRE_TIME.toLong()
    }

    override fun isAdInvalidated(): Boolean {
        // The expiration flag is checked only when the delay is positive, otherwise the ad is
        // never treated as invalidated.
        return if (expirationDelay > 0) isAdExpiration.get() else false
    }

    /**
     * fullScreenAd is set only in the successful load callback, so this is true only after a load
     * has succeeded.
     */
    override fun isLoaded(): Boolean = fullScreenAd != null

    override fun destroy() {
        super.destroy()
        releaseActivity()
    }

    override fun onAdError(error: GfpError) {
        NasLogger.warn(
            TAG,
            "onAdError errorCode: %d, errorSubCode: %s, errorMessage: %s",
            error.errorType.errorCode,
            error.errorSubCode,
            error.errorMessage
        )
        // After the error is reported, the ad, receiver and activity are released so a failed ad
        // does not keep the full-screen screen open.
        adError(error)
        releaseActivity()
    }

    override fun onAdEvent(adEvent: AdEvent) {
        when (adEvent.type) {
            AdEvent.AdEventType.FULL_SCREEN_AD_IMPRESSION -> {
                adViewableImpression()
            }

            AdEvent.AdEventType.FULL_SCREEN_AD_START -> {
                adStarted()
            }

            AdEvent.AdEventType.FULL_SCREEN_AD_COMPLETE -> {
                // Reward verification is requested before the completion is reported with
                // DEF_REWARD.
                requestAdVerification()
                adCompleted(DEF_REWARD)
            }

            AdEvent.AdEventType.FULL_SCREEN_AD_CLOSED -> {
                // The elapsed time arrives as a string extra, and when it is missing,
                // INVALID_ELAPSED_TIME is reported instead.
                val elapsedTime = adEvent.extras["elapsed_time"] as String?
                adClosed(elapsedTime?.toLong() ?: INVALID_ELAPSED_TIME)
                releaseActivity()
            }

            AdEvent.AdEventType.AD_CLICKED -> {
                adClicked()
            }

            else -> {
                NasLogger.debug(TAG, "Do not handle event: ${adEvent.type.name}")
            }
        }
    }

    /**
     * This and the next two handlers pass server reward verification results to the renderer, and
     * they do nothing when no ad has loaded.
     */
    override fun onSuccessServerRewardVerification() {
        NasLogger.debug(TAG, "onSuccessServerRewardVerification")
        fullScreenAd?.getFullScreenRenderer()?.onSuccessServerRewardVerification()
    }

    override fun onReceiveErrorServerRewardVerification() {
        NasLogger.debug(TAG, "onReceiveErrorServerRewardVerification")
        fullScreenAd?.getFullScreenRenderer()?.onReceiveErrorServerRewardVerification()
    }

    override fun onFailedServerRewardVerification(error: GfpError) {
        NasLogger.debug(TAG, "onFailedServerRewardVerification(error: $error)")
        fullScreenAd?.getFullScreenRenderer()?.onFailedServerRewardVerification(error)
    }

    @VisibleForTesting
    internal fun releaseActivity() {
        // Each teardown step runs inside its own runCatching, so a failure in one does not stop
        // the next. The finally block always clears the activity that FullScreenAd keeps and drops
        // the weak reference.
        runCatching {
            fullScreenAd?.notifyResumed()
            fullScreenAd?.destroy()
        }
        try {
            runCatching {
                receiver?.let {
                    // The receiver is unregistered from the activity it was registered on in
                    // showAd, and if that activity has been collected or showAd never ran, nothing
                    // happens.
                    activityRef?.get()?.unregisterReceiver(it)
                }
            }
            runCatching {
                // This finishes the full-screen activity that FullScreenAd holds, if one is still
                // set.
                FullScreenAd.getActivity()?.finish()
            }
        } catch (e: Exception) {
            NasLogger.warn(
                TAG,
                "Failed to finish activity successfully. (errorMessage: ${e.message})"
            )
        } finally {
            FullScreenAd.clearActivity()
            activityRef?.clear()
            activityRef = null
        }
    }

    override fun requestToClose() {
        // A close request from outside is passed to the renderer as an ad-closed notification.
        fullScreenAd?.getFullScreenRenderer()?.notifyAdClosed()
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun showAd(activity: Activity?): Boolean {
        // The base class can refuse to show, and then nothing is registered or launched.
        if (!super.showAd(activity)) {
            return false
        }
        // A destroyed activity counts as null, and a usable one is held only weakly, so the
        // adapter does not keep the caller's activity alive.
        val act = activity
            ?.takeUnless { it.isDestroyed }
            ?.also { activityRef = WeakReference(it) }

        // The result is whether registering the receiver and launching succeeded, and any
        // exception is reported as a REWARDED_RENDERING_ERROR.
        return if (act != null) {
            runCatching {
                val orientation = DeviceUtils.getScreenOrientation(act)
                // From API 33 the flag form is used with RECEIVER_NOT_EXPORTED, so only broadcasts
                // from inside the app reach the receiver.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    act.registerReceiver(
                        receiver,
                        receiver?.intentFilter,
                        Context.RECEIVER_NOT_EXPORTED
                    )
                } else {
                    act.registerReceiver(receiver, receiver?.intentFilter)
                }
                // The intent carries the channel id, so the activity broadcasts to this receiver,
                // and it also carries the caller's orientation when one is known.
                FullScreenActivity.createIntent(act)
                    .apply {
                        putExtra("gfp_receive_channel_id", receiveChannelId)
                        orientation?.let { putExtra("gfp_orientation", it) }
                    }
                    .let { intent ->
                        FullScreenActivity.launch(act, intent)
                    }

            }.onFailure { e ->
                adError(
                    GfpError.invoke(
                        GfpErrorType.REWARDED_RENDERING_ERROR,
                        "GFP_INTERNAL_ERROR",
                        e.message ?: "Failed to show"
                    )
                )
            }.isSuccess
        } else {
            adError(
                GfpError.invoke(
                    GfpErrorType.REWARDED_RENDERING_ERROR,
                    "GFP_INTERNAL_ERROR",
                    "Null activity."
                )
            )
            false
        }
    }

    companion object {
        private const val TAG = "NdaRewardedAdapter"

        const val KEY_SHOW_CLOSE_BUTTON = "show_close_button"
        const val KEY_REWARD_CALLBACK_EXIST = "exist_reward_callback"
        const val KEY_PREVENT_LEAVE = "prevent_leave"
        const val KEY_REWARD_GRANT = "reward_grant"

        /**
         * This fixed reward of type "NDA" and amount 1 is reported on every completion.
         */
        @VisibleForTesting
        internal val DEF_REWARD = GfpRewardItem("NDA", 1)
    }
}
