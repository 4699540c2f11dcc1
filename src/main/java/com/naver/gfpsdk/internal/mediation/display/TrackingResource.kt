/*
 * Holds the event trackers registered under one key, exposed through KeyProvider.
 */
package com.naver.gfpsdk.internal.mediation.display

import com.naver.gfpsdk.internal.NonProgressEventTracker

internal data class TrackingResource(
    override val key: String,
    val trackers: List<NonProgressEventTracker>
) : KeyProvider
