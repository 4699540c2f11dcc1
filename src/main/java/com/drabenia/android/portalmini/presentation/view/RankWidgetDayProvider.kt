/*
 * Provides the day layouts for a rank widget. It passes its own class to RankWidgetProvider and
 * builds each header, item or main RemoteViews from the app's package name and a day layout id.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.Context
import android.widget.RemoteViews

import com.drabenia.android.portalmini.ResourceIds

class RankWidgetDayProvider : RankWidgetProvider<RankWidgetDayProvider>(RankWidgetDayProvider::class.java) {
    override fun createHeaderViews(context: Context): RemoteViews {
        // Each call creates a new RemoteViews, so one caller's changes do not carry over to the
        // next.
        return RemoteViews(context.packageName, ResourceIds.MenuIds.rank_widget_day_header)
    }

    override fun createItemViews(context: Context): RemoteViews {
        return RemoteViews(context.packageName, ResourceIds.MenuIds.rank_widget_day_item)
    }

    override fun createMainViews(context: Context): RemoteViews {
        return RemoteViews(context.packageName, ResourceIds.MenuIds.rank_widget_day_main)
    }
}
