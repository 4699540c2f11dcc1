package com.drabenia.android.portalmini.presentation.view

import androidx.recyclerview.widget.DiffUtil
import app.model2.NotificationSettingItemInfo

internal class ItemDiffCallback : DiffUtil.ItemCallback<NotificationSettingItemInfo>() {
    /**
     * A row keeps its identity by id. Any other field change that equals detects
     * triggers a rebind.
     */
    override fun areItemsTheSame(oldItem: NotificationSettingItemInfo, newItem: NotificationSettingItemInfo) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: NotificationSettingItemInfo, newItem: NotificationSettingItemInfo) = oldItem == newItem
}
