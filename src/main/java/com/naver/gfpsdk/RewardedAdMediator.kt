/*
 * Runs mediation for a rewarded ad: it fixes the format and the timeout, installs a rewarded
 * strategy on the picked adapter, and forwards failures, log results and show errors to a rewarded
 * ad manager. The ad call response supplies a request id. Later, onPickedAd combines that id with
 * the picked ad's info to build a server-to-server reward callback parameter. Once destroy clears
 * the manager reference, those notifications are dropped.
 */
package com.naver.gfpsdk

import android.app.Activity
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger
import com.naver.ads.util.checkNotNull
import com.naver.gfpsdk.internal.Ad
import com.naver.gfpsdk.internal.AdCallResponse
import com.naver.gfpsdk.internal.AdapterType
import com.naver.gfpsdk.internal.AdFormat
import com.naver.gfpsdk.internal.RewardCallbackParam
import com.naver.gfpsdk.internal.RewardedAdMutableParam
import com.naver.gfpsdk.mediation.GfpRewardedAdAdapter

internal class RewardedAdMediator(
    context: Context,
    adParam: AdParam,
    private var rewardedAdManager: GfpRewardedAdManagerBase?
) : AdMediator<GfpRewardedAdAdapter, RewardedAdMutableParam>(context, adParam) {

    /**
     * Empty until an ad call response arrives. A callback param built before that point carries an
     * empty request id.
     */
    private var responseId: String = ""

    /**
     * Rebuilt for every picked ad. It is null when that ad lacks adInfo, rewardedInfo or an s2s
     * callback.
     */
    var currentRewardCallbackParam: RewardCallbackParam? = null

    /**
     * Returns null at the first missing link in ad.adInfo.rewardedInfo.s2sCallback, so a param
     * exists only for ads that carry an s2s callback.
     */
    private fun createRewardCallbackParam(ad: Ad): RewardCallbackParam? {
        val adInfo = ad.adInfo ?: return null
        val rewardedInfo = adInfo.rewardedInfo ?: return null
        val s2sCallback = rewardedInfo.s2sCallback ?: return null
        return RewardCallbackParam(
            requestUrl = s2sCallback.url,
            requestId = responseId,
            adProviderName = ad.adProviderName,
            adProviderPlaceId = adInfo.placeId,
            campaignId = adInfo.campaignId,
            creativeId = adInfo.creativeId,
            adUnitId = adParam.adUnitId,
            callTimeoutMillis = s2sCallback.callTimeoutMillis,
        )
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    override fun destroy() {
        // Runs the base teardown first and then drops the manager, so every later manager
        // notification in this class becomes a no-op.
        super.destroy()
        rewardedAdManager = null
    }

    /**
     * Null when no adapter is set or when the current adapter is not a rewarded one.
     */
    val adapter get() = adapterProcessor.adapter as? GfpRewardedAdAdapter

    override fun getMediatorTypes(): Set<AdapterType> =
        setOf(AdapterType.REWARDED)

    override fun getProductType(): AdFormat =
        AdFormat.REWARDED

    /**
     * Uses the manager's timeout only when it is positive. A zero or negative value, or a manager
     * cleared by destroy, falls back to the SDK rewarded timeout; for example, timeoutMillis 0
     * uses the SDK property.
     */
    override fun getRequestTimeout(): Long =
        rewardedAdManager?.timeoutMillis?.takeIf { it > 0L } ?: GfpSdk.getSdkProperties().rewardedAdRequestTimeout

    fun isAdInvalidated(): Boolean {
        // With no rewarded adapter this reports false, the same as a valid ad.
        return adapter?.isAdInvalidated() ?: false
    }

    fun isLoaded(): Boolean {
        return adapter?.isLoaded() ?: false
    }

    /* AdMediator callback */

    override fun onFailed(error: GfpError) {
        NasLogger.warn(LOG_TAG, "onFailed: code[%d] subCode[%s] message[%s]", error.errorCode, error.errorSubCode, error.errorMessage)
        // A null manager after destroy means the failure is only logged.
        rewardedAdManager?.notifyFailedToLoad(error)
    }

    override fun onFailedToLogEvent(type: String?, message: String?) {
        super.onFailedToLogEvent(type, message)
        rewardedAdManager?.notifyLogFailure(type, message)
    }

    override fun onPickedAd(currentAd: Ad) {
        super.onPickedAd(currentAd)
        // Runs after the base handling. It replaces any param left from a previously picked ad,
        // including with null.
        currentRewardCallbackParam = createRewardCallbackParam(currentAd)
    }

    override fun onReceivedAdCallResponse(adCallResponse: AdCallResponse) {
        super.onReceivedAdCallResponse(adCallResponse)
        responseId = adCallResponse.requestId
    }

    override fun onSuccessToLogEvent(type: String?) {
        super.onSuccessToLogEvent(type)
        rewardedAdManager?.notifyLogSuccess(type)
    }

    /**
     * Returns the adapter's result. An exception thrown by showAd is sent to the manager as a
     * rendering error, or only logged if the manager is gone, and the method then returns false.
     * It also returns false when there is no adapter.
     */
    fun showAd(activity: Activity): Boolean = runCatching {
        adapter?.showAd(activity)
    }.onFailure {
        rewardedAdManager?.notifyFailedToShow(
            GfpError.invoke(
                GfpErrorType.REWARDED_RENDERING_ERROR,
                "GFP_FAILED_TO_RENDER_REWARDED_AD",
                it.message
            )
        ) ?: NasLogger.error(
            LOG_TAG, "Failed to show rewarded ad. " +
                "Because the RewardedAdManager is null, error is not passed to the callback and are only logged"
        )
    }.getOrNull() ?: false

    override fun onPickedAdapter(adapter: GfpRewardedAdAdapter) {
        // checkNotNull guards against a missing mutable param and against a manager cleared by
        // destroy.
        adapterProcessor.setAdapterStrategy(
            RewardedAdapterStrategy(adapter, checkNotNull(mutableParam), checkNotNull(rewardedAdManager))
        )
        // Issued only after the strategy is set, so the request goes through the rewarded
        // strategy.
        adapterProcessor.requestAd()
    }

    companion object {
        private val LOG_TAG = RewardedAdMediator::class.java.simpleName
    }
}
