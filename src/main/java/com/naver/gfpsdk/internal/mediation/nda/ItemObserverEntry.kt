package com.naver.gfpsdk.internal.mediation.nda

import com.naver.ads.visibility.DefaultViewObserverEntry
import com.naver.ads.visibility.ViewObserverEntry

/**
 * One child item of an observed view group: its index in the group and the visibility measured for
 * its view.
 */
internal data class ItemObserverEntry(
    val itemId: Int,
    val visibilityState: DefaultViewObserverEntry
) : ViewObserverEntry
