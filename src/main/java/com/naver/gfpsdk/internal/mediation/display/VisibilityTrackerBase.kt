package com.naver.gfpsdk.internal.mediation.display

import com.naver.ads.visibility.ResultCallback
import com.naver.ads.visibility.ViewObserverContext
import com.naver.ads.visibility.ViewObserverEntry

/**
 * The base of the slot views' visibility trackers: a view observer context over entries of type T.
 */
internal abstract class VisibilityTrackerBase<T : ViewObserverEntry>(
    callback: ResultCallback<T>
) : ViewObserverContext<T>(callback)
