package com.drabenia.android.portalmini.presentation.view

import androidx.recyclerview.widget.DiffUtil
import app.model2.SearchAutoCompleteInfo

/**
 * Same item when id matches. Contents compare with equals, so any differing field redraws the
 * row.
 */
internal class SearchAutoCompleteDiffCallback : DiffUtil.ItemCallback<SearchAutoCompleteInfo>() {

    override fun areItemsTheSame(
        oldItem: SearchAutoCompleteInfo,
        newItem: SearchAutoCompleteInfo
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: SearchAutoCompleteInfo,
        newItem: SearchAutoCompleteInfo
    ): Boolean {
        return oldItem == newItem
    }
}
