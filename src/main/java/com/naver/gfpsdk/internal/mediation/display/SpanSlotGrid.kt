/*
 * Works out the pixel sizes of native ad slots placed on a span grid, and the total height that
 * grid needs for a given width. measureGridSize gives that height. computeSizes chooses between
 * computeSizesFromWidth and computeSizesFromWidthAndHeight based on orientation, on whether the
 * media layout is an AbstractLayer, and on the height it is given. Both of those store their
 * result in sizes, whose setter passes one size to each slot. Slot views are created on demand
 * through getSlot and cached per index until the parent's measured width or height changes. Aspect
 * ratios come from those views when a template has its own ratio, and from slotMeasure otherwise.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.content.Context
import android.graphics.Rect
import android.util.SizeF
import android.util.SparseArray
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import com.naver.ads.util.DeviceUtils
import com.naver.gfpsdk.internal.AbstractLayer
import com.naver.gfpsdk.internal.Orientation
import com.naver.gfpsdk.internal.SlotInfo
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplateView
import java.lang.ref.WeakReference

/**
 * Grid of NativeSlot items whose sizes follow from the span layout and orientation inherited from
 * SpanGrid; the parent view is held only weakly.
 */
internal class SpanSlotGrid(
    viewGroup: ViewGroup,
    val slotsType: SlotInfo,
    items: List<NativeSlot>,
) : SpanGrid<NativeSlot>(
    slotsType.mediaLayout,
    items,
) {
    /**
     * Weak, so the grid does not keep the parent alive; once the parent is collected, getSlot
     * returns null and its size key becomes "null-null".
     */
    private val viewGroupRef = WeakReference(viewGroup)
    /**
     * Application context, used for every dp-to-px conversion so that no view context is kept.
     */
    private val appContext: Context = viewGroup.context.applicationContext
    val slotSize: Int = slotsType.getSlotSize(viewGroup.context)
    val slotGap: Int = slotsType.getSlotGap(viewGroup.context)
    val slotMeasure: SpanSizeGrid
    /**
     * True when mediaLayout is an AbstractLayer; this selects the template branches of
     * measureGridSize and computeSizes.
     */
    private val usesNativeTemplate = mediaLayout is AbstractLayer

    @VisibleForTesting
    var sizes: List<SizeF>? = null
        set(value) {
            field = value
            // Sizes are pushed to the slots only when there is one per slot
            if (value != null && items.size == value.size) {
                items.indices.forEach { index ->
                    items[index].setSize(value[index])
                }
            }
        }
    /**
     * Slot views keyed by item index; only non-null views are stored, so a slot whose view could
     * not be created is tried again on the next getSlot call.
     */
    private var slotCache = SparseArray<SlotNativeTemplateView.AspectRatioCase>(items.size)

    /**
     * The last "width-height" string seen by getSlot; a different value clears slotCache.
     */
    @VisibleForTesting
    var sizeKey: String? = null

    init {
        // Records each slot's natural dp size scaled by its span, so a 100x50 view with span 2
        // becomes 200x100; a slot with no view counts as 0x0. These views are created directly and
        // are not put in slotCache.
        slotMeasure = SpanSizeGrid(
            mediaLayout,
            items.mapIndexed { i, slot ->
                val span = getSpanSize(i)
                slot.createView(viewGroup)?.let {
                    SizeF(
                        span * it.widthDp,
                        span * it.heightDp
                    )
                } ?: SizeF(0f, 0f)
            }
        )
    }

    // 0 for horizontal layouts, 1 for vertical layouts
    val orientationValue: Int
        get() = when (orientation) {
            Orientation.HORIZONTAL,
            Orientation.HORIZONTAL_LINE,
            -> 0
            Orientation.VERTICAL,
            -> 1
        }

    /**
     * Reads slotMeasure.getX with the item's span for horizontal layouts, or slotMeasure.getY with
     * its row for vertical ones, then divides by the span.
     */
    fun getItemRatio(i: Int): Float {
        val span = getSpanSize(i)
        val row = getRowIndex(i)
        val size = when (orientation) {
            Orientation.HORIZONTAL,
            Orientation.HORIZONTAL_LINE -> slotMeasure.getX(span)
            Orientation.VERTICAL -> slotMeasure.getY(row)
        }
        return size / span
    }

    /**
     * Returns the total height in px: the content height from the orientation branch, plus
     * vertical padding, plus one slotGap between each pair of lines. For example, content 400,
     * padding 16, two lines and a gap of 8 give 424.
     */
    fun measureGridSize(
        parent: ViewGroup,
        widthSize: Int,
        heightSize: Int,
        richMediaPaddingInDp: Rect
    ): Int {
        val paddingHorizontal: Int = parent.paddingLeft + parent.paddingRight
        val paddingVertical: Int = parent.paddingTop + parent.paddingBottom
        val adjustWidth = widthSize - paddingHorizontal
        var adjustHeight = 0
        val lineCount: Int
        val sizeOfSpanCount = when (orientation) {
            Orientation.HORIZONTAL,
            Orientation.HORIZONTAL_LINE -> {
                lineCount = spanCount
                if (usesNativeTemplate) {
                    // With a template, the height comes from slot 0 once started, from the tallest
                    // slot that has a view when expanded, and from the measured slot height
                    // otherwise.
                    adjustHeight = if (mediaLayout.started) {
                        if (items[0].template.hasAspectRatio) {
                            getSlot(0)?.getHeightPx(parent.context) ?: 0
                        } else {
                            // Without its own ratio, the height is the width over slot 0's
                            // measured ratio, e.g. 900 / 3 = 300, multiplied by spanCount unless
                            // slot 0 spans every line.
                            val span = getSpanSize(0)
                            val ratio = slotMeasure.getRatio(0)
                            val calculateHeight = adjustWidth / ratio
                            (if (span == spanCount) calculateHeight else calculateHeight * spanCount).toInt()
                        }
                    } else if (mediaLayout.expanded) {
                        (0 until itemCount).map { index ->
                            getSlot(index)?.getHeightPx(parent.context) ?: 0
                        }.maxOrNull() ?: 0
                    } else {
                        // A positive heightSize smaller than the measured slot height wins: with a
                        // 500 px slot, 300 gives 300, while 0 or 600 gives 500.
                        val slotSize = DeviceUtils.dpToPx(appContext, slotMeasure.getHeight())
                        if (heightSize in 1 until slotSize) {
                            heightSize
                        } else {
                            slotSize
                        }
                    }
                    adjustHeight
                } else {
                    // Without a template, this solves for one span unit so that the rows placed
                    // side by side fill adjustWidth, as computeSizesFromWidth does, then
                    // multiplies by spanCount.
                    var adjustWidthRatio = 0f
                    var adjustHeightRatio = 0f
                    for (i in 0 until rowCount) {
                        val firstIndex = firstItemInRow(i)
                        val span = getSpanSize(firstIndex)
                        val aspectRatio = getSlotAspectRatio(firstIndex)
                        // A row excluded for rich media gives up its top and bottom padding,
                        // shared evenly across spanCount.
                        val richMediaPaddingSize = if (mediaLayout.shouldExclude(i)) {
                            DeviceUtils.dpToPx(appContext, richMediaPaddingInDp.run { top + bottom }.toFloat()) / spanCount
                        } else {
                            0
                        }
                        adjustWidthRatio += ((span - 1) * slotGap - richMediaPaddingSize * span) * aspectRatio
                        adjustHeightRatio += span * aspectRatio
                    }
                    // The width left after slotSize between rows and the fixed part of each row;
                    // dividing it by adjustHeightRatio gives one span unit.
                    val availableHeight: Float = adjustWidth - slotSize * (rowCount - 1) - adjustWidthRatio
                    ((availableHeight / adjustHeightRatio) * spanCount).toInt()
                }
            }
            Orientation.VERTICAL -> {
                lineCount = rowCount
                // Sums each row's height, taken as its first item's width over that item's aspect
                // ratio and truncated per row.
                var rowSizeOfWidth = 0
                for (i in 0 until rowCount) {
                    val firstIndex = firstItemInRow(i)
                    val column = getColumnIndex(firstIndex)
                    val span = getSpanSize(firstIndex)
                    val richMediaPaddingSize = if (mediaLayout.shouldExclude(i)) {
                        DeviceUtils.dpToPx(appContext, richMediaPaddingInDp.run { left + right }.toFloat())
                    } else {
                        0
                    }
                    val adjustedWidth = adjustWidth - richMediaPaddingSize
                    val offsets = computeGridOffsets(adjustedWidth)
                    // An item spanning every column takes the whole inner width; otherwise its
                    // width is the distance between its column offsets, less a share of slotSize.
                    val itemSize = if (span == spanCount) {
                        adjustWidth.toFloat()
                    } else {
                        offsets[column + span] - offsets[column] - slotSize * (spanCount - 1).toFloat() / spanCount
                    }
                    rowSizeOfWidth += (itemSize / getSlotAspectRatio(firstIndex)).toInt()
                }
                rowSizeOfWidth
            }
        }
        return sizeOfSpanCount + paddingVertical + slotGap * (lineCount - 1)
    }

    /**
     * Padding is removed from the width, and from the height where one is used, before either path
     * runs.
     */
    fun computeSizes(
        parent: ViewGroup,
        widthSize: Int,
        heightSize: Int,
        maxHeight: Int,
        richMediaPaddingInDp: Rect
    ): List<SizeF> {
        val paddingHorizontal: Int = parent.paddingLeft + parent.paddingRight
        val paddingVertical: Int = parent.paddingTop + parent.paddingBottom
        val adjustWidth = widthSize - paddingHorizontal

        if (!usesNativeTemplate) {
            return if (heightSize == -1 || maxHeight <= heightSize) {
                // Without a native template, sizes are derived from the width alone
                computeSizesFromWidth(adjustWidth, richMediaPaddingInDp)
            } else {
                // Unless maxHeight exceeds the given height, then both width and height are used
                computeSizesFromWidthAndHeight(
                    heightSize - paddingVertical,
                    adjustWidth,
                    richMediaPaddingInDp
                )
            }
        }

        // With a template, horizontal layouts fit to the given height, or to maxHeight when
        // heightSize is -1, and vertical layouts fit to width alone.
        val maxSize = when (orientation) {
            Orientation.HORIZONTAL,
            Orientation.HORIZONTAL_LINE -> {
                if (heightSize == -1) {
                    computeSizesFromWidthAndHeight(
                        maxHeight - paddingVertical,
                        adjustWidth,
                        richMediaPaddingInDp
                    )
                } else {
                    computeSizesFromWidthAndHeight(
                        heightSize - paddingVertical,
                        adjustWidth,
                        richMediaPaddingInDp
                    )
                }
            }
            Orientation.VERTICAL -> {
                computeSizesFromWidth(adjustWidth, richMediaPaddingInDp)
            }
        }
        return maxSize
    }

    fun computeSizesFromWidth(
        widthSize: Int,
        richMediaPaddingInDp: Rect
    ): List<SizeF> {
        // When expanded, each slot view's own dp size is converted to px; the list is used only if
        // every item produced a view, otherwise the grid formula below runs.
        if (mediaLayout.expanded) {
            val sizeList = mutableListOf<SizeF>()
            loop@ for (index in 0 until itemCount) {
                // Stops at the first slot with no view, which leaves the list short.
                val slotNativeTemplateView = getSlot(index) ?: break@loop
                sizeList.add(
                    SizeF(
                        DeviceUtils.dpToPxFloat(appContext, slotNativeTemplateView.widthDp),
                        DeviceUtils.dpToPxFloat(appContext, slotNativeTemplateView.heightDp)
                    )
                )
            }
            if (sizeList.size == itemCount) {
                sizes = sizeList
                return sizeList
            }
        }

        val maxSize = when (orientation) {
            Orientation.HORIZONTAL,
            Orientation.HORIZONTAL_LINE -> {
                // Each row's width is its height times its first item's aspect ratio, where the
                // height is span units plus (span - 1) gaps; the loop sums the fixed parts and the
                // per-unit factors.
                var baseWidthSum = 0f
                var unitWidth = 0f

                for (i in 0 until rowCount) {
                    val firstIndex = firstItemInRow(i)
                    val span = getSpanSize(firstIndex)
                    val aspectRatio = getSlotAspectRatio(firstIndex)
                    val richMediaPaddingSize = if (mediaLayout.shouldExclude(i)) {
                        DeviceUtils.dpToPx(appContext, richMediaPaddingInDp.run { top + bottom }.toFloat()) / spanCount
                    } else {
                        0
                    }
                    baseWidthSum += ((span - 1) * slotGap 
                        - richMediaPaddingSize * span) * aspectRatio
                    unitWidth += span * aspectRatio
                }
                // Solves widthSize = slotSize*(rowCount-1) + baseWidthSum + unit*sum(span*ratio)
                // for the unit; e.g. width 1000, one row, span 2, ratio 1, zero gaps gives 500,
                // and the item becomes 1000x1000.
                unitWidth = (widthSize - slotSize * (rowCount - 1) - baseWidthSum) / unitWidth

                (0 until itemCount).map { index ->
                    val span: Int = getSpanSize(index)
                    val row = getRowIndex(index)
                    val aspectRatio = getSlotAspectRatio(index)
                    // In a row excluded for rich media, the unit shrinks by that padding divided
                    // by spanCount.
                    val itemWidth: Float = if (mediaLayout.shouldExclude(row)) {
                        (unitWidth * spanCount - DeviceUtils.dpToPx(appContext, richMediaPaddingInDp.run { top + bottom }.toFloat())) / spanCount
                    } else {
                        unitWidth
                    }
                    val actualWidth: Float = itemWidth * span + (span - 1) * slotGap
                    SizeF(
                        actualWidth * aspectRatio,// width
                        actualWidth // height
                    )
                }
            }
            Orientation.VERTICAL -> {
                (0 until itemCount).map { index ->
                    val column = getColumnIndex(index)
                    val span = getSpanSize(index)
                    val row = getRowIndex(index)
                    val aspectRatio = getSlotAspectRatio(index)
                    val richMediaPaddingSize = if (mediaLayout.shouldExclude(row)) {
                        DeviceUtils.dpToPx(appContext, richMediaPaddingInDp.run { left + right }.toFloat())
                    } else {
                        0
                    }
                    val adjustWidth = widthSize - richMediaPaddingSize
                    // Column boundaries are recomputed per item from the width left after its
                    // row's rich-media padding.
                    val offsets = computeGridOffsets(adjustWidth)
                    val itemWidth = if (span == spanCount) {
                        widthSize.toFloat()
                    } else {
                        offsets[column + span] - offsets[column] - slotSize * (spanCount - 1).toFloat() / spanCount
                    }
                    SizeF(
                        itemWidth, // width
                        itemWidth / aspectRatio // height
                    )
                }
            }
        }

        // Kept in sizes for later reads as well as returned.
        sizes = maxSize

        return maxSize
    }

    /**
     * heightSize comes first and widthSize second; both arrive with padding already removed.
     */
    fun computeSizesFromWidthAndHeight(
        heightSize: Int,
        widthSize: Int,
        richMediaPaddingInDp: Rect
    ): List<SizeF> {
        // The same expanded shortcut as in computeSizesFromWidth.
        if (mediaLayout.expanded) {
            val sizeList = mutableListOf<SizeF>()
            loop@ for (index in 0 until itemCount) {
                val slotNativeTemplateView = getSlot(index) ?: break@loop
                sizeList.add(
                    SizeF(
                        DeviceUtils.dpToPxFloat(appContext, slotNativeTemplateView.widthDp),
                        DeviceUtils.dpToPxFloat(appContext, slotNativeTemplateView.heightDp),
                    )
                )
            }
            if (sizeList.size == itemCount) {
                sizes = sizeList
                return sizeList
            }
        }

        val maxSize = when (orientation) {
            Orientation.HORIZONTAL,
            Orientation.HORIZONTAL_LINE -> {
                (0 until itemCount).map { index ->
                    val column = getColumnIndex(index)
                    val span = getSpanSize(index)
                    val row = getRowIndex(index)
                    val aspectRatio = getSlotAspectRatio(index)
                    val richMediaPaddingSize = if (mediaLayout.shouldExclude(row)) {
                        DeviceUtils.dpToPx(appContext, richMediaPaddingInDp.run { top + bottom }.toFloat())
                    } else {
                        0
                    }
                    val adjustHeight = heightSize - richMediaPaddingSize
                    // Splits the height, less the row's rich-media padding, into spanCount parts
                    // and measures the item across its columns.
                    val offsets = computeGridOffsets(adjustHeight)
                    val itemHeight = if (span == spanCount) {
                        heightSize.toFloat()
                    } else {
                        offsets[column + span] - offsets[column] - slotGap * (spanCount - 1).toFloat() / spanCount
                    }
                    // Once started, every item takes the full width; before that, the width is the
                    // height times the aspect ratio.
                    val width = if (mediaLayout.started) {
                        widthSize.toFloat()
                    } else {
                        itemHeight * aspectRatio
                    }
                    SizeF(width, itemHeight)
                }
            }
            Orientation.VERTICAL -> {
                var baseHeightSum = 0L
                var unitHeight = 0L

                // Aspect ratios scaled by 1000 so they can be combined with integer arithmetic
                val aspectRatios = (0 until rowCount).map { i ->
                    val index = firstItemInRow(i)
                    (getSlotAspectRatio(index) * 1000).toLong()
                }

                // Each weight over lcm equals 1/aspectRatio while staying an integer; e.g. ratios
                // 1.5 and 0.75 scale to 1500 and 750, giving lcm 1500 and weights 1000 and 2000.
                val lcm = lcmOf(aspectRatios)
                for (i in 0 until rowCount) {
                    val index = firstItemInRow(i)
                    val span = getSpanSize(index)
                    val aspectRatio = (getSlotAspectRatio(index) * 1000).toLong()
                    val ratio = lcm / aspectRatio
                    val richMediaPaddingSize: Int = if (mediaLayout.shouldExclude(i)) {
                        DeviceUtils.dpToPx(appContext, richMediaPaddingInDp.run { left + right }.toFloat()) / spanCount
                    } else {
                        0
                    }
                    val weight = 1000 * ratio
                    baseHeightSum += ((span - 1) * slotSize - richMediaPaddingSize * span) * weight
                    unitHeight += weight * span
                }
                // Solves sum((unit*span + (span-1)*slotSize) * weight / lcm) +
                // slotGap*(rowCount-1) = heightSize for one unit.
                val unitSize = ((heightSize - slotGap * (rowCount - 1)) * lcm - baseHeightSum).toFloat() / unitHeight

                (0 until itemCount).map { index ->
                    val span = getSpanSize(index)
                    val aspectRatio = getSlotAspectRatio(index)
                    val row = getRowIndex(index)
                    val itemHeight = if (mediaLayout.shouldExclude(row)) {
                        (unitSize * spanCount - DeviceUtils.dpToPx(appContext, richMediaPaddingInDp.run { left + right }.toFloat())) / spanCount
                    } else {
                        unitSize
                    }
                    // Here the item's width is built from span units, and its height is that width
                    // over the aspect ratio.
                    val actualHeight = itemHeight * span + (span - 1) * slotSize
                    SizeF(
                        actualHeight, // width
                        actualHeight / aspectRatio, // height
                    )
                }
            }
        }

        sizes = maxSize

        return maxSize
    }

    /**
     * Returns the cached view for the index, or creates and caches one on a miss; returns null
     * when the parent is gone or createView gives null.
     */
    fun getSlot(index: Int): SlotNativeTemplateView.AspectRatioCase? {
        val viewGroup = viewGroupRef.get()
        // Cached slots are dropped whenever the measured size of the parent changes
        val sizeKey = "${viewGroup?.measuredWidth}-${viewGroup?.measuredHeight}"
        if (sizeKey != this.sizeKey) {
            this.sizeKey = sizeKey
            slotCache.clear()
        }
        if (slotCache.indexOfKey(index) >= 0) {
            return slotCache[index]
        } else {
            return viewGroup?.let {
                items[index].createView(it)?.also { view -> slotCache.append(index, view) }
            }
        }
    }

    /**
     * Reads the cache only: it creates no view and does not check the size key, so it can return a
     * view cached under an earlier size.
     */
    @Synchronized
    fun getCachedSlot(index: Int): SlotNativeTemplateView.AspectRatioCase? {
        return if (slotCache.indexOfKey(index) >= 0) slotCache[index] else null
    }

    /**
     * Templates without their own ratio use slotMeasure; others ask the slot view and fall back to
     * slotMeasure when there is none. The lock is held while getSlot may create a view.
     */
    @Synchronized
    fun getSlotAspectRatio(index: Int): Float {
        return when (items[index].template.hasAspectRatio) {
            false -> slotMeasure.getRatio(index)
            else -> getSlot(index)?.aspectRatio ?: slotMeasure.getRatio(index)
        }
    }

    // Splits the size into spanCount parts and returns the cumulative offsets,
    // spreading the remainder across the parts
    fun computeGridOffsets(totalSize: Int): List<Int> {
        // An odd total is lowered by one first, so 11 splits exactly like 10.
        val safeTotalSize = if (totalSize % 2 != 0) totalSize - 1 else totalSize
        val offsets = MutableList(spanCount + 1) { 0 }
        val itemSizeFloat = safeTotalSize.toFloat() / spanCount
        val baseItemSize = itemSizeFloat.toInt()
        val remainder = safeTotalSize % spanCount
        var currentOffset = 0
        var errorAccum = 0

        // E.g. totalSize 14 and spanCount 4 give base 3 and remainder 2; errorAccum runs 2, 4→0,
        // 2, 4→0, so the parts are 3, 4, 3, 4 and the offsets 0, 3, 7, 10, 14.
        for (i in 1..spanCount) {
            var currentItemSize = baseItemSize
            errorAccum += remainder

            if (errorAccum > 0 && spanCount - errorAccum < remainder) {
                currentItemSize++
                errorAccum -= spanCount
            }

            currentOffset += currentItemSize
            offsets[i] = currentOffset
        }

        return offsets
    }

    /**
     * Euclid's algorithm by recursion, e.g. gcd(1500, 1000) → gcd(1000, 500) → 500; b must be
     * non-zero, since Long % 0 throws ArithmeticException.
     */
    fun gcd(
        a: Long,
        b: Long
    ): Long {
        val r = a % b
        return if (r == 0L) b else gcd(b, r)
    }

    fun lcm(
        a: Long,
        b: Long
    ): Long {
        // Divides before multiplying, which keeps the intermediate value smaller: 1500 * (1000 /
        // 500) = 3000.
        return a * (b / gcd(a, b))
    }

    /**
     * Folds lcm over the list, starting from its first element; an empty list throws, because
     * numbers[0] is read.
     */
    fun lcmOf(
        numbers: List<Long>
    ): Long {
        var result = numbers[0]
        for (i in 1 until numbers.size) {
            result = lcm(result, numbers[i])
        }
        return result
    }
}
