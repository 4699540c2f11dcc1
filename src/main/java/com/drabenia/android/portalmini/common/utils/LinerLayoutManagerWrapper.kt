package com.drabenia.android.portalmini.common.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * LinearLayoutManager for lists whose data is replaced while a layout pass runs (the search
 * screen's autocomplete and history lists): RecyclerView then reports an inconsistency with an
 * IndexOutOfBoundsException. That pass is skipped; the next notify lays the list out again.
 */
class LinerLayoutManagerWrapper(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Logger.error("LinerLayoutManagerWrapper", e)
        }
    }
}
