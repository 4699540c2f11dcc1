/*
 * Shows bookmark entries as RecyclerView rows, each with a title, a service name and two click
 * targets. The rows come from the list passed to submitItems and kept in items, which drives
 * binding, the item count and ids, while ListAdapter and its diff callback are set up alongside.
 * Row taps and the shared popup's three callbacks all hand an adapter position to
 * AddressBoxBookmarkViewModel, so a position is the only link between a row and its bookmark on
 * the view model side.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drabenia.android.portalmini.common.utils.UrlUtil
import com.drabenia.android.portalmini.components.bookmark.BookmarkMigrationManager
import com.drabenia.android.portalmini.databinding.HistoryItemBinding
import com.drabenia.android.portalmini.presentation.viewmodel.AddressBoxBookmarkViewModel
import app.model2.NewBookMarkInfo

class BookmarkAdapter(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: AddressBoxBookmarkViewModel
) : ListAdapter<NewBookMarkInfo, BookmarkAdapter.BookmarkViewHolder>(BookmarkDiffCallback()) {

    /**
     * Null until submitItems is called; while it is null the adapter reports zero rows, binds
     * nothing and gives every id as -1.
     */
    private var items: List<NewBookMarkInfo>? = null

    class BookmarkViewHolder(val binding: HistoryItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * One popup serves every row; startReorder sets its level to the tapped row's position before
     * showing it, and each callback passes that level on: step up emits it, step down selects it
     * for removal, and reset opens the bookmark.
     */
    private val floatingPopup = FloatingPopup(context, lifecycleOwner,
        object : FloatingPopup.PopupCallback {
            override fun onStepUp(level: Int) {
                viewModel.emitPosition(level)
            }

            override fun onStepDown(level: Int) {
                viewModel.selectForRemoval(level)
            }

            override fun onReset(level: Int) {
                viewModel.openBookmark(level)
            }

        })

    private fun startReorder(view: View, position: Int) {
        floatingPopup.setLevel(position)
        floatingPopup.showAnchored(view)
    }

    override fun onBindViewHolder(holder: BookmarkViewHolder, position: Int) {
        items?.let { items ->
            val info = items[position]
            val title: String? = info.bookMarkTitle
            // A null title falls back to what UrlUtil.hostExtractor returns for the bookmark URL;
            // an empty but non-null title is shown as it is.
            holder.binding.title.text = title
                ?: UrlUtil.hostExtractor.invoke(info.bookMarkUrl)
            holder.binding.url.text = BookmarkMigrationManager.getServiceName(info.bookMarkUrl)
            // The position is captured when the row is bound, so the menu and row clicks report
            // the position the row had at bind time.
            holder.binding.menu.setOnClickListener {
                startReorder(it, position)
            }
            holder.binding.item.setOnClickListener {
                viewModel.selectUrl(position)
            }
        }
    }

    override fun getItemCount(): Int = items?.size ?: 0

    /**
     * The id is the entry's hashCode, so two equal entries share an id.
     */
    override fun getItemId(position: Int): Long =
        items?.get(position)?.hashCode()?.toLong() ?: -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkViewHolder {
        val binding = HistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BookmarkViewHolder(binding)
    }

    /**
     * Rows count as the same bookmark when bookMarkSeq matches, and as unchanged only when the two
     * entries are equal.
     */
    private class BookmarkDiffCallback : DiffUtil.ItemCallback<NewBookMarkInfo>() {
        override fun areContentsTheSame(old: NewBookMarkInfo, new: NewBookMarkInfo) =
            old == new

        override fun areItemsTheSame(old: NewBookMarkInfo, new: NewBookMarkInfo) =
            old.bookMarkSeq == new.bookMarkSeq
    }

    /**
     * Only replaces the stored list; no notify call is made here.
     */
    fun submitItems(items: List<NewBookMarkInfo>?) {
        this.items = items
    }
}
