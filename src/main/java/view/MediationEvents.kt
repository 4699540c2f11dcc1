package view

import com.naver.ads.NasLogger
import com.naver.gfpsdk.internal.Ad
import com.naver.gfpsdk.internal.AdCallResponse
import com.naver.gfpsdk.internal.MediationCallback

/**
 * Logs the mediation steps of an ad mediator: the ad call response, each picked ad and a
 * cancelled call.
 */
internal object MediationEvents {
    private const val LOG_TAG = "MediationEvents"

    @JvmStatic
    fun notifyAdCallResponse(mediator: MediationCallback<*>, response: AdCallResponse?) {
        NasLogger.debug(LOG_TAG, "%s: ad call response received (%s)", mediator.javaClass.simpleName, response)
    }

    @JvmStatic
    fun notifyPicked(mediator: MediationCallback<*>, ad: Ad?) {
        NasLogger.debug(LOG_TAG, "%s: ad picked (%s)", mediator.javaClass.simpleName, ad?.adProviderName)
    }

    @JvmStatic
    fun notifyCancelled(mediator: MediationCallback<*>) {
        NasLogger.debug(LOG_TAG, "%s: ad call cancelled", mediator.javaClass.simpleName)
    }
}
