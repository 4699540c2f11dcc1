/*
 * Lists autocomplete results as text rows, taking both the row count and each row's data straight
 * from AutoCompleteViewModel, so the adapter keeps no list of its own. Binding sets the keyword as
 * the row title and makes a tap on the row container report that position to the view model
 * through onPageChanged.
 */
package com.drabenia.android.portalmini.presentation.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drabenia.android.portalmini.ResourceIds
import com.drabenia.android.portalmini.presentation.viewmodel.AutoCompleteViewModel

class TextListAdapter constructor(
    private val viewModel: AutoCompleteViewModel
) : RecyclerView.Adapter<TextListAdapter.TextItemViewHolder>() {
    override fun onBindViewHolder(holder: TextItemViewHolder, position: Int) {
        val item = viewModel.getResult(position)
        // A null result skips binding, so a recycled holder keeps the text and click listener from
        // its earlier row.
        item?.let {
            holder.titleView.text = it.keyword
            // The position is captured at bind time and passed to the view model when the row is
            // tapped.
            holder.container.setOnClickListener {
                viewModel.onPageChanged(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(ResourceIds.MenuIds.textListItem, parent, false)
        return TextItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return viewModel.getResultCount()
    }

    /**
     * Both views are found once per holder in init, so each later bind reuses them instead of
     * searching the layout again.
     */
    class TextItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView
        val container: RelativeLayout

        init {
            titleView = itemView.findViewById(ResourceIds.StringIds.itemTitle)
            container = itemView.findViewById(ResourceIds.StringIds.itemContainer)
        }
    }
}
