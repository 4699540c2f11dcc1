package ads.rendering

import com.drabenia.android.portalmini.R

/** The resources of the ad player's views (the ads value files under res/values). */
object AdResources {

    object StyleableAttrs {
        @JvmField val VIDEO_TIME_BAR: IntArray = R.styleable.VideoTimeBar
        @JvmField val PLAYED_COLOR: Int = R.styleable.VideoTimeBar_playedColor
        @JvmField val BUFFERED_COLOR: Int = R.styleable.VideoTimeBar_bufferedColor
        @JvmField val UNPLAYED_COLOR: Int = R.styleable.VideoTimeBar_unplayedColor
        @JvmField val BAR_HEIGHT: Int = R.styleable.VideoTimeBar_barHeight
        @JvmField val CORNER_RADIUS: Int = R.styleable.VideoTimeBar_cornerRadius
    }

    object ColorIds {
        @JvmField val PLAYED: Int = R.color.nas_video_time_bar_played
        @JvmField val BUFFERED: Int = R.color.nas_video_time_bar_buffered
        @JvmField val UNPLAYED: Int = R.color.nas_video_time_bar_unplayed
    }

    object Strings {
        @JvmField val mutedDescription: Int = R.string.nas_video_muted_description
        @JvmField val unmutedDescription: Int = R.string.nas_video_unmuted_description
        // What a tap on the player's control does next (the controls' content descriptions).
        @JvmField val MUTE_DESCRIPTION: Int = R.string.nas_video_mute_description
        @JvmField val UNMUTE_DESCRIPTION: Int = R.string.nas_video_unmute_description
        @JvmField val PLAY_DESCRIPTION: Int = R.string.nas_video_play_description
        @JvmField val PAUSE_DESCRIPTION: Int = R.string.nas_video_pause_description
    }
}
