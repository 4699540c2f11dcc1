package com.drabenia.android.portalmini.presentation.view

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.components.stat.StatUtil

/**
 * Home-screen widget provider.
 *
 * This widget displays three quick-launch buttons:
 * - Button1: Launch the app through [LauncherCheckActivity]
 * - Button2: Open [SearchActivity]
 * - Button3: Open [SearchActivity]
 */
class SearchWidgetActivity : AppWidgetProvider() {
    /**
     * Widget click action identifiers.
     *
     * Separate actions let [onReceive] tell which widget button was pressed.
     */
    private val action1: String = "ACTION_NATE_WIDGET_BUTTON1"
    /**
     * These strings must match between onUpdate and onReceive. Buttons 2 and 3 open the same
     * screen; separate actions exist so each logs its own stat code.
     */
    private val action2: String = "ACTION_NATE_WIDGET_BUTTON2"
    private val action3: String = "ACTION_NATE_WIDGET_BUTTON3"

    /**
     * Updates all active instances of the widget.
     *
     * The widget provides three clickable areas, each mapped to a broadcast
     * PendingIntent that is delivered back to [onReceive].
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Each widget instance gets its own RemoteViews and its own set of PendingIntents.
        for (id in appWidgetIds) {
            // Inflate widget layout
            val views = RemoteViews(context.packageName, R.layout.activity_search_widget)

            // (1) Launch main application entry point
            val intent1 = Intent(context, SearchWidgetActivity::class.java)
            intent1.setAction(action1)
            intent1.putExtra(EXTRA_WIDGET_ID, id)
            // The request code is the widget id, so different widget instances keep separate
            // PendingIntents, since extras are ignored when matching. The action keeps the three
            // buttons apart. FLAG_CANCEL_CURRENT replaces any earlier intent, and FLAG_IMMUTABLE
            // satisfies the explicit-mutability requirement on newer Android versions.
            val btnPI1: PendingIntent = PendingIntent.getBroadcast(context, id, intent1,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.ntNateWidgetButton1, btnPI1)

            // (2) Open search screen
            val intent2 = Intent(context, SearchWidgetActivity::class.java)
            intent2.setAction(action2)
            intent2.putExtra(EXTRA_WIDGET_ID, id)
            val btnPI2: PendingIntent = PendingIntent.getBroadcast(context, id, intent2,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.ntNateWidgetButton2, btnPI2)

            // (3) Open search screen
            val intent3 = Intent(context, SearchWidgetActivity::class.java)
            intent3.setAction(action3)
            intent3.putExtra(EXTRA_WIDGET_ID, id)
            val btnPI3: PendingIntent = PendingIntent.getBroadcast(context, id, intent3,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.ntNateWidgetButton3, btnPI3)

            // Update home screen widget
            appWidgetManager.updateAppWidget(id, views)
        }
    }

    /**
     * Handles broadcast events triggered by widget interaction.
     *
     * The PendingIntent created in [onUpdate] is delivered here,
     * and the appropriate activity is launched based on the widget action.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // Super dispatches the standard widget broadcasts (update, enable, delete) to the
        // callbacks below. The custom button actions fall through to the when.
        super.onReceive(context, intent)
        // Falls back to 0 when the intent has no such extra.
        val widgetId = intent.getIntExtra(EXTRA_WIDGET_ID, 0)

        when (intent.action) {

            // Launch main application entry activity
            action1 -> {
                // Forward the user to the launcher screen.
                val intentBtn1 = Intent(context, LauncherCheckActivity::class.java)
                intentBtn1.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                // NEW_TASK is required when starting an activity from a receiver context.
                // CLEAR_TOP with SINGLE_TOP reuses an existing instance and drops activities above
                // it.
                intentBtn1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(intentBtn1)

                // Record user interaction with widget for analytics.
                StatUtil.sendClickStat(context, "ETC10")
            }

            // Open search UI
            action2 -> {
                // Navigate to the search screen when the widget search button is tapped.
                val intentBtn2 = Intent(context, SearchActivity::class.java)
                intentBtn2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intentBtn2.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                // Buttons 2 and 3 send identical extras, so the launched screen cannot tell them
                // apart; only the stat code recorded below differs.
                intentBtn2.putExtra("fromWidget", true)
                intentBtn2.putExtra("keyword", "")
                intentBtn2.putExtra("from", "searchWidget")
                intentBtn2.putExtra("newtab", true)
                context.startActivity(intentBtn2)

                // Record widget interaction for analytics.
                StatUtil.sendClickStat(context, "ETC09")
            }

            // Open search UI
            action3 -> {
                // Navigate to the search screen when the third widget button is tapped.
                val intentBtn3 = Intent(context, SearchActivity::class.java)
                intentBtn3.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intentBtn3.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                intentBtn3.putExtra("fromWidget", true)
                intentBtn3.putExtra("keyword", "")
                intentBtn3.putExtra("from", "searchWidget")
                intentBtn3.putExtra("newtab", true)
                context.startActivity(intentBtn3)

                // Record widget interaction for analytics.
                StatUtil.sendClickStat(context, "ETC11")
            }
        }
    }

    /** Called when the first widget instance is created. */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
    }

    /** Called when the last widget instance is removed. */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
    }

    /**
     * Called when an existing widget is removed.
     *
     * No cleanup is required in this widget implementation.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
    }

    companion object {
        /** Extra key used to pass the widget ID through intents. */
        const val EXTRA_WIDGET_ID = "widgetId"
    }
}
