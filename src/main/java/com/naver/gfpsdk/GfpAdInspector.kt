/*
 * Records SDK initialization and ad call events for an inspector screen, and opens that screen for
 * an ad or an ad view. A shared AtomicBoolean gates only the ad call events; initialization events
 * are queued whatever the flag says. Logger keeps both kinds in thread-safe collections, and its
 * events property merges them into one list.
 */
package com.naver.gfpsdk

import android.content.Context
import android.view.View
import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger
import com.naver.ads.collect.BoundedQueue
import com.naver.gfpsdk.internal.AdCallEvent
import com.naver.gfpsdk.internal.InitializeState
import com.naver.gfpsdk.internal.EventLog
import com.naver.gfpsdk.internal.inspector.ui.main.GfpAdInspectorMainActivity
import java.util.Collections
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * GFP Ad Inspector
 */
object GfpAdInspector {

    private const val TAG = "GfpAdInspector"

    /**
     * Starts false, so ad call events are dropped until setEnabled(true) is called.
     */
    private val enabled = AtomicBoolean(false)

    /**
     * Whether ad call events are recorded for the inspector.
     */
    @JvmStatic
    fun isEnabled(): Boolean = enabled.get()

    @JvmStatic
    fun setEnabled(value: Boolean) {
        enabled.set(value)
    }

    /**
     * Opens the inspector screen for the given ad.
     */
    @JvmStatic
    fun show(context: Context, ad: GfpAd?) {
        GfpAdInspectorMainActivity.open(context, ad?.inspectorEventId)
    }

    /**
     * Opens the inspector screen for the given ad view.
     */
    internal fun show(adView: View) {
        GfpAdInspectorMainActivity.openFromView(adView)
    }

    internal object Logger {
        @VisibleForTesting
        val initEvents = ConcurrentLinkedQueue<InitializeState>()
        @VisibleForTesting
        const val MAX_AD_CALL_EVENT_COUNT = 100
        /**
         * Sized by MAX_AD_CALL_EVENT_COUNT and wrapped for synchronized access from several
         * threads.
         */
        @VisibleForTesting
        val adCallEvents =
            Collections.synchronizedCollection<AdCallEvent>(BoundedQueue(MAX_AD_CALL_EVENT_COUNT))

        /**
         * Returns the same event so callers can record and keep it in one expression. A failing
         * add is logged, not thrown.
         */
        fun startInitializeEvent(event: InitializeState): InitializeState {
            try {
                initEvents.add(event)
            } catch (t: Throwable) {
                NasLogger.error(TAG, "exception log InitializeEvent: %s", t)
            }
            return event
        }

        @JvmStatic
        fun startAdCallEvent(event: AdCallEvent): AdCallEvent {
            try {
                if (isEnabled()) adCallEvents.add(event)
            } catch (t: Throwable) {
                NasLogger.error(TAG, "exception during cleanup: %s", t)
            }
            return event
        }

        /**
         * Builds a fresh list on each read, with init events first and then ad call events in
         * queue order.
         */
        val events: List<EventLog> get() {
            val events = mutableListOf<EventLog>()
            events += initEvents
            events += adCallEvents
            return events
        }
    }
}
