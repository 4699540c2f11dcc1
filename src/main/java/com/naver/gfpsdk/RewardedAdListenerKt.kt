package com.naver.gfpsdk

/**
 * Called when an ad is loaded.
 */
fun RewardedAdListener.onAdLoaded(ad: GfpRewardedAd) {
}

/**
 * Called when an ad is clicked.
 */
fun RewardedAdListener.onAdClicked(ad: GfpRewardedAd) {
}

/**
 * Called when an ad is closed.
 */
fun RewardedAdListener.onAdClosed(ad: GfpRewardedAd) {
}

/**
 * Called when an ad is started.
 */
fun RewardedAdListener.onAdStarted(ad: GfpRewardedAd) {
}

/**
 * Called when an ad is completed.
 */
fun RewardedAdListener.onAdCompleted(ad: GfpRewardedAd) {
}

/**
 * Called when loading of an ad failed.
 * @param error Description of loading error.
 */
fun RewardedAdListener.onAdFailedToLoad(ad: GfpRewardedAd, error: GfpError) {
}

/**
 * Called when an ad received an error when trying to show.
 * @param error Description of show error.
 */
fun RewardedAdListener.onAdFailedToShow(ad: GfpRewardedAd, error: GfpError) {
}

/**
 * Called when an ad is impression.
 */
fun RewardedAdListener.onAdImpression(ad: GfpRewardedAd) {
}

/**
 * Called when an ad is rewarded.
 */
fun RewardedAdListener.onAdRewardGranted(ad: GfpRewardedAd) {
}
