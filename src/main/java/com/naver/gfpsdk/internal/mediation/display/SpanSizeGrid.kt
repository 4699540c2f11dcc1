/*
 * Derives grid metrics from the items' measured sizes: a per-span unit from each item's cross-axis
 * length, and a per-row extent from the longest main-axis length in the row, both chosen by
 * orientation. Both are computed once at construction, and the getters return raw extents, extents
 * normalized by grid totals, and item aspect ratios.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.util.SizeF
import com.naver.gfpsdk.internal.MediaLayout
import com.naver.gfpsdk.internal.Orientation

/**
 * 모든 아이템의 실제 크기로부터 SpanSize{번호}의 값을 구함
 */
internal class SpanSizeGrid(mediaLayout: MediaLayout, items: List<SizeF>) :
    SpanGrid<SizeF>(mediaLayout, items), SizeMetrics {
    /**
     * Length of one span unit; for example, a largest cross-axis length of 300 at span size 3
     * gives 100.
     */
    private var scale = 0f

    // offsets[i] is the summed extent of all rows before row i
    private val offsets = MutableList(rowCount + 1) { 0f }

    /**
     * Runs after offsets is initialized, because that property is declared above this block.
     */
    init {
        computeScale()
        computeOffsets()
    }

    override fun getX(columnIndex: Int): Float {
        return columnIndex * scale
    }

    override fun getY(rowIndex: Int): Float {
        // Returns the extent of that single row, not a cumulative position; offsets [0, 120, 200]
        // give 80 for row 1.
        return offsets[rowIndex + 1] - offsets[rowIndex]
    }

    override fun getWidthFor(spanSize: Int): Float {
        return getX(spanSize) / getHeight()
    }

    override fun getHeightFor(rowSpan: Int): Float {
        return getY(rowSpan) / getWidth()
    }

    override fun getHeight(): Float = scale * spanCount

    override fun getWidth(): Float = offsets[rowCount] - offsets[0]

    private fun computeScale() {
        var largest = 0f
        var largestIndex = 0
        for ((i, size) in items.withIndex()) {
            val length: Float = when (orientation) {
                Orientation.HORIZONTAL, Orientation.HORIZONTAL_LINE -> size.height
                Orientation.VERTICAL -> size.width
            }
            if (largest < length) {
                largest = length
                largestIndex = i
            }
        }
        // Only a strictly longer item replaces the current one, so ties keep the first.
        scale = largest / getSpanSize(largestIndex)
    }

    private fun computeOffsets() {
        val rowExtents: MutableList<Float> = ArrayList(rowCount)
        for (i in 0 until rowCount) {
            rowExtents.add(0f)
        }
        for ((i, size) in items.withIndex()) {
            val rowSpan = getRowIndex(i)
            val extent = rowExtents[rowSpan]
            val length: Float = when (orientation) {
                Orientation.HORIZONTAL, Orientation.HORIZONTAL_LINE -> size.width
                Orientation.VERTICAL -> size.height
            }
            if (length > extent) {
                rowExtents[rowSpan] = length
            }
        }
        var sum = 0f
        for ((i, extent) in rowExtents.withIndex()) {
            offsets[i + 1] = extent + sum
            sum += extent
        }
    }

    fun getRatio(mediaOrderNo: Int): Float {
        val spanSize = getSpanSize(mediaOrderNo)
        val rowIndex = getRowIndex(mediaOrderNo)
        val width = getX(spanSize)
        val height = getY(rowIndex)
        return when (orientation) {
            // With span size 2 (200 at scale 100) and a row extent of 80, a horizontal item gives
            // 0.4.
            Orientation.HORIZONTAL, Orientation.HORIZONTAL_LINE -> height / width
            Orientation.VERTICAL -> width / height
        }
    }
}
