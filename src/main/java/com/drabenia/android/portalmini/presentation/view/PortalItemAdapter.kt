package com.drabenia.android.portalmini.presentation.view

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model2.NoticeListItemInfo
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.databinding.NoticeItemBinding
import com.drabenia.android.portalmini.presentation.viewmodel.NoticeListViewModel

/**
 * Adapter for notice rows. Each submitted list is diffed against the previous one with
 * DiffCallback, which decides whether rows are rebound or moved.
 */
class PortalItemAdapter(
    private var context: Context,
    private val viewModel: NoticeListViewModel
) : ListAdapter<NoticeListItemInfo, PortalItemAdapter.ItemViewHolder>(DiffCallback()) {

    class ItemViewHolder private constructor(
        val binding: NoticeItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(context: Context, viewModel: NoticeListViewModel, item: NoticeListItemInfo, position: Int) {
            itemView.setOnClickListener {
                // Selects by the adapter position captured at bind time, not by the item's
                // identifier.
                viewModel.selectNotice(position)
                StatUtil.sendClickStat(context, "A0123")
            }
            binding.noticeTitleText.text = item.title
            binding.noticeTimeText.text = item.liveDate
            // Alternating row backgrounds: positions 0, 2 and 4 get the even drawable, and 1 and 3
            // get the odd one.
            if(position % 2 == 0) {
                binding.root.setBackgroundResource(R.drawable.notice_item_bg_even)
            }
            else {
                binding.root.setBackgroundResource(R.drawable.notice_item_bg_odd)
            }

            // Both branches set a colour because holders are recycled. Otherwise a read row could
            // keep the black text of the unread item it last showed.
            if(item.isUnread) {
                binding.noticeTitleText.setTextColor(Color.parseColor("#000000"))
            }
            else {
                binding.noticeTitleText.setTextColor(Color.parseColor("#888888"))
            }
        }

        companion object Creator {
            fun create(parent: ViewGroup): ItemViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because RecyclerView attaches the row view itself.
                val binding = NoticeItemBinding.inflate(layoutInflater, parent, false)

                return ItemViewHolder(binding)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(context, viewModel, getItem(position), position)
    }
}
