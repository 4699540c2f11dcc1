/*
 * Binds search autocomplete suggestions to RecyclerView rows. onCreateViewHolder builds each
 * holder through its factory, and onBindViewHolder hands it the adapter's context, the shared view
 * model and the item at its position. Each row shows the keyword with its highlighted ranges
 * rendered from HTML and hides its delete control. A click on a row submits the keyword to the
 * view model and sends a click statistic.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.databinding.ResultLineBinding
import com.drabenia.android.portalmini.presentation.viewmodel.SearchViewModel
import app.model2.SearchAutoCompleteInfo

/**
 * Rows are diffed by SearchAutoCompleteDiffCallback, so submitList updates only the rows that changed.
 */
class SearchResultAdapter(
    private var context: Context,
    private val viewModel: SearchViewModel
) : ListAdapter<SearchAutoCompleteInfo, SearchResultAdapter.SearchResultViewHolder>(
    SearchAutoCompleteDiffCallback()) {

    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(context, viewModel, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder = SearchResultViewHolder.from(parent)

    /**
     * The constructor is private, so holders are only created through from, which supplies an
     * inflated binding.
     */
    class SearchResultViewHolder private constructor(val binding: ResultLineBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(context:Context, viewModel: SearchViewModel, item: SearchAutoCompleteInfo) {
            // Assigning the view model to the binding makes it available to the row layout's
            // data-binding expressions.
            binding.viewModel = viewModel

            // highlightKeywords returns font-tag markup, so fromHtml turns it into styled text. An
            // empty keyword gives an empty row.
            val highlightKeyword = highlightKeywords(item.keyword, item.highlighted)
            binding.resultLineListTv.text = HtmlCompat.fromHtml(highlightKeyword, HtmlCompat.FROM_HTML_MODE_LEGACY)

            // INVISIBLE keeps the delete control's space in the layout, so row text lines up the
            // same way as it would with the control shown.
            binding.resultLineListDelete.visibility = View.INVISIBLE

            // The listener is replaced on every bind, so a recycled row always submits the item it
            // currently shows rather than an earlier one.
            binding.resultLineListRl.setOnClickListener { view ->
                onItemClick(viewModel, item, context, view)
            }
        }

        private fun onItemClick(viewModel: SearchViewModel, item: SearchAutoCompleteInfo, context: Context, v: View) {
            viewModel.submitKeyword(item.keyword)

            StatUtil.sendClickStat(context, "BRW24");
        }

        companion object {
            fun from(parent: ViewGroup): SearchResultViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                // attachToParent is false because RecyclerView attaches the row itself. Passing
                // parent still lets the layout params from the XML apply.
                val binding = ResultLineBinding.inflate(layoutInflater, parent, false)
                return SearchResultViewHolder(binding)
            }
        }
    }
}
