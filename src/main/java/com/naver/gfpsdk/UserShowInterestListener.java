package com.naver.gfpsdk;

/**
 * Told whether the user shows interest in the ad, that is, whether it stays half visible for a
 * second.
 */
public interface UserShowInterestListener {
    void onUserShowInterestChanged(boolean userShowInterest);
}
