/*
 * Renders a home-screen ranking widget with three tabs, each showing a header and a numbered list
 * taken from one section of a shared RankEntity. Broadcasts reach onUpdate and onReceive, and
 * loadWidget fetches data through RankWidgetImpl and caches it in the companion rankData.
 * renderWidget then builds a fresh RemoteViews tree from the subclass layouts, binds click
 * broadcasts and pushes the tree to AppWidgetManager. Every clickable view broadcasts back to this
 * provider with an action string that selects a branch in onReceive, so the action constants and
 * those branches must stay in step. When a fetch fails, the widget shows a retry view whose click
 * reloads it.
 */
package com.drabenia.android.portalmini.presentation.view

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RemoteViews

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import app.entity.RankContentsEntity
import app.entity.RankEntity

import com.drabenia.android.portalmini.ResourceIds
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.components.widget.RankWidgetImpl

import kotlin.math.abs

/**
 * Subclasses supply the main, header and item layouts. providerClass should be the concrete
 * registered provider, because onReceive uses it to look up every widget id to refresh.
 */
abstract class RankWidgetProvider<T>(private val providerClass: Class<T>) : AppWidgetProvider() {
    companion object {
        /**
         * Action sent by the retry view. onReceive answers it by refetching every widget of
         * providerClass on the first tab.
         */
        const val BOOT_COMPLETE_ACTION = "com.drabenia.widget.RANK_BOOT_COMPLETE"

        /**
         * Last successful fetch, shared by all instances and subclasses in the process. Tab
         * switches render from it without a new request. It stays null until a fetch succeeds,
         * including after the process restarts.
         */
        var rankData: RankEntity? = null
    }

    /**
     * The tab action strings also serve as tab identifiers. They are passed as currentAction for
     * rendering and stored under tabInfoKey, so click handlers can tell which tab a tap came from.
     */
    private val tab1Action = "ACTION_NATE_WIDGET_TAB_1"
    private val tab2Action = "ACTION_NATE_WIDGET_TAB_2"
    private val tab3Action = "ACTION_NATE_WIDGET_TAB_3"
    private val logoAction = "ACTION_NATE_WIDGET_LOGO"
    private val moreAction = "ACTION_NATE_WIDGET_MORE"
    /**
     * Row intents append their rank number to this prefix, giving the prefix followed by 3 for
     * rank 3. onReceive therefore matches rows with startsWith.
     */
    private val linkAction = "ACTION_NATE_WIDGET_LINK"
    /**
     * Used as the extra key that carries the target URL, not as an intent action.
     */
    private val urlAction = "ACTION_NATE_WIDGET_URL"
    private val tabInfoKey = "ACTION_NATE_WIDGET_TAB_INFO"
    /**
     * Tab shown after onUpdate and after a retry.
     */
    private val defaultAction = tab1Action

    abstract fun createMainViews(context: Context): RemoteViews
    abstract fun createHeaderViews(context: Context): RemoteViews
    abstract fun createItemViews(context: Context): RemoteViews

    /**
     * Reload path for the retry broadcast. It always fetches instead of reusing rankData.
     */
    private fun bootComplete(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, currentAction: String = defaultAction) {
        loadWidget(context, appWidgetManager, appWidgetId, currentAction)
    }

    /**
     * Hides all six on/off tab indicators, then shows the on indicator for the selected tab and
     * the off indicators for the other two. Any other action leaves all six hidden.
     */
    private fun updateTabVisibility(views: RemoteViews, currentAction: String?) {
        views.setViewVisibility(ResourceIds.StringIds.tab1On, View.GONE)
        views.setViewVisibility(ResourceIds.StringIds.tab2On, View.GONE)
        views.setViewVisibility(ResourceIds.StringIds.tab3On, View.GONE)
        views.setViewVisibility(ResourceIds.StringIds.tab1Off, View.GONE)
        views.setViewVisibility(ResourceIds.StringIds.tab2Off, View.GONE)
        views.setViewVisibility(ResourceIds.StringIds.tab3Off, View.GONE)

        when (currentAction) {
            tab1Action -> {
                views.setViewVisibility(ResourceIds.StringIds.tab1On, View.VISIBLE)
                views.setViewVisibility(ResourceIds.StringIds.tab2Off, View.VISIBLE)
                views.setViewVisibility(ResourceIds.StringIds.tab3Off, View.VISIBLE)
            }

            tab2Action -> {
                views.setViewVisibility(ResourceIds.StringIds.tab1Off, View.VISIBLE)
                views.setViewVisibility(ResourceIds.StringIds.tab2On, View.VISIBLE)
                views.setViewVisibility(ResourceIds.StringIds.tab3Off, View.VISIBLE)
            }

            tab3Action -> {
                views.setViewVisibility(ResourceIds.StringIds.tab1Off, View.VISIBLE)
                views.setViewVisibility(ResourceIds.StringIds.tab2Off, View.VISIBLE)
                views.setViewVisibility(ResourceIds.StringIds.tab3On, View.VISIBLE)
            }
        }
    }

    /**
     * Renders from the cached rankData when it is present, so tab switching needs no network call.
     * When nothing is cached, it falls back to a fetch.
     */
    private fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, currentAction: String) {
        rankData?.let {
            renderWidget(context, appWidgetManager, appWidgetId, currentAction, it)
        } ?: loadWidget(context, appWidgetManager, appWidgetId, currentAction)
    }

    /**
     * Error state: builds a fresh main view with the content hidden and the retry view wired,
     * replacing whatever the widget showed.
     */
    private fun bindBootView(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val views = createMainViews(context)
        bindBootClick(context, appWidgetId, views)
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Asynchronous fetch. On success the result is stored in rankData before rendering, so later
     * tab taps can reuse it. On error the retry view is shown. The callbacks capture this widget's
     * id, so each widget updated in onUpdate issues its own request.
     */
    private fun loadWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, currentAction: String) {
        RankWidgetImpl().request(
            response = {
                rankData = it
                renderWidget(
                    context = context,
                    appWidgetManager = appWidgetManager,
                    appWidgetId = appWidgetId,
                    currentAction = currentAction,
                    rankData = it
                )
            },
            error = {
                bindBootView(
                    context = context,
                    appWidgetManager = appWidgetManager,
                    appWidgetId = appWidgetId
                )
            }
        )
    }

    /**
     * Appends one header and then one row per list entry to the container addViewId. Numbering
     * starts at id, 1 by default, and increases by one per row. The header's more button and every
     * row carry the widget id, the tab info and a target link as extras. The logo click carries
     * only the widget id.
     */
    private fun bindRankList(
        context: Context, appWidgetId: Int, views: RemoteViews, addViewId: Int,
        rankTitle: String, rankLink: String, rankList: List<RankContentsEntity>, info: String, id: Int = 1
    ) {
        // Header view add
        val headerViews = createHeaderViews(context)
        // title
        headerViews.setTextViewText(ResourceIds.StringIds.headerTitle, rankTitle)
        // logo click
        val logoIntent = Intent(context, this::class.java)
        logoIntent.action = logoAction
        logoIntent.putExtra("widgetId", appWidgetId)
        headerViews.setOnClickPendingIntent(ResourceIds.StringIds.headerLogo, createBroadcast(
                context, appWidgetId, logoIntent
            ))
        // more click
        val intent = Intent(context, this::class.java)
        intent.action = moreAction
        intent.putExtra(tabInfoKey, info)
        intent.putExtra("widgetId", appWidgetId)
        // The more link travels in the urlAction extra. onReceive parses it as the data URI of the
        // activity it starts.
        intent.putExtra(urlAction, rankLink)
        headerViews.setOnClickPendingIntent(ResourceIds.StringIds.headerMore, createBroadcast(
                context, appWidgetId, intent
            ))
        // add
        views.addView(addViewId, headerViews)

        // item view add
        var rankId = id
        // An empty list leaves only the header in the container.
        rankList.forEach {
            val itemViews = createItemViews(context)

            val itemIntent = Intent(context, this::class.java)
            itemIntent.action = linkAction + rankId

            val allClassName = it.title

            // Only the row numbered 1 uses the separate first-title view. With id 1 and three
            // entries, rows 1, 2 and 3 show firstTitle, title and title.
            if (rankId < 2) {
                // Titles are parsed as HTML, so markup in the data is rendered instead of shown as
                // text.
                itemViews.setTextViewText(ResourceIds.StringIds.itemFirstTitle, HtmlCompat.fromHtml(allClassName, HtmlCompat.FROM_HTML_MODE_LEGACY))
                itemViews.setViewVisibility(ResourceIds.StringIds.itemTitle, View.GONE)
                itemViews.setViewVisibility(ResourceIds.StringIds.itemFirstTitle, View.VISIBLE)
            } else {
                itemViews.setTextViewText(ResourceIds.StringIds.itemTitle, HtmlCompat.fromHtml(allClassName, HtmlCompat.FROM_HTML_MODE_LEGACY))
                itemViews.setViewVisibility(ResourceIds.StringIds.itemTitle, View.VISIBLE)
                itemViews.setViewVisibility(ResourceIds.StringIds.itemFirstTitle, View.GONE)
            }

            itemViews.setTextViewText(ResourceIds.StringIds.itemRank, rankId.toString())

            // Rows 1 to 3 get the top rank colour, and later rows get the normal one.
            if (rankId < 4) {
                itemViews.setTextColor(ResourceIds.StringIds.itemRank, ContextCompat.getColor(context, ResourceIds.ViewIds.rankTopText))
            } else {
                itemViews.setTextColor(ResourceIds.StringIds.itemRank, ContextCompat.getColor(context, ResourceIds.ViewIds.rankNormalText))
            }

            // ranking drives the change badge. 9999 is matched first, so it never reaches the
            // positive range; it shows the new icon and hides the text. A positive value shows the
            // up icon with that number. A negative value shows the down icon with its absolute
            // value, so -2 shows 2. Zero hides the badge.
            when (val rank = it.ranking) {
                9999 -> {
                    itemViews.setViewVisibility(ResourceIds.StringIds.itemChange, View.VISIBLE)
                    itemViews.setImageViewResource(ResourceIds.StringIds.itemChangeIcon, ResourceIds.DrawableIds.rankNew)
                    itemViews.setViewVisibility(ResourceIds.StringIds.itemChangeText, View.GONE)
                }

                in 1..Int.MAX_VALUE -> {
                    itemViews.setViewVisibility(ResourceIds.StringIds.itemChange, View.VISIBLE)
                    itemViews.setImageViewResource(ResourceIds.StringIds.itemChangeIcon, ResourceIds.DrawableIds.rankUp)
                    itemViews.setTextViewText(ResourceIds.StringIds.itemChangeText, rank.toString())
                }

                in Int.MIN_VALUE..-1 -> {
                    itemViews.setViewVisibility(ResourceIds.StringIds.itemChange, View.VISIBLE)
                    itemViews.setImageViewResource(ResourceIds.StringIds.itemChangeIcon, ResourceIds.DrawableIds.rankDown)
                    itemViews.setTextViewText(ResourceIds.StringIds.itemChangeText, abs(rank).toString())
                }
                else -> {
                    itemViews.setViewVisibility(ResourceIds.StringIds.itemChange, View.GONE)
                }
            }

            // Only the row numbered 5 hides its divider.
            if (rankId == 5) {
                itemViews.setViewVisibility(ResourceIds.StringIds.itemDivider, View.GONE)
            } else {
                itemViews.setViewVisibility(ResourceIds.StringIds.itemDivider, View.VISIBLE)
            }

            itemIntent.putExtra(tabInfoKey, info)
            itemIntent.putExtra("widgetId", appWidgetId)
            itemIntent.putExtra(urlAction, it.link)

            itemViews.setOnClickPendingIntent(ResourceIds.StringIds.itemRoot, createBroadcast(
                    context, appWidgetId, itemIntent
                ))

            // Rows are appended after the header in list order.
            views.addView(addViewId, itemViews)

            rankId++
        }
    }

    /**
     * Switches the main layout to the retry state. The retry click carries BOOT_COMPLETE_ACTION,
     * which onReceive turns into a reload of all widgets.
     */
    private fun bindBootClick(context: Context, appWidgetId: Int, views: RemoteViews) {
        views.setViewVisibility(ResourceIds.StringIds.rankContent, View.GONE)
        views.setViewVisibility(ResourceIds.StringIds.rankRetry, View.VISIBLE)
        // tapping the retry view reloads the widget
        val bootIntent = Intent(context, this::class.java)
        bootIntent.action = BOOT_COMPLETE_ACTION
        bootIntent.putExtra("widgetId", appWidgetId)

        views.setOnClickPendingIntent(ResourceIds.StringIds.rankRetry, createBroadcast(
                context, appWidgetId, bootIntent
            ))
    }

    /**
     * The widget id is the request code. FLAG_CANCEL_CURRENT replaces an earlier PendingIntent
     * that matches the same intent, so each rebind installs the latest extras. Intents that differ
     * only in extras count as matching, which is why each row's action carries its rank number.
     * FLAG_IMMUTABLE stops the sender's extras from being filled in later.
     */
    private fun createBroadcast(context: Context, appWidgetId: Int, intent: Intent): PendingIntent {
        return PendingIntent.getBroadcast(
            context, appWidgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Hides and empties all three containers before filling only the one for currentAction, so
     * only rows added in this pass appear. tab1 reads rankData.sisa, tab2 reads ent and tab3 reads
     * spo. An unknown action leaves every container hidden.
     */
    private fun bindTabs(context: Context, views: RemoteViews, appWidgetId: Int, currentAction: String, rankData: RankEntity) {
        views.setViewVisibility(ResourceIds.StringIds.tab1Container, View.GONE)
        views.setViewVisibility(ResourceIds.StringIds.tab2Container, View.GONE)
        views.setViewVisibility(ResourceIds.StringIds.tab3Container, View.GONE)
        views.removeAllViews(ResourceIds.StringIds.tab1Container)
        views.removeAllViews(ResourceIds.StringIds.tab2Container)
        views.removeAllViews(ResourceIds.StringIds.tab3Container)
        // tab visibility
        updateTabVisibility(views, currentAction)

        when (currentAction) {
            tab1Action -> {
                // VIEW ON
                views.setViewVisibility(ResourceIds.StringIds.tab1Container, View.VISIBLE)
                // DATA ADD
                bindRankList(
                    context, appWidgetId, views, ResourceIds.StringIds.tab1Container, rankData.sisa.head, rankData.sisa.more, rankData.sisa.list,
                    tab1Action
                )
            }
            tab2Action -> {
                // VIEW ON
                views.setViewVisibility(ResourceIds.StringIds.tab2Container, View.VISIBLE)
                // DATA ADD
                bindRankList(
                    context, appWidgetId, views, ResourceIds.StringIds.tab2Container, rankData.ent.head, rankData.ent.more, rankData.ent.list,
                    tab2Action
                )
            }
            tab3Action -> {
                // VIEW ON
                views.setViewVisibility(ResourceIds.StringIds.tab3Container, View.VISIBLE)
                // DATA ADD
                bindRankList(
                    context, appWidgetId, views, ResourceIds.StringIds.tab3Container, rankData.spo.head, rankData.spo.more, rankData.spo.list,
                    tab3Action
                )
            }
        }
    }

    /**
     * Each tab button broadcasts its tab action with the widget id. onReceive redraws every widget
     * of providerClass, not only the one tapped.
     */
    private fun bindTabClicks(context: Context, views: RemoteViews, appWidgetId: Int) {
        val tab1Intent = Intent(context, this::class.java)
        tab1Intent.action = tab1Action
        tab1Intent.putExtra("widgetId", appWidgetId)
        // view click
        views.setOnClickPendingIntent(ResourceIds.StringIds.tab1Button, createBroadcast(context, appWidgetId, tab1Intent))

        val tab2Intent = Intent(context, this::class.java)
        tab2Intent.action = tab2Action
        tab2Intent.putExtra("widgetId", appWidgetId)
        // view click
        views.setOnClickPendingIntent(ResourceIds.StringIds.tab2Button, createBroadcast(context, appWidgetId, tab2Intent))

        val tab3Intent = Intent(context, this::class.java)
        tab3Intent.action = tab3Action
        tab3Intent.putExtra("widgetId", appWidgetId)
        views.setOnClickPendingIntent(ResourceIds.StringIds.tab3Button, createBroadcast(context, appWidgetId, tab3Intent))

    }

    /**
     * Rebuilds the whole view tree on each call: content shown, retry hidden, tab clicks bound,
     * then the selected tab's list. The new tree then replaces the widget's views.
     */
    private fun renderWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        currentAction: String,
        rankData: RankEntity
    ) {
        // views WIDGET
        val views = createMainViews(context)
        views.setViewVisibility(ResourceIds.StringIds.rankContent, View.VISIBLE)
        views.setViewVisibility(ResourceIds.StringIds.rankRetry, View.GONE)
        // tab click binding
        bindTabClicks(context, views, appWidgetId)
        // tab view binding
        bindTabs(context, views, appWidgetId, currentAction, rankData)
        // UPDATE UI
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
    }

    /**
     * Handles every broadcast to this provider. super dispatches the standard widget actions, such
     * as update to onUpdate, and the custom actions are matched afterwards. action falls back to
     * an empty string so startsWith never sees null.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action ?: ""

        // A tab tap redraws every widget of this provider on that tab, using cached data when
        // there is any. It then sends the click stat code for that tab.
        if (tab1Action == intent.action || tab2Action == intent.action || tab3Action == intent.action) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val thisWidget = ComponentName(context, providerClass)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget)

            for (appWidgetId in appWidgetIds) {
                // intent.action is non-null here because it has just equalled one of the tab
                // constants.
                updateWidget(context, appWidgetManager, appWidgetId, intent.action!!)
            }

            if (tab1Action == intent.action) {
                StatUtil.sendClickStat(context, "ETC22")
            } else if (tab2Action == intent.action) {
                StatUtil.sendClickStat(context, "ETC23")
            } else if (tab3Action == intent.action) {
                StatUtil.sendClickStat(context, "ETC24")
            }
        } else if (BOOT_COMPLETE_ACTION == intent.action) {
            // boot complete
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // Retry path: every widget of this provider is fetched again on the default tab.
            val thisWidget = ComponentName(context, providerClass)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget)

            for (appWidgetId in appWidgetIds) {
                bootComplete(
                    context = context, appWidgetManager = appWidgetManager, appWidgetId = appWidgetId, currentAction = defaultAction
                )
            }
        } else if (logoAction == intent.action) {
            // A logo tap opens LauncherCheckActivity with no data. NEW_TASK is required to start
            // an activity from a receiver context. SINGLE_TOP with CLEAR_TOP reuses an existing
            // instance by clearing the activities above it.
            val appIntent = Intent(context, LauncherCheckActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }

            context.startActivity(appIntent)

            StatUtil.sendClickStat(context, "ETC20")
        } else if (moreAction == intent.action) {
            // Both extras were set by bindRankList. The link becomes the ACTION_VIEW data for
            // LauncherCheckActivity, and info selects the stat code for the originating tab.
            val rankLink = intent.getStringExtra(urlAction)
            val info = intent.getStringExtra(tabInfoKey)

            val appIntent = Intent(context, LauncherCheckActivity::class.java).apply {
                this.action = Intent.ACTION_VIEW
                data = Uri.parse(rankLink)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }

            context.startActivity(appIntent)

            if (tab1Action == info) {
                StatUtil.sendClickStat(context, "ETC15")
            } else if (tab2Action == info) {
                StatUtil.sendClickStat(context, "ETC17")
            } else if (tab3Action == info) {
                StatUtil.sendClickStat(context, "ETC19")
            }
        } else if (action.startsWith(linkAction)) {
            // Row taps differ from more taps only in the stat codes they send. The rank suffix in
            // the action is ignored here, and the URL comes from the extra.
            val rankLink = intent.getStringExtra(urlAction)
            val info = intent.getStringExtra(tabInfoKey)

            val appIntent = Intent(context, LauncherCheckActivity::class.java).apply {
                this.action = Intent.ACTION_VIEW
                data = Uri.parse(rankLink)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }

            context.startActivity(appIntent)

            if (tab1Action == info) {
                StatUtil.sendClickStat(context, "ETC14")
            } else if (tab2Action == info) {
                StatUtil.sendClickStat(context, "ETC16")
            } else if (tab3Action == info) {
                StatUtil.sendClickStat(context, "ETC18")
            }
        }
    }

    /**
     * Each id in the batch gets its own fetch on the default tab, so cached rankData is not reused
     * here and is replaced when a fetch succeeds.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            loadWidget(context = context, appWidgetManager = appWidgetManager, appWidgetId = appWidgetId, currentAction = defaultAction)
            super.onUpdate(context, appWidgetManager, appWidgetIds)
        }
    }
}
