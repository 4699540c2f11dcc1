/*
 * Loads an NDA video interstitial as a FullScreenAd and shows it in a separate full-screen
 * activity. A successful load keeps the ad, subscribes to its callbacks and builds a broadcast
 * receiver tied to a per-load channel id. showAd registers that receiver on the caller's activity
 * and launches FullScreenActivity with the same id, so broadcasts from that activity drive the
 * ad's rendering. Close and error both end in releaseActivity, which tears the ad, receiver and
 * activities down.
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
import java.lang.ref.WeakReference

@Provider(creativeType = [AdViewType.VIDEO], productType = AdFormat.INTERSTITIAL, renderType = [AdNetwork.NDA_VIDEO])
internal class NdaInterstitialAdapter(
    context: Context,
    adParam: AdParam,
    ad: Ad,
    eventReporter: EventReporter,
    extraParameter: Bundle
) : GfpInterstitialAdAdapter(context, adParam, ad, eventReporter, extraParameter),
    AdEvent.Listener, AdErrorListener {

    companion object {
        const val LOG_TAG = "NdaInterstitialAdapter"

        const val KEY_SKIP_AFTER = "skipAfter"
        const val KEY_SKIP_MIN = "skipMin"
    }

    /**
     * Set only after a successful load, and isLoaded is true exactly when it is non-null.
     */
    @VisibleForTesting
    internal var fullScreenAd: FullScreenAd? = null

    /**
     * Built at load time, registered on the host activity in showAd and unregistered in
     * releaseActivity.
     */
    @VisibleForTesting
    internal var receiver: FullScreenBroadcastReceiver? = null

    /**
     * Held weakly so the adapter does not keep the host activity reachable; it is read later only
     * to unregister the receiver.
     */
    @VisibleForTesting
    internal var activityRef: WeakReference<Activity>? = null

    /**
     * The same value is given to the receiver and put in the launch intent, which is what pairs
     * the receiver with the launched activity.
     */
    @VisibleForTesting
    internal var receiveChannelId: String = ""

    override fun doRequestAd() {
        OmidManager.activate(context)
        val videoAdchoice = extraParameters.getInt("video_adchoice")

        val videoAdCommonParam = VideoAdCommonParam.fromBundle(extraParameters)

        val fullScreenAdOption = FullScreenAd.FullScreenAdOption(
            videoAdchoice,
            false,
            videoAdCommonParam,
            adInfo.interstitialInfo
        )

        // The result arrives in the completion callback; if the null check on it fails, the
        // exception message is reported as LOAD_PARAM_ERROR and nothing below is set up.
        FullScreenAd.loadFullScreenAd(adInfo, fullScreenAdOption)
            .addCompleteCallback { deferred ->
                runCatching {
                    Preconditions.checkNotNull(deferred.result)
                }.onSuccess { ad ->
                    fullScreenAd = ad
                    ad.setAdErrorListener(this@NdaInterstitialAdapter)
                    ad.setAdEventListener(this@NdaInterstitialAdapter)
                    ad.inspectorEventId = inspectorEventId
                    // Current time in milliseconds, an underscore, then the ad's hash code, in the
                    // form millis_hashCode.
                    receiveChannelId = "${System.currentTimeMillis()}_${ad.hashCode()}"
                    // Turns broadcasts from the full-screen activity into calls on the current ad:
                    // ready shows it with the adapter's click handler, shown and hidden resume and
                    // pause the renderer, and destroyed calls notifyResumed.
                    receiver = FullScreenBroadcastReceiver(
                        object : FullScreenAdListener {
                            override fun onConfigurationChanged(newConfig: Configuration?) {
                                NasLogger.error(LOG_TAG, "onConfigurationChanged")
                                newConfig?.let {
                                    fullScreenAd?.onConfigurationChanged(it)
                                }
                            }

                            override fun onAdReadyToStart() {
                                NasLogger.error(LOG_TAG, "onAdReadyToStart")
                                fullScreenAd?.showAd(getClickHandler())
                            }

                            override fun onAdShown() {
                                NasLogger.error(LOG_TAG, "onAdShown")
                                fullScreenAd?.resumeRenderer()
                            }

                            override fun onAdHidden() {
                                NasLogger.error(LOG_TAG, "onAdHidden")
                                fullScreenAd?.pauseRenderer()
                            }

                            override fun onAdDestroyed() {
                                NasLogger.error(LOG_TAG, "onAdDestroyed")
                                fullScreenAd?.notifyResumed()
                            }
                        },
                        receiveChannelId
                    )
                    // Reported only after the ad, listeners and receiver are in place, so showAd
                    // can use them.
                    adLoaded()
                }.onFailure { exception ->
                    adError(
                        GfpError(
                            GfpErrorType.LOAD_PARAM_ERROR,
                            "GFP_FAILED_TO_RESOLVE",
                            exception.message
                        )
                    )
                }
            }

        // Reported right after the load is started, without waiting for the completion callback.
        adRequested()
    }

    override fun destroy() {
        super.destroy()
        releaseActivity()
    }

    /**
     * A positive expireTimeMillis is returned as is; for example 0 or -1 falls back to
     * INVALID_EXPIRE_TIME.
     */
    override fun getExpirationDelay(): Long {
        return if (adInfo.expireTimeMillis > 0) {
            adInfo.expireTimeMillis
        } else {
            INVALID_EXPIRE_TIME
        }
    }

    /**
     * The expiration flag is read only when the delay is positive; otherwise the ad is never
     * treated as invalidated.
     */
    override fun isAdInvalidated(): Boolean {
        return if (getExpirationDelay() > 0) {
            isAdExpiration.get()
        } else {
            false
        }
    }

    override fun isLoaded(): Boolean {
        return fullScreenAd != null
    }

    override fun onAdError(error: GfpError) {
        NasLogger.info(
            LOG_TAG,
            "onAdError errorCode: %d, errorSubCode: %s, errorMessage: %s",
            error.errorType.errorCode,
            error.errorSubCode,
            error.errorMessage
        )
        adError(error)
        releaseActivity()
    }

    override fun onAdEvent(adEvent: AdEvent) {
        when (adEvent.type) {
            AdEvent.AdEventType.AD_CLICKED -> {
                adClicked()
            }

            AdEvent.AdEventType.FULL_SCREEN_AD_IMPRESSION -> {
                adViewableImpression()
            }

            AdEvent.AdEventType.FULL_SCREEN_AD_START -> {
                adStarted()
            }

            // elapsed_time is converted with toLong, and when the extra is absent
            // INVALID_ELAPSED_TIME is reported; the activity and receiver are released after the
            // close is reported.
            AdEvent.AdEventType.FULL_SCREEN_AD_CLOSED -> {
                adClosed(
                    adEvent.extras["elapsed_time"]?.toLong() ?: INVALID_ELAPSED_TIME
                )
                releaseActivity()
            }

            AdEvent.AdEventType.FULL_SCREEN_AD_COMPLETE -> {
            }

            else -> NasLogger.warn(
                LOG_TAG, "Do not handle event: " + adEvent.type.name
            )
        }
    }

    /**
     * Runs in order: notify and destroy the ad, unregister the receiver from the saved activity,
     * finish the full-screen activity, then clear both activity references. Each step has its own
     * runCatching, so one failing does not skip the next, and the finally block clears the
     * references in every case. It is called on close, on error and from destroy, so it can run
     * more than once.
     */
    @VisibleForTesting
    internal fun releaseActivity() {
        kotlin.runCatching {
            fullScreenAd?.notifyResumed()
            fullScreenAd?.destroy()
        }
        try {
            kotlin.runCatching {
                activityRef?.get()?.unregisterReceiver(receiver)
            }
            kotlin.runCatching {
                FullScreenAd.getActivity()?.finish()
            }
        } catch (e: Exception) {
            NasLogger.info(LOG_TAG, "Failed to finish activity successfully. (errorMessage: ${e.message})")
        } finally {
            FullScreenAd.clearActivity()
            activityRef?.clear()
            activityRef = null
        }
    }

    /**
     * A destroyed activity turns the chain into null and reaches the final run block, which
     * reports "Null activity." and returns false. An exception while registering or launching is
     * reported as INTERSTITIAL_RENDERING_ERROR and gives false through isSuccess. Only a launch
     * that completes without throwing returns true.
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun showAd(activity: Activity): Boolean {
        // When the base adapter refuses, nothing is reported here and no receiver is registered.
        if (!super.showAd(activity)) {
            return false
        }
        return activity
            // validate target activity to show
            .takeIf { !it.isDestroyed }
            // save to current Activity ref
            ?.also { activityRef = WeakReference(it) }
            // prepared target activity to show
            ?.runCatching {
                // capture current orientation status
                val currentOrientation = DeviceUtils.getScreenOrientation(this)

                // register receiver
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Registered before the launch below, so broadcasts from the new activity find
                    // it; on API 33 and above it is not exported, so it accepts only the app's own
                    // broadcasts.
                    this.registerReceiver(receiver, receiver?.intentFilter, Context.RECEIVER_NOT_EXPORTED)
                } else {
                    this.registerReceiver(receiver, receiver?.intentFilter)
                }
                // The intent carries the channel id matching the receiver and, when known, the
                // orientation captured before launch.
                val intent = FullScreenActivity.createIntent(this).apply {
                    putExtra("gfp_receive_channel_id", receiveChannelId)
                    currentOrientation?.run { putExtra("gfp_orientation", this) }
                }
                FullScreenActivity.launch(activity, intent)
            }?.onFailure { ex ->
                adError(
                    GfpError(
                        GfpErrorType.INTERSTITIAL_RENDERING_ERROR,
                        "GFP_INTERNAL_ERROR",
                        ex.message ?: "Failed to show"
                    )
                )
            }
            ?.isSuccess
            ?: run {
                adError(
                    GfpError(
                        GfpErrorType.INTERSTITIAL_RENDERING_ERROR,
                        "GFP_INTERNAL_ERROR",
                        "Null activity."
                    )
                )
                false
            }
    }
}
