/*
 * Receives the outcome of server-side reward verification: success, failure with a GfpError, or an
 * error result without one.
 */
package com.naver.gfpsdk.internal;

import com.naver.gfpsdk.GfpError;

import androidx.annotation.NonNull;

public interface RewardVerificationListener {

    void onSuccessServerRewardVerification();

    void onFailedServerRewardVerification(@NonNull GfpError error);

    void onReceiveErrorServerRewardVerification();
}
