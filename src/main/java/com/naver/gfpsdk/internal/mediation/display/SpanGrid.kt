/*
 * A grid places a non-empty list of items into rows and columns by the span sizes that the media
 * layout gives each position. Every item's row and column, and the count of items per row, are
 * computed once at construction. The queries afterwards only read these arrays, except
 * getSpanSize, which asks the layout again.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.util.SparseIntArray
import com.naver.ads.util.Preconditions
import com.naver.gfpsdk.internal.MediaLayout

internal abstract class SpanGrid<out T>(
    val mediaLayout: MediaLayout,
    val items: List<T>
) {
    /**
     * Keys are the positions 0 to itemCount − 1, so the index loops below look up by position.
     */
    private val columnIndexes = SparseIntArray()
    private val rowIndexes = SparseIntArray()
    private val itemsPerRow = SparseIntArray()

    val itemCount = items.size
    val orientation = mediaLayout.orientation
    val spanCount = mediaLayout.count
    val rowCount: Int

    init {
        Preconditions.checkNotEmpty(items, "items")
        for (i in items.indices) {
            val column = computeColumn(i)
            val row = computeRow(i)
            columnIndexes.put(i, column)
            rowIndexes.put(i, row)
            itemsPerRow.put(row, itemsPerRow.get(row, 0) + 1)
        }
        // Rows are never left empty in between, so the last item's row gives the row count.
        rowCount = rowIndexes[items.size - 1] + 1
    }

    fun getColumnIndex(position: Int) = columnIndexes.get(position, -1)
    /**
     * Returns the lowest position placed in the given column, or −1 if there is none.
     */
    fun indexOfColumn(columnIndex: Int): Int {
        for (i in 0 until columnIndexes.size()) {
            if (columnIndexes[i] == columnIndex) return i
        }
        return -1
    }

    fun getRowIndex(position: Int) = rowIndexes.get(position, -1)
    fun firstItemInRow(rowIndex: Int): Int {
        for (i in 0..rowIndexes.size()) {
            if (rowIndexes[i] == rowIndex) return i
        }
        return -1
    }

    fun lastItemInRow(rowIndex: Int): Int {
        // Scanning from the end finds the highest position in the row.
        for (i in rowIndexes.size() - 1 downTo 0) {
            if (rowIndexes[i] == rowIndex) return i
        }
        return -1
    }

    fun getItemsInRow(rowIndex: Int): Int {
        return itemsPerRow[rowIndex]
    }

    fun getSpanSize(position: Int): Int {
        return mediaLayout.getSpanSize(position)
    }

    /**
     * Row advances whenever an item would overflow the current row, as in computeColumn; e.g.
     * count 4, spans 2,2,4: item 2 does not fit after 2,2, so it is in row 1.
     */
    fun computeRow(position: Int): Int {
        var row = 0
        var column = 0
        for (j in 0..position) {
            val itemSpan = mediaLayout.getSpanSize(j)
            // The column > 0 check stops an item wider than the row from adding an empty row when
            // it starts one.
            if (column > 0 && column + itemSpan > mediaLayout.count) {
                row++
                column = 0
            }
            column += itemSpan
        }
        return row
    }

    fun computeColumn(position: Int): Int {
        val span = mediaLayout.getSpanSize(position)
        // An item spanning the whole row always starts at column 0.
        if (span == mediaLayout.count) return 0
        var column = 0
        for (j in 0 until position) {
            val itemSpan = mediaLayout.getSpanSize(j)
            column += itemSpan
            // This replays earlier items. A row filled exactly wraps to 0. On overflow, the item
            // has moved to a new row, so the column becomes its own span.
            if (column == mediaLayout.count) {
                column = 0
            } else if (column > mediaLayout.count) {
                column = itemSpan
            }
        }
        // An item that doesn't fit after the others starts a new row. E.g. count 4, spans 3,2:
        // item 1 is at 0.
        if (column + span > mediaLayout.count) {
            column = 0
        }
        return column
    }
}
