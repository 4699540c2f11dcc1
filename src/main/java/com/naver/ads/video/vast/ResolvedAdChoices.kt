/*
 * Holds a parcelable click-through target and its click tracking URLs, which default to none.
 */
package com.naver.ads.video.vast

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
@ConsistentCopyVisibility
data class ResolvedAdChoices internal constructor(
    val clickThrough: String,
    val clickTrackings: List<String> = emptyList(),
) : Parcelable
