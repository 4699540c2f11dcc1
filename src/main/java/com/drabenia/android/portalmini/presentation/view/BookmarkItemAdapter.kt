/*
 * Lists search-history keywords with a ListAdapter whose list diffing is done by
 * SearchHistoryDiffCallback. Each row forwards to SearchViewModel. Tapping the row submits its
 * keyword as a search and sends a click stat. The delete button removes the entry at the row's
 * current adapter position.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model2.SearchHistoryInfo
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.databinding.ResultLineBinding
import com.drabenia.android.portalmini.presentation.viewmodel.SearchViewModel

class BookmarkItemAdapter(private var context: Context, private val viewModel: SearchViewModel) :
    ListAdapter<SearchHistoryInfo, BookmarkItemAdapter.BookmarkViewHolder>(SearchHistoryDiffCallback()) {

    override fun onBindViewHolder(holder: BookmarkViewHolder, position: Int) {
        // The position is the one at bind time; the delete click reads the current one.
        holder.bind(context, viewModel, getItem(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkViewHolder {
        return BookmarkViewHolder.create(parent)
    }

    /**
     * The constructor is private, so holders are built only through create, which inflates the row
     * against its parent without attaching it.
     */
    class BookmarkViewHolder private constructor( val binding: ResultLineBinding)
        : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            context: Context,
            viewModel: SearchViewModel,
            item: SearchHistoryInfo,
            position: Int
        ) {

            // Assigning the view model lets data-binding expressions in the row layout use it.
            binding.viewModel = viewModel
            binding.resultLineListTv.text = item.keyword
            binding.resultLineListDelete.visibility = View.VISIBLE
            // The listener is replaced on every bind, so a recycled holder always submits the
            // keyword of the item it currently shows.
            binding.resultLineListRl.setOnClickListener {
                viewModel.submitSearch(item.keyword)
                StatUtil.sendClickStat(context, "BRW25")
            }
            binding.resultLineListDelete.visibility = View.VISIBLE
            binding.resultLineListDelete.setOnClickListener {
                // NO_POSITION appears when the holder's item was removed or a layout update is
                // pending; such clicks delete nothing.
                val current = adapterPosition
                if (current != RecyclerView.NO_POSITION) {
                    viewModel.deleteHistoryAt(
                        current
                    )
                }
            }
        }

        companion object {
            fun create(parent: ViewGroup): BookmarkViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding: ResultLineBinding = ResultLineBinding.inflate(inflater, parent, false)

                return BookmarkViewHolder(binding)
            }
        }
    }
}
