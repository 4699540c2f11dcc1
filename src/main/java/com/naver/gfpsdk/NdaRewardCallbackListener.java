package com.naver.gfpsdk;

/**
 * Told by {@link NdaRewardCallbackBroadcastReceiver} whether to retry or cancel the reward
 * callback.
 */
public interface NdaRewardCallbackListener {
    void onNdaRewardCallbackRetry();

    void onNdaRewardCallbackCancel();
}
