/*
 * Callbacks a rewarded-ad adapter sends to its owner: load and show outcomes, start, click and
 * close. Completion is the only callback that carries a GfpRewardItem, alongside the adapter.
 */
package com.naver.gfpsdk.mediation;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpRewardItem;

public interface RewardedAdapterListener {

    void onAdLoaded(@NonNull GfpRewardedAdAdapter adapter);

    void onAdFailedToLoad(@NonNull GfpRewardedAdAdapter adapter, @NonNull GfpError gfpError);

    void onAdStarted(@NonNull GfpRewardedAdAdapter adapter);

    void onAdFailedToShow(@NonNull GfpRewardedAdAdapter adapter, @NonNull GfpError gfpError);

    void onAdCompleted(@NonNull GfpRewardedAdAdapter adapter, @NonNull GfpRewardItem rewardItem);

    void onAdClosed(@NonNull GfpRewardedAdAdapter adapter);

    void onAdClicked(@NonNull GfpRewardedAdAdapter adapter);
}
