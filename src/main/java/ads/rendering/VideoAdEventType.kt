package ads.rendering

/**
 * The events of a video ad that the ads manager hands to its listeners: playback milestones,
 * user actions, and the requests to pause or resume the content.
 */
enum class VideoAdEventType {
    LOADED,
    MEDIA_LOADED,
    STARTED,
    FIRST_QUARTILE,
    MID_POINT,
    THIRD_QUARTILE,
    COMPLETED,
    ALL_ADS_COMPLETED,
    AD_PROGRESS,
    AD_BUFFERING,
    PAUSED,
    RESUMED,
    MUTED,
    UNMUTED,
    SKIPPED,
    SKIPPABLE_STATE_CHANGED,
    AD_CLICKED,
    AD_CLICKED_BUT_NOT_WORK,
    ICON_CLICKED,
    AD_CLOSE_REQUESTED,
    PAUSE_CLICKED,
    RESUME_CLICKED,
    MUTE_CLICKED,
    UNMUTE_CLICKED,
    REWIND_CLICKED,
    CONTENT_PAUSE_REQUESTED,
    CONTENT_RESUME_REQUESTED,
    LOG,
}
