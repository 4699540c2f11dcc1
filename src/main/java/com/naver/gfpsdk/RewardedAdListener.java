package com.naver.gfpsdk;

import androidx.annotation.NonNull;

/**
 * Callbacks for one rewarded ad, each carrying the ad that raised it. Server-side reward
 * verification ends in one of three separate outcomes: success, failure with an error, or no
 * result received.
 */
public interface RewardedAdListener {

    /**
     * Called when the rewarded ad is successfully loaded.
     */
    void onAdLoaded(@NonNull GfpRewardedAd gfpRewardedAd);

    /**
     * Called when an error occurs with the rewarded ad.
     */
    void onError(@NonNull GfpRewardedAd gfpRewardedAd, @NonNull GfpError error);

    /**
     * Called when the rewarded ad starts.
     */
    void onAdStarted(@NonNull GfpRewardedAd gfpRewardedAd);

    /**
     * Called when the user clicks the rewarded ad.
     */
    void onAdClicked(@NonNull GfpRewardedAd gfpRewardedAd);

    /**
     * Called when the rewarded ad is completed.
     */
    void onAdCompleted(@NonNull GfpRewardedAd gfpRewardedAd);

    /**
     * Called when the rewarded ad is closed.
     */
    void onAdClosed(@NonNull GfpRewardedAd gfpRewardedAd);

    /**
     * Called when server-side reward verification is successfully completed.
     */
    void onSuccessServerRewardVerification(@NonNull GfpRewardedAd gfpRewardedAd);

    /**
     * Called when server-side reward verification fails.
     */
    void onFailedServerRewardVerification(@NonNull GfpRewardedAd gfpRewardedAd,
                                          @NonNull GfpError gfpError);

    /**
     * Called when the server-side reward verification result cannot be received.
     */
    void onReceiveErrorServerRewardVerification(@NonNull GfpRewardedAd gfpRewardedAd);
}
