package com.naver.gfpsdk.internal.mediation.display

import com.naver.ads.visibility.ResultCallback
import com.naver.ads.visibility.VisibilityTracker

/**
 * Fixes the tracker's result type to VisibilityResult for all subclasses.
 */
internal abstract class VisibilityTrackerBase(
    callback: ResultCallback<VisibilityResult>
) : VisibilityTracker<VisibilityResult>(callback)
