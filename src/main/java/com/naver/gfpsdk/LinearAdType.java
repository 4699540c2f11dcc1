package com.naver.gfpsdk;

/**
 * Where a linear (in-stream) video ad plays against the content.
 */
public enum LinearAdType {
    PRE_ROLL,
    MID_ROLL,
    POST_ROLL
}
