/*
 * Sizes and spaces grid slots in a RecyclerView, and draws a row of indicator dots over the list.
 * getItemOffsets reads geometry from the shared SpanSlotGrid and splits the slot size and slot gap
 * into per-item insets. It also forces each child's layout size to the image size stored for its
 * adapter position. onDrawOver draws one inactive dot per item near the bottom padding, then draws
 * the active dot on top. activePosition persists between draws, so the highlight changes only on
 * frames where scrolling is idle.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.SizeF
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.naver.gfpsdk.internal.AdIndicatorStyle
import com.naver.gfpsdk.internal.Orientation
import com.naver.gfpsdk.mediation.nda.R

internal class IndicatorDecoration(
    private val slotGrid: SpanSlotGrid,
) : RecyclerView.ItemDecoration() {
    private val slotInfo = slotGrid.slotsType

    private val indicatorPaint = Paint().apply {
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    /**
     * Starts at NO_POSITION, so no active dot is drawn until an idle frame finds a completely
     * visible item.
     */
    private var activePosition = RecyclerView.NO_POSITION

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Cleared first so every early return leaves zero insets.
        outRect.setEmpty()
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val sizes = slotGrid.sizes ?: return
        val slotSize = slotGrid.slotSize
        val slotGap = slotGrid.slotGap
        val orientation = slotGrid.orientation
        val columnCount = slotGrid.spanCount
        val rowCount = slotGrid.rowCount
        val columnIndex = slotGrid.getColumnIndex(position)
        val columnSpanSize = slotGrid.getSpanSize(position)
        val rowIndex = slotGrid.getRowIndex(position)
        // A position past the end of sizes gets 0x0, which sets the child's width and height to 0.
        val slotImageSize = sizes.getOrElse(position) { SizeF(0F, 0F) }
        val slotImageWidth = slotImageSize.width
        val slotImageHeight = slotImageSize.height
        when (orientation) {
            Orientation.HORIZONTAL,
            Orientation.HORIZONTAL_LINE,
            -> {
                // Integer division. With slotSize 30, rowCount 3 and rowIndex 1, left is 10 and
                // right is (30*1)/3 = 10. Row 0 gets 0 and 20, and row 2 gets 20 and 0.
                val leftMargin = (slotSize * rowIndex) / rowCount
                outRect.left = leftMargin
                val rightMargin = (slotSize * (rowCount - (rowIndex + 1))) / rowCount
                outRect.right = rightMargin
                val topMargin = (slotGap * columnIndex) / columnCount
                outRect.top = topMargin
                // columnIndex + span marks the exclusive end column. With gap 12, columnCount 4,
                // columnIndex 1 and span 2, top is 3 and bottom is (12*(4-3))/4 = 3.
                val bottomMargin =
                    (slotGap * (columnCount - (columnIndex + (columnSpanSize - 1) + 1))) / columnCount
                outRect.bottom = bottomMargin
            }
            // Swaps the axes: slotSize is shared across columns and slotGap across rows.
            Orientation.VERTICAL -> {
                val leftMargin = (slotSize * columnIndex) / columnCount
                outRect.left = leftMargin
                val rightMargin =
                    (slotSize * (columnCount - (columnIndex + (columnSpanSize - 1) + 1))) / columnCount
                outRect.right = rightMargin
                val topMargin = (slotGap * rowIndex) / rowCount
                outRect.top = topMargin
                val bottomMargin = (slotGap * (rowCount - (rowIndex + 1))) / rowCount
                outRect.bottom = bottomMargin
            }
            else -> Unit
        }
        // Mutates the child's params during the offsets pass; toInt truncates fractional sizes.
        val layoutParams = view.layoutParams
        layoutParams.width = slotImageWidth.toInt()
        layoutParams.height = slotImageHeight.toInt()
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val mediaLayout = slotInfo.mediaLayout
        // Smart-casts mediaLayout to AdIndicatorStyle for the dot metrics below; other layouts get
        // no indicator.
        if (mediaLayout !is AdIndicatorStyle) {
            return
        }
        val adapter = parent.adapter ?: return
        val itemCount = adapter.itemCount
        // A list with zero or one item draws no dots.
        if (1 >= itemCount) {
            return
        }
        val context = parent.context
        val indicatorSize = mediaLayout.getIndicatorSize(context)
        val spaceBetweenIndicator = mediaLayout.getSpaceBetweenIndicator(context)

        val startX = calculateStartX(parent, mediaLayout, itemCount)
        val centerY = calculateCenterY(parent, mediaLayout)

        indicatorPaint.color = ContextCompat.getColor(
            context,
            R.color.gfp__ad__recycler_view_inactive_indicator_color,
        )
        var currentX = startX
        // Each dot advances by indicatorSize plus spacing from the previous one, drawn with the
        // inactive color set above.
        repeat(itemCount) {
            c.drawCircle(currentX, centerY, indicatorSize / 2F, indicatorPaint)
            currentX += indicatorSize + spaceBetweenIndicator
        }

        // The active dot is drawn only when the layout manager is a GridLayoutManager.
        val layoutManager = parent.layoutManager ?: return
        if (layoutManager is GridLayoutManager) {
            indicatorPaint.color = ContextCompat.getColor(
                context,
                R.color.gfp__ad__recycler_view_active_indicator_color,
            )
            // The active dot only moves once scrolling has settled.
            if (parent.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                activePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            }
            // If no item was completely visible on the last idle frame, only inactive dots remain.
            if (activePosition == RecyclerView.NO_POSITION) {
                return
            }
            // Uses the same step as the inactive row. With startX 100, size 8, spacing 6 and
            // activePosition 2, the dot is drawn at x = 128.
            c.drawCircle(
                startX + ((indicatorSize + spaceBetweenIndicator) * activePosition),
                centerY,
                indicatorSize / 2F,
                indicatorPaint,
            )
        }
    }

    fun calculateStartX(
        parent: RecyclerView,
        mediaLayout: AdIndicatorStyle,
        itemCount: Int,
    ): Float {
        val context = parent.context
        val indicatorSize = mediaLayout.getIndicatorSize(context)
        val spaceBetweenIndicator = mediaLayout.getSpaceBetweenIndicator(context)
        // With 3 dots of size 8 and spacing 6, the width is 24 + 12 = 36. In a 200-wide parent,
        // this returns 82.
        val dotsWidth = (indicatorSize * itemCount)
        val marginsWidth = (spaceBetweenIndicator * (itemCount - 1).coerceAtLeast(0))
        val indicatorItemsWidth = dotsWidth + marginsWidth
        return (parent.width - indicatorItemsWidth) / 2F
    }

    fun calculateCenterY(
        parent: RecyclerView,
        mediaLayout: AdIndicatorStyle,
    ): Float {
        val context = parent.context
        val parentPaddingBottom = parent.paddingBottom
        val indicatorMarginTop = mediaLayout.getIndicatorTopMargin(context)
        val indicatorSize = mediaLayout.getIndicatorSize(context)
        // With paddingBottom 40, margin 10 and size 8, this is 22. The center then sits 26 above
        // the bottom, so the dot's top is 10 below the top of the padding area.
        val indicatorHeight = parentPaddingBottom - (indicatorMarginTop + indicatorSize)
        val indicatorCenterYPositionFromTop = (indicatorSize / 2F) + indicatorHeight
        return parent.height - indicatorCenterYPositionFromTop
    }
}
