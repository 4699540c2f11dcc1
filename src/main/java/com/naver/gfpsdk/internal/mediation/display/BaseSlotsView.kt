/*
 * Lays out a set of native ad slots in one of two containers: a RecyclerView with a
 * GridLayoutManager when the slot type's media layout is a CustomLayout or the type is
 * COLLECTION_2, and a GridLayout otherwise. bindSlots applies padding, builds a SpanSlotGrid,
 * binds the chosen container and starts a visibility observer only if some slot still has unfired
 * viewable or 1px impression trackers. onMeasure then uses the stored grid and padding to size
 * every container child, so bindSlots must run before children get slot sizes. reset clears that
 * state and stops the observer. The impression checkers map visible item ids back to adSlots by
 * index and report unfired trackers through SimpleEventReporter.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.SizeF
import android.view.View
import android.widget.FrameLayout
import android.widget.GridLayout
import androidx.annotation.VisibleForTesting
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.naver.ads.NasLogger
import com.naver.ads.util.ClickHandler
import com.naver.ads.util.ViewMeasureUtils
import com.naver.ads.visibility.ResultCallback
import com.naver.ads.visibility.ViewObserver
import com.naver.gfpsdk.internal.mediation.display.ViewGroupViewObserver.createGridLayoutObserver
import com.naver.gfpsdk.internal.mediation.display.ViewGroupViewObserver.createRecyclerViewObserver
import com.naver.gfpsdk.internal.mediation.nda.ViewGroupObserverEntry
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.ResolvedTheme
import com.naver.gfpsdk.internal.AdIndicatorStyle
import com.naver.gfpsdk.internal.CustomLayout
import com.naver.gfpsdk.internal.HorizontalLayoutParams
import com.naver.gfpsdk.internal.NonProgressEventTracker
import com.naver.gfpsdk.internal.Orientation
import com.naver.gfpsdk.internal.SimpleEventReporter
import com.naver.gfpsdk.internal.SlotInfo
import com.naver.gfpsdk.internal.ViewHelper
import com.naver.gfpsdk.mediation.DefaultViewHelper
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplateView

/**
 * Subclasses supply both containers through the abstract properties, and each bind makes exactly
 * one of them visible.
 */
internal abstract class BaseSlotsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    ViewHelper by DefaultViewHelper {

    /**
     * Created by bindRecyclerView on every RecyclerView bind; reset clears it by submitting a null
     * list.
     */
    private var adapter: SlotRecyclerAdapter? = null
    /**
     * Set by bindSlots and read by onMeasure and getLargestSlot; while it is null, onMeasure sizes
     * no children.
     */
    var slotGrid: SpanSlotGrid? = null
    /**
     * Copied from the options in bindSlots; onMeasure falls back to SlotInfo.defaultPadding()
     * while it is null.
     */
    private var richMediaPadding: Rect? = null

    /**
     * Holds an observer only after observe() was called on it, so reset stops only an observer
     * that was started.
     */
    @VisibleForTesting
    var visibilityTracker: ViewObserver? = null

    abstract val recyclerView: RecyclerView

    abstract val gridLayout: GridLayout

    /**
     * Only the list, observer and stored grid state are cleared; container views, layout manager
     * and item decorations stay until the next bind replaces them.
     */
    fun reset() {
        adapter?.submitList(null)
        visibilityTracker?.stop()
        visibilityTracker = null
        slotGrid = null
        richMediaPadding = null
    }

    /**
     * Width comes from the spec for AT_MOST or EXACTLY and from getViewWidth otherwise; height is
     * fixed only for EXACTLY and stays -1 until the grid supplies a total.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val forcePixelWidth: Int
        val accurateWidthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        if (accurateWidthMode != View.MeasureSpec.AT_MOST && accurateWidthMode != View.MeasureSpec.EXACTLY) {
            forcePixelWidth = getViewWidth(this)
        } else {
            forcePixelWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        }
        var forcePixelHeight = -1
        val accurateHeightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        if (accurateHeightMode == View.MeasureSpec.EXACTLY) {
            forcePixelHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        }
        var totalHeight = -1
        // A provisional size is recorded before the grid measures; it is replaced by the final
        // call at the end of this method.
        setMeasuredDimension(forcePixelWidth, forcePixelHeight)
        // The container is chosen by the same rule bindSlots uses, so sizes go to the container
        // that holds the slots.
        slotGrid?.also { spanSlotGrid ->
            val target = if (spanSlotGrid.slotsType.mediaLayout is CustomLayout ||
                spanSlotGrid.slotsType == SlotInfo.COLLECTION_2
            ) recyclerView else gridLayout
            val rect = richMediaPadding ?: SlotInfo.defaultPadding()
            // The raw height size is passed even when its mode is not EXACTLY, while computeSizes
            // below gets -1 for a non-exact height.
            totalHeight = spanSlotGrid.measureGridSize(
                target, forcePixelWidth, View.MeasureSpec.getSize(heightMeasureSpec), rect
            )

            val pixelSizes: List<SizeF> =
                spanSlotGrid.computeSizes(target, forcePixelWidth, forcePixelHeight, totalHeight, rect)

            // For the RecyclerView only attached children are sized, each found by adapter
            // position; the GridLayout branch sizes all children by their order.
            val layoutManager = (target as? RecyclerView)?.layoutManager
            (layoutManager as? GridLayoutManager)?.also { manager ->
                for (i in 0 until manager.childCount) {
                    manager.getChildAt(i)?.also {
                        // pixelSizes holds one entry per slot position. It is indexed by each
                        // child's adapter position.
                        val pixelSize = pixelSizes[manager.getPosition(it)]
                        val params = it.layoutParams
                        params.width = pixelSize.width.toInt()
                        params.height = pixelSize.height.toInt()
                    }
                }
            } ?: target.children.forEachIndexed { index: Int, view: View ->
                val pixelSize = pixelSizes[index]
                val params = view.layoutParams
                params.width = pixelSize.width.toInt()
                params.height = pixelSize.height.toInt()
            }
        }
        // For example, an EXACTLY height of 300 gives 300; an AT_MOST spec with a grid total of
        // 420 gives 420; with no grid and no exact height the result stays -1.
        val measureHeight = if (forcePixelHeight > 0) forcePixelHeight else totalHeight
        // Both containers are measured with the same size, including the one left GONE.
        ViewMeasureUtils.measureUnspecified(recyclerView, forcePixelWidth, measureHeight)
        ViewMeasureUtils.measureUnspecified(gridLayout, forcePixelWidth, measureHeight)
        setMeasuredDimension(forcePixelWidth, measureHeight)
    }

    fun bindSlots(
        slotsType: SlotInfo,
        adSlots: List<NativeSlot>,
        clickHandler: ClickHandler,
        nativeAdOptions: GfpNativeAdOptions,
        resultListener: RenderableAd.Listener
    ) {
        // Stored for onMeasure, which reads it when it sizes the slots.
        richMediaPadding = nativeAdOptions.richMediaPaddingInDp
        when {
            slotsType.mediaLayout is CustomLayout ||
                slotsType == SlotInfo.COLLECTION_2 -> {
                applyRichMediaPadding(slotsType, nativeAdOptions, adSlots)
            }

            else -> {
                applyGridPadding(slotsType, nativeAdOptions)
            }
        }
        val slotGrid = createSlotGrid(slotsType, adSlots)
        this.slotGrid = slotGrid

        // The container itself is left out of accessibility; this does not by itself hide its
        // children.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        // Both containers are hidden first so that only the one chosen below ends up visible.
        recyclerView.visibility = GONE
        gridLayout.visibility = GONE
        val visibilityTracker =
            if ((slotsType.mediaLayout is CustomLayout) ||
                (slotsType == SlotInfo.COLLECTION_2)
            ) {
                recyclerView.visibility = VISIBLE
                bindRecyclerView(slotGrid, adSlots, clickHandler, nativeAdOptions, resultListener)
            } else {
                gridLayout.visibility = VISIBLE
                bindGridLayout(slotGrid, adSlots, clickHandler, nativeAdOptions, resultListener)
            }
        // any stops at the first slot with an unfired tracker; if every tracker already fired, the
        // observer is built but never started or stored. For example, two slots with all trackers
        // fired start no observer.
        adSlots.any {
            val nonImpressions = getViewableImpressions(it) { tracker -> !tracker.fired }
            !nonImpressions.isNullOrEmpty() ||
                !getImpressionTrackers(it) { tracker -> !tracker.fired }.isNullOrEmpty()
        }.takeIf { it }?.let {
            visibilityTracker.observe()
            this.visibilityTracker = visibilityTracker
        }
    }

    /**
     * Open so that a subclass can return its own grid; bindSlots stores whatever this returns.
     */
    open fun createSlotGrid(slotsType: SlotInfo, adSlots: List<NativeSlot>): SpanSlotGrid {
        return SpanSlotGrid(this, slotsType, adSlots)
    }

    @VisibleForTesting
    fun bindRecyclerView(
        slotGrid: SpanSlotGrid,
        adSlots: List<NativeSlot>,
        clickHandler: ClickHandler,
        nativeAdOptions: GfpNativeAdOptions,
        resultListener: RenderableAd.Listener
    ): ViewObserver {
        val params = slotGrid.slotsType.mediaLayout
        // attachToRecyclerView throws if an OnFlingListener is already set, so the check also
        // keeps a repeated bind from attaching a second snap helper.
        if (params is HorizontalLayoutParams && recyclerView.onFlingListener == null) {
            androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(recyclerView)
        }
        recyclerView.also {
            it.layoutManager =
                GridLayoutManager(context, slotGrid.spanCount, slotGrid.orientationValue, false).apply {
                    setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int = slotGrid.getSpanSize(position)
                    }
                    )
                }
        }

        // Removal runs backwards so that indexes stay valid, and it keeps indicator decorations
        // from piling up over repeated binds.
        for (i in recyclerView.itemDecorationCount - 1 downTo 0) {
            if (recyclerView.getItemDecorationAt(i) is IndicatorDecoration) {
                recyclerView.removeItemDecorationAt(i)
            }
        }
        recyclerView.addItemDecoration(IndicatorDecoration(slotGrid))

        // 1 is the vertical orientation constant of GridLayoutManager.
        if (slotGrid.orientationValue == 1) {
            recyclerView.isNestedScrollingEnabled = false
        }

        // The observer wraps both checkers but is not started here; bindSlots decides whether to
        // observe.
        return recyclerView.createRecyclerViewObserver(
            ViewGroupImpressionObserver(
                listOf(
                    createViewableChecker(adSlots),
                    createImpressionChecker(adSlots)
                )
            )
        ).also {
            // A new adapter is made on every bind, so reset's submitList(null) reaches only the
            // latest one.
            adapter = SlotRecyclerAdapter(clickHandler, nativeAdOptions, slotGrid, resultListener)
            recyclerView.adapter = adapter
            adapter?.submitList(adSlots)
        }
    }

    private fun applyRichMediaPadding(
        slotsType: SlotInfo,
        nativeAdOptions: GfpNativeAdOptions,
        adSlots: List<NativeSlot>
    ) {
        // removePadding is applied to the options' padding before the dp values are turned into
        // pixels.
        val mediaType = slotsType.mediaLayout
        // With clipping off, the items scroll through the padding area instead of being cut off at
        // its edge.
        recyclerView.clipToPadding = false
        val padding = mediaType.removePadding.apply(nativeAdOptions.richMediaPaddingInDp)
        var left = toPixels(this, padding.left.toFloat())
        val top = toPixels(this, padding.top.toFloat())
        val right = toPixels(this, padding.right.toFloat())
        var bottom = toPixels(this, padding.bottom.toFloat())

        // Leave room below the slots for the indicator when there is more than one slot
        if (mediaType is AdIndicatorStyle && adSlots.size > 1) {
            bottom += mediaType.getIndicatorTopMargin(context) +
                mediaType.getIndicatorSize(context)
        }

        recyclerView.setPadding(left, top, right, bottom)
    }

    /**
     * For example, options padding of 16, 8, 16, 8 dp on a non-fixed vertical layout pads only the
     * top and bottom by 8 dp, turned into pixels.
     */
    private fun applyGridPadding(slotsType: SlotInfo, nativeAdOptions: GfpNativeAdOptions) {
        val mediaType = slotsType.mediaLayout

        val padding = nativeAdOptions.richMediaPaddingInDp
        var left = toPixels(this, padding.left.toFloat())
        val top = toPixels(this, padding.top.toFloat())
        val right = toPixels(this, padding.right.toFloat())
        val bottom = toPixels(this, padding.bottom.toFloat())

        when {
            // A fixed layout excludes no row, so the grid keeps the whole padding. Otherwise a
            // vertical grid keeps only top and bottom padding, and a horizontal grid keeps only
            // left and right.
            mediaType.fixed ->
                gridLayout.setPadding(left, top, right, bottom)

            mediaType.orientation == Orientation.VERTICAL ->
                gridLayout.setPadding(0, top, 0, bottom)

            else -> gridLayout.setPadding(left, 0, right, 0)
        }
    }

    /**
     * Visible item ids are used as indexes into adSlots. Fired trackers are filtered out before
     * each report, so a report holds only trackers not yet marked fired.
     */
    @VisibleForTesting
    fun createViewableChecker(adSlots: List<NativeSlot>): ViewGroupImpressionContext {
        val visibleListener = ResultCallback<ViewGroupObserverEntry> { _, newEntry ->
            newEntry.visibleItemIds().forEach {
                val nativeSlot = adSlots[it]
                getViewableImpressions(nativeSlot) { tracker ->
                    !tracker.fired
                }?.takeIf { trackers -> trackers.isNotEmpty() }?.let { trackers ->
                    SimpleEventReporter.reportAll(trackers)
                }
            }
        }
        // Viewable reporting needs 1000 ms visible together with a visible ratio of at least 0.5.
        return ViewGroupImpressionContext(
            callback = visibleListener,
            entryCount = adSlots.size,
            minDurationMillis = 1000,
            minVisibleRatio = 0.5
        )
    }

    /**
     * A slot counts as soon as any of its area is visible, with no minimum duration.
     */
    @VisibleForTesting
    fun createImpressionChecker(adSlots: List<NativeSlot>): ViewGroupImpressionContext {
        val visibleListener = ResultCallback<ViewGroupObserverEntry> { _, newEntry ->
            newEntry.visibleItemIds().forEach {
                val nativeSlot = adSlots[it]
                getImpressionTrackers(nativeSlot) { tracker ->
                    !tracker.fired
                }?.takeIf { trackers -> trackers.isNotEmpty() }?.let { trackers ->
                    SimpleEventReporter.reportAll(trackers)
                }
            }
        }
        return ViewGroupImpressionContext(
            callback = visibleListener,
            entryCount = adSlots.size,
            minDurationMillis = 0,
            minVisibleArea = 1
        )
    }

    private fun getViewableImpressions(
        nativeSlot: NativeSlot,
        predicate: (NonProgressEventTracker) -> Boolean
    ): List<NonProgressEventTracker>? {
        // Returns null when the slot has no such tracking resource. Filtering makes a new list and
        // leaves the resource's own list as it is.
        return nativeSlot.getTrackingResource("slot_viewable_imp")?.trackers?.filter(predicate)
    }

    /**
     * Works like getViewableImpressions but reads the 1px impression resource.
     */
    private fun getImpressionTrackers(
        nativeSlot: NativeSlot,
        predicate: (NonProgressEventTracker) -> Boolean
    ): List<NonProgressEventTracker>? {
        return nativeSlot.getTrackingResource("slot_impression_1px")?.trackers?.filter(predicate)
    }

    /**
     * Old children are removed first, so repeated binds do not add duplicate slots.
     */
    @VisibleForTesting
    fun bindGridLayout(
        slotGrid: SpanSlotGrid,
        adSlots: List<NativeSlot>,
        clickHandler: ClickHandler,
        nativeAdOptions: GfpNativeAdOptions,
        resultListener: RenderableAd.Listener
    ): ViewObserver {
        gridLayout.removeAllViews()
        adSlots.forEachIndexed { index, adSlot ->
            try {
                val slotGridItem = SlotGridUtils.createSlotGrid(
                    gridLayout,
                    nativeAdOptions,
                    resultListener,
                    adSlot, clickHandler
                )

                val params = SlotGridUtils.createSlotLayoutParams(
                    context,
                    index,
                    nativeAdOptions.richMediaPaddingInDp,
                    slotGrid
                )

                gridLayout.addView(slotGridItem, params)
            } catch (t: Throwable) {
                NasLogger.warn(
                    "SlotsView",
                    "Can't add a view in GridLayout (Template: ${adSlot.template}, " +
                        "Error: ${t.message})"
                )
            }
        }
        // The observer is returned without being started; bindSlots starts it only when a tracker
        // is still unfired.
        return gridLayout.createGridLayoutObserver(
            ViewGroupImpressionObserver(listOf(createViewableChecker(adSlots), createImpressionChecker(adSlots)))
        )
    }

    /**
     * Picks the slot with the greatest heightDp, with null slots counted as 0; for example,
     * heights of 120 and 200 return the second slot. Returns null when there is no grid or it
     * holds no items.
     */
    fun getLargestSlot(): SlotNativeTemplateView.AspectRatioCase? {
        if (slotGrid == null || slotGrid!!.itemCount <= 0) return null
        return (0..<slotGrid!!.itemCount).map { slotGrid!!.getSlot(it) }
            .maxByOrNull { it?.heightDp ?: 0f }
    }

    /**
     * Builds a slots view for a resolved theme, with the concrete subclass chosen by the
     * implementer.
     */
    interface Factory {

        fun create(context: Context, theme: ResolvedTheme): BaseSlotsView
    }
}
