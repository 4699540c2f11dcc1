/*
 * Connects a rewarded adapter to the ad manager and the adapter processor. requestAd passes the
 * mutable param to the adapter and registers this object as the adapter's listener. Each adapter
 * callback is then relayed. Loads, clicks and show failures reach both the manager and the
 * processor listener. Close, start and completion reach only the manager, and load failures reach
 * only the processor listener.
 */
package com.naver.gfpsdk

import com.naver.gfpsdk.internal.AdCallEvent
import com.naver.gfpsdk.internal.RewardedAdMutableParam
import com.naver.gfpsdk.mediation.GfpRewardedAdAdapter
import com.naver.gfpsdk.mediation.RewardedAdapterListener

internal class RewardedAdapterStrategy(
    adapter: GfpRewardedAdAdapter,
    private val rewardedAdMutableParam: RewardedAdMutableParam,
    private val rewardedAdManager: GfpRewardedAdManagerBase
) : AdapterStrategy<GfpRewardedAdAdapter>(adapter), RewardedAdapterListener {

    /* AdapterStrategy */

    override fun requestAd(adapterProcessorListener: AdapterProcessorListener, event: AdCallEvent) {
        // The base call runs before the adapter request, which may call back into this listener.
        super.requestAd(adapterProcessorListener, event)
        adapter.requestAd(rewardedAdMutableParam, this)
    }

    /* RewardedAdapterListener callback */

    override fun onAdClicked(adapter: GfpRewardedAdAdapter) {
        rewardedAdManager.notifyAdClicked()
        adapterProcessorListener?.onAdClicked()
    }

    override fun onAdClosed(adapter: GfpRewardedAdAdapter) {
        rewardedAdManager.notifyAdClosed()
    }

    override fun onAdCompleted(adapter: GfpRewardedAdAdapter, rewardItem: GfpRewardItem) {
        // The reward item is not passed on; the manager only hears that the ad completed.
        rewardedAdManager.notifyAdCompleted()
    }

    override fun onAdFailedToLoad(adapter: GfpRewardedAdAdapter, error: GfpError) {
        // The manager is not told here; only the processor listener learns of load failures.
        adapterProcessorListener?.onFailedToLoad(error)
    }

    override fun onAdFailedToShow(adapter: GfpRewardedAdAdapter, error: GfpError) {
        rewardedAdManager.notifyFailedToShow(error)
        adapterProcessorListener?.onAdError(error)
    }

    override fun onAdLoaded(adapter: GfpRewardedAdAdapter) {
        rewardedAdManager.notifyAdLoaded()
        // The manager is notified first, and the processor listener then receives the manager
        // itself as the loaded result.
        adapterProcessorListener?.onSuccessToLoad(rewardedAdManager)
    }

    override fun onAdStarted(adapter: GfpRewardedAdAdapter) {
        rewardedAdManager.notifyAdStarted()
    }
}
