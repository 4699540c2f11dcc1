/*
 * Pairs a visibility observer entry with an integer id.
 */
package com.naver.gfpsdk.internal.mediation.nda

import com.naver.ads.visibility.DefaultViewObserverEntry

internal data class ViewObserverEntryWithId(
    val id: Int,
    val entry: DefaultViewObserverEntry,
)
