package com.naver.gfpsdk

/**
 * The kind of a [GfpError], with its numeric code (grouped by stage: 1xxx start, 2xxx load,
 * 3xxx rendering, 4xxx video, 9xxx internal) and the message used when none is given.
 */
enum class GfpErrorType(val errorCode: Int, val defaultErrorMessage: String) {
    INIT_ERROR(1000, "Failed to initialize the SDK."),
    LOAD_ERROR(2000, "Failed to load an ad."),
    LOAD_PARAM_ERROR(2001, "Invalid ad request parameters."),
    LOAD_REQUEST_WF_ERROR(2002, "The ad call failed."),
    LOAD_PARSE_WF_ERROR(2003, "The ad call response could not be parsed."),
    LOAD_REQUEST_TIMEOUT_ERROR(2004, "The ad request timed out."),
    LOAD_NO_FILL_ERROR(2005, "No ad to show."),
    NATIVE_RENDERING_ERROR(3000, "Failed to render the native ad."),
    INTERSTITIAL_RENDERING_ERROR(3001, "Failed to render the interstitial ad."),
    REWARDED_RENDERING_ERROR(3002, "Failed to render the rewarded ad."),
    REWARDED_ERROR(3003, "The rewarded ad failed."),
    VIDEO_PLAYBACK_ERROR(4000, "Video playback failed."),
    VIDEO_SCHEDULE_REQUEST_ERROR(4001, "The video ad schedule request failed."),
    VIDEO_SCHEDULE_MISSING_AD_SCHEDULE_ID_ERROR(4002, "The video ad schedule id is missing."),
    INTERNAL_ERROR(9000, "Internal error."),
}
