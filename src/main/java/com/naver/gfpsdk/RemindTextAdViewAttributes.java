package com.naver.gfpsdk;

/**
 * Attributes the host hands to the remind-text ad views of a video ad schedule.
 */
public final class RemindTextAdViewAttributes {
}
