package com.naver.ads.video.player

import android.view.ViewGroup

/**
 * A view group and ad player into which the video content is to be rendered.
 * If the slot was configured with companion slots, contains the slot or slots into which
 * the companions are to be rendered.
 */
data class VideoAdDisplayContainer @JvmOverloads constructor(
    val adContainer: ViewGroup,
    val adPlayer: AdPlayer,
    val companionAdSlot: CompanionAdSlot? = null,
)
