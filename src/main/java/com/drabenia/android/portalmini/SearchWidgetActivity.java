/*
 * Drives a home-screen search widget. onUpdate gives each widget instance three buttons whose
 * clicks broadcast back to this provider, carrying a custom action and the widget id, and
 * onReceive turns those broadcasts into activity launches. The first button opens Portal. The
 * second and third both open SearchActivity as the "searchWidget" source with the "add" new-tab
 * value, and differ only in the action code they log.
 */
package com.drabenia.android.portalmini;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.drabenia.android.common.log.ActionLogger;

public class SearchWidgetActivity extends AppWidgetProvider {

	/**
	 * Each string is both set on a click intent in onUpdate and compared in onReceive, so both
	 * sides must stay identical.
	 */
	private final String button1Action = "ACTION_NATE_WIDGET_BUTTON1";
	private final String button2Action = "ACTION_NATE_WIDGET_BUTTON2";
	private final String button3Action = "ACTION_NATE_WIDGET_BUTTON3";

	/**
	 * The system instantiates the provider through this public no-argument constructor.
	 */
	public SearchWidgetActivity() {
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Calling super first lets the framework's standard widget broadcasts, such as updates,
		// reach onUpdate; the custom button actions pass through it to the checks below.
		super.onReceive(context, intent);

		// Falls back to INVALID_APPWIDGET_ID when the broadcast lacks the "widgetId" extra that
		// onUpdate attaches.
		int appwidgetId = intent.getIntExtra("widgetId", AppWidgetManager.INVALID_APPWIDGET_ID);

		if (button1Action.equals(intent.getAction())) {
			Intent activityIntent = new Intent(context, Portal.class);
			activityIntent.putExtra("appWidgetId", appwidgetId);
			// FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity;
			// CLEAR_TOP together with SINGLE_TOP reuses an existing Portal instead of stacking a
			// new one.
			activityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(activityIntent);

			// Widget - "빨간 잼"
			ActionLogger.log(context, "ETC10");
		} else if (button2Action.equals(intent.getAction())) {
			// 검색어 입력
			Intent activityIntent = new Intent(context, SearchActivity.class);
			activityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			activityIntent.putExtra("appWidgetId", appwidgetId);
			activityIntent.putExtra("fromWidget", true);
			activityIntent.putExtra("keyword", "");
			// SearchActivity maps this source to SearchMode.WIDGET and hands "add" to
			// SearchLayer.setNewTabMode.
			activityIntent.putExtra("from", "searchWidget");
			activityIntent.putExtra("newtab", "add");
			context.startActivity(activityIntent);

			// Widget - 검색어 입력창
			ActionLogger.log(context, "ETC09");

		} else if (button3Action.equals(intent.getAction())) {

			// Same launch and extras as the second button; only the logged code below differs.
			Intent activityIntent = new Intent(context, SearchActivity.class);
			activityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			activityIntent.putExtra("appWidgetId", appwidgetId);
			activityIntent.putExtra("fromWidget", true);
			activityIntent.putExtra("keyword", "");
			activityIntent.putExtra("from", "searchWidget");
			activityIntent.putExtra("newtab", "add");
			context.startActivity(activityIntent);

			// Widget - 글래스
			ActionLogger.log(context, "ETC11");
		}

	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

		// An empty id array skips the loop and updates nothing.
		for (int i = 0; i < appWidgetIds.length; i++) {
			int appwidgetId = appWidgetIds[i];

			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.search_bar_widget);

			Intent intent1 = new Intent(context, getClass());
			intent1.setAction(button1Action);
			intent1.putExtra("widgetId", appwidgetId);

			// The widget id serves as the request code, so each instance gets its own
			// PendingIntent. The three buttons share that code but differ in action, which keeps
			// their PendingIntents apart, and FLAG_CANCEL_CURRENT replaces any earlier one with
			// the same identity.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, appwidgetId, intent1, PendingIntent.FLAG_CANCEL_CURRENT);
			views.setOnClickPendingIntent(R.id.btn_redjam_widget, pendingIntent);

			Intent intent2 = new Intent(context, getClass());
			intent2.setAction(button2Action);
			intent2.putExtra("widgetId", appwidgetId);

			PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, appwidgetId, intent2, PendingIntent.FLAG_CANCEL_CURRENT);
			views.setOnClickPendingIntent(R.id.btn_searchbar_widget, pendingIntent2);

			Intent intent3 = new Intent(context, getClass());
			intent3.setAction(button3Action);
			intent3.putExtra("widgetId", appwidgetId);

			PendingIntent pendingIntent3 = PendingIntent.getBroadcast(context, appwidgetId, intent3, PendingIntent.FLAG_CANCEL_CURRENT);
			views.setOnClickPendingIntent(R.id.btn_glass_widget, pendingIntent3);
			

			// Pushes a freshly built layout with all three click bindings; the views are rebuilt
			// on every update rather than patched.
			appWidgetManager.updateAppWidget(appwidgetId, views);
		}

	}

}
