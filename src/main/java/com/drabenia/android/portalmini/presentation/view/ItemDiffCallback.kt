package com.drabenia.android.portalmini.presentation.view

import androidx.recyclerview.widget.DiffUtil
import app.model2.NotificationSettingItemInfo

internal class ItemDiffCallback : DiffUtil.ItemCallback<NotificationSettingItemInfo>() {
    /**
     * A row keeps its identity by notificationId. Any other field change that equals detects
     * triggers a rebind.
     */
    override fun areItemsTheSame(oldItem: NotificationSettingItemInfo, newItem: NotificationSettingItemInfo) = oldItem.notificationId == newItem.notificationId
    override fun areContentsTheSame(oldItem: NotificationSettingItemInfo, newItem: NotificationSettingItemInfo) = oldItem == newItem
}
