package com.naver.gfpsdk.internal.mediation.display

/**
 * The screens of [NdaAdMuteView]: the ad icon only, the hide-ad question, the feedback choices,
 * and the notice that the ad is hidden.
 */
internal enum class AdMuteStatus {
    IDLE,
    CONFIRM,
    FEEDBACK,
    BLOCKED,
}
