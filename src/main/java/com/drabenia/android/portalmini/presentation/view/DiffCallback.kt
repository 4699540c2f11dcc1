/*
 * Tells a RecyclerView diff that two NoticeListItemInfo entries are the same row when their ids
 * match, and that a row is unchanged only when the whole objects are equal.
 */
package com.drabenia.android.portalmini.presentation.view

import androidx.recyclerview.widget.DiffUtil
import app.model2.NoticeListItemInfo

internal class DiffCallback: DiffUtil.ItemCallback<NoticeListItemInfo>() {

    override fun areItemsTheSame(oldItem: NoticeListItemInfo, newItem: NoticeListItemInfo): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: NoticeListItemInfo, newItem: NoticeListItemInfo): Boolean {
        return oldItem == newItem
    }
}
