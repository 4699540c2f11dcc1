/*
 * Lists history entries from HistoryViewModel in a RecyclerView and adds one footer row after
 * them. The item count is the view model's count plus one, the last position gets the footer type,
 * and onCreateViewHolder picks the layout by that type. Binding fetches the entry by position:
 * selected entries show only the content block with the created date, others show the URL row
 * whose open and delete actions call the view model with that position.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drabenia.android.portalmini.ResourceIds
import com.drabenia.android.portalmini.presentation.viewmodel.HistoryViewModel

class HistoryAdapter(
  private val context: Context,
  private val viewModel: HistoryViewModel
) : RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>() {

  private val itemViewType = 1
  private val footerViewType = 2

  override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
    // Only item rows are bound; the footer holder has nothing to fill.
    when (holder) {
      is ItemViewHolder -> {
        // A null entry leaves the holder untouched.
        viewModel.getHistoryItem(position)?.run {
          // Each branch sets all four visibilities, so a recycled holder does not keep the other
          // branch's layout.
          if (isSelected) {
            holder.contentLayout.visibility = View.VISIBLE
            holder.titleText.text = createdDate
            holder.urlRow.visibility = View.GONE
            holder.divider.visibility = View.GONE
          } else {
            holder.urlRow.visibility = View.VISIBLE
            holder.divider.visibility = View.VISIBLE
            holder.contentLayout.visibility = View.GONE
            holder.dateText.text = title
            holder.urlText.text =
              if (url.startsWith("https://") || url.startsWith("http://")) url
              else "https://$url"
            // The lambdas capture the position the row was bound with, not the holder's current
            // adapter position.
            holder.openLayout.setOnClickListener {
              viewModel.openHistoryItem(position)
            }
            holder.deleteLayout.setOnClickListener {
              viewModel.deleteHistoryItem(position)
            }
          }
        }
      }
    }
  }

  override fun getItemCount(): Int {
    // The extra slot is the footer; with no history the list holds only the footer.
    return viewModel.getHistoryCount() + 1
  }

  override fun getItemViewType(position: Int): Int {
    // Example: 3 entries give itemCount 4, so positions 0 to 2 are items and 3 is the footer.
    if (position == itemCount - 1) {
      return footerViewType
    }
    return itemViewType
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
    when (viewType) {
      footerViewType -> return FooterViewHolder(
        LayoutInflater.from(parent.context).inflate(ResourceIds.MenuIds.historyFooter, parent, false)
      )
      itemViewType -> return ItemViewHolder(
        LayoutInflater.from(parent.context).inflate(ResourceIds.MenuIds.historyItem, parent, false)
      )
      else -> throw Exception("Unknown viewType $viewType")
    }
  }

  /**
   * Common base so the adapter can return either holder type from one generic parameter.
   */
  open class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

  class FooterViewHolder(itemView: View) : HistoryViewHolder(itemView)

  /**
   * Each view is looked up once per holder, not on every bind.
   */
  class ItemViewHolder(itemView: View) : HistoryViewHolder(itemView) {
    val contentLayout = itemView.findViewById<RelativeLayout>(ResourceIds.ViewIds.historyContent)
    val titleText = itemView.findViewById<TextView>(ResourceIds.ViewIds.historyTitle)
    val urlRow = itemView.findViewById<LinearLayout>(ResourceIds.ViewIds.historyUrlRow)
    val dateText = itemView.findViewById<TextView>(ResourceIds.ViewIds.historyDate)
    val urlText = itemView.findViewById<TextView>(ResourceIds.ViewIds.historyUrl)
    val openLayout = itemView.findViewById<RelativeLayout>(ResourceIds.ViewIds.historyOpen)
    val deleteLayout = itemView.findViewById<LinearLayout>(ResourceIds.ViewIds.historyDelete)
    val divider = itemView.findViewById<View>(ResourceIds.ViewIds.historyDivider)
  }
}
