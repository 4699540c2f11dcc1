package app.deferred

import com.naver.ads.deferred.Deferred

/** One queued reaction to a deferred's completion. */
internal interface ResultCallback<TResult> {
    fun onComplete(deferred: Deferred<TResult>)

    fun clear()
}
