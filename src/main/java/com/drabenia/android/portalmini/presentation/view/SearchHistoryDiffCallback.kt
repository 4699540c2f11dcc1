/*
 * Lets DiffUtil treat entries with equal ids as the same item and redraw one only when it no
 * longer equals its new version.
 */
package com.drabenia.android.portalmini.presentation.view

import androidx.recyclerview.widget.DiffUtil

import app.model2.SearchHistoryInfo

internal class SearchHistoryDiffCallback : DiffUtil.ItemCallback<SearchHistoryInfo>() {
    override fun areContentsTheSame(oldItem: SearchHistoryInfo, newItem: SearchHistoryInfo): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: SearchHistoryInfo, newItem: SearchHistoryInfo): Boolean {
        return oldItem.id == newItem.id
    }
}
