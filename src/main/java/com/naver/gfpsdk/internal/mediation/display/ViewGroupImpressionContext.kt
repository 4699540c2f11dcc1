/*
 * Tracks how long each item of a group stays visible and fires results through the base visibility
 * tracker. Each internalCheck measures the uptime since the previous check and keeps only the
 * items past the area or ratio threshold. It adds that interval to each kept item's total in
 * accumulatedTimeMillis, and items that reach minDurationMillis are marked in completedEntries. In
 * one-time mode, completed items are filtered out of later checks, and the tracker reports itself
 * invalidated once every entry is complete.
 */
package com.naver.gfpsdk.internal.mediation.display

import com.naver.gfpsdk.internal.mediation.nda.ItemObserverEntry
import com.naver.gfpsdk.internal.mediation.nda.ViewGroupObserverEntry
import android.os.SystemClock
import androidx.annotation.FloatRange
import androidx.annotation.VisibleForTesting
import com.naver.ads.visibility.ResultCallback

/**
 * Fires each time the number of entries that are both visible enough and visible long enough
 * changes; in one-time mode, each time entries newly complete.
 */
internal class ViewGroupImpressionContext(
    callback: ResultCallback<ViewGroupObserverEntry>,
    private val entryCount: Int,
    private val minDurationMillis: Long,
    private val minVisibleArea: Int = Int.MIN_VALUE,
    @FloatRange(from = 0.0, to = 1.0) private val minVisibleRatio: Double = 0.0,
    private val isOneTimeImpression: Boolean = true
) : VisibilityTrackerBase<ViewGroupObserverEntry>(callback) {
    private var lastVisibleCount = 0

    /**
     * Running visible time per item ID. Nothing here resets it when an item drops below the
     * threshold, so the visibility need not be continuous.
     */
    @VisibleForTesting
    internal val accumulatedTimeMillis: MutableMap<Int, Long> = HashMap(entryCount)

    @VisibleForTesting
    internal val completedEntries: MutableMap<Int, Boolean> = HashMap(entryCount)

    override var oldObserverEntry: ViewGroupObserverEntry = ViewGroupObserverEntry(emptyList())

    @VisibleForTesting
    internal fun meetsThreshold(
        entry: ItemObserverEntry
    ): Boolean {
        // Int.MIN_VALUE means no area was given, so the ratio decides; otherwise the pixel area
        // decides. For example, minVisibleArea 100 passes an item with 120 visible pixels whatever
        // its ratio.
        val meetsThreshold = if (minVisibleArea == Int.MIN_VALUE) {
            entry.visibilityState.intersectingRatio >= minVisibleRatio
        } else {
            entry.visibilityState.intersectingPx >= minVisibleArea
        }
        return meetsThreshold && (!isOneTimeImpression || completedEntries[entry.itemId] != true)
    }

    override fun isInvalidated(): Boolean {
        if (isOneTimeImpression) {
            val completedCount = completedEntries.values
            // Needs completed marks for entryCount items: with entryCount 3 and two items done,
            // checks continue.
            if (completedCount.size == entryCount && completedCount.all { it }) return true
        }
        return false
    }

    override fun reset(isForced: Boolean) {
        super.reset(isForced)
        oldObserverEntry = ViewGroupObserverEntry(emptyList())
    }

    override fun internalCheck(observerEntry: ViewGroupObserverEntry) {
        val elapsedTimeMillis = SystemClock.uptimeMillis()
        // The first check, with no previous time, credits 0 ms.
        val elapsed = if (previousTimeMillis > 0) {
            elapsedTimeMillis - previousTimeMillis
        } else {
            0L
        }
        // Because && short-circuits, time is credited only to items that pass meetsThreshold at
        // this check.
        val newEntry = observerEntry.filterItems { entry: ItemObserverEntry ->
            // 최소 면적 이상 노출 여부 확인
            meetsThreshold(entry)
                    // 최소 노출 시간 충족 여부 확인
                    && accumulateAndCheckDuration(entry, elapsed)
        }
        previousTimeMillis = elapsedTimeMillis
        if (newEntry.hasItems()) {
            val count = newEntry.itemObserverEntries.size
            // In one-time mode, every non-empty result holds newly completed entries and fires.
            // Otherwise fires only on a change in count. Counts of 2 then 2 fire once.
            if (isOneTimeImpression || count != lastVisibleCount) {
                lastVisibleCount = count
                fire(newEntry)
            }
        }
    }

    @VisibleForTesting
    internal fun accumulateAndCheckDuration(entry: ItemObserverEntry, duration: Long): Boolean {
        // With minDurationMillis 1000, intervals of 600 ms and then 500 ms while the item passes
        // give totals of 600 and 1100, so the item completes on the second. A minimum of 0
        // completes it on the first check.
        val newElapsed = (accumulatedTimeMillis[entry.itemId] ?: 0L) + duration
        accumulatedTimeMillis[entry.itemId] = newElapsed
        if (newElapsed >= minDurationMillis) {
            completedEntries[entry.itemId] = true
            return true
        }
        return false
    }
}
