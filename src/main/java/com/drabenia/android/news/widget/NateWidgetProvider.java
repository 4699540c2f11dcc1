/*
 * Runs a home-screen news widget: AppWidgetProvider callbacks and custom broadcast actions read
 * and write WidgetPrefs, schedule AlarmManager alarms and redraw each widget instance through
 * RemoteViews. Installed widget ids are kept in prefs as a comma-separated list, and each widget's
 * selected tab as "id_menu" entries that are mirrored into HashMaps held as App static values. The
 * static menuIndexes array maps the four tab slots to the six content sections. A per-widget alarm
 * broadcasts UPDATE_REPEAT_ACTION back here every five seconds to redraw, and a shared alarm
 * starts WidgetService on the stored refresh interval; UPDATE_REFRESH_ACTION marks data loaded and
 * redraws every widget, while UPDATE_ERROR_ACTION swaps all of them to an error view. Android
 * builds a new receiver object per broadcast, so only static fields, prefs and App static values
 * carry state between calls.
 */
package com.drabenia.android.news.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.drabenia.android.common.log.ActionLogger;
import com.drabenia.android.news.service.WidgetService;
import com.drabenia.android.news.setting.WidgetPrefs;
import com.drabenia.android.news.setting.WidgetSettingActivity;
import com.drabenia.android.portalmini.App;
import com.drabenia.android.portalmini.Portal;
import com.drabenia.android.portalmini.R;
import com.drabenia.android.portalmini.model.ContentModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class NateWidgetProvider extends AppWidgetProvider {

    /**
     * Four tab slots, each holding a content index from 0 to 5 into menuTitles, contentLayoutIds,
     * menuCodes and contentCodes. The array is static and shared by all widget instances, and most
     * handlers overwrite it from the saved selection before drawing, so a saved selection with
     * more than four entries throws ArrayIndexOutOfBoundsException while it is loaded.
     */
    static int[] menuIndexes = {0,3,4,5};
    
    /**
     * Set by START_INIT_ACTION and cleared by onUpdate, by removeAllWidgetPrefs and when onDeleted
     * reports a failed install; onDeleted reads it to decide whether a deletion means the install
     * failed.
     */
    static boolean isInitializing = false;
    
    public static final int REFRESH_RETRY_LIMIT = 100;
    
    /**
     * Wall-clock millis when START_INIT_ACTION was last handled; onDeleted measures the time from
     * here to a deletion.
     */
    static long initStartTime = 0;
    /**
     * Built once per process and reloaded at the start of every onReceive, so each broadcast sees
     * values written by other components.
     */
    static WidgetPrefs widgetPrefs = null;
    
    /**
     * Rebuilt by each updateWidget call; because the receiver object lasts for one broadcast,
     * nothing here survives to the next one.
     */
    RemoteViews newsViews;
    
    int refreshCount;
    int lastMenuIndex;
    int lastLayoutIndex;
    /**
     * Click actions broadcast back to this provider by the widget's own views; onReceive tells
     * them apart by exact action text.
     */
    final String clickMenuOneAction = "com.drabenia.android.portalmini.news.widget.CLICK_MENU_ONE";
    final String clickMenuTwoAction = "com.drabenia.android.portalmini.news.widget.CLICK_MENU_TWO";
    final String clickMenuThreeAction = "com.drabenia.android.portalmini.news.widget.CLICK_MENU_TRHEE";
    final String clickMenuFourAction = "com.drabenia.android.portalmini.news.widget.CLICK_MENU_FOUR";
    final String clickContentsAction = "com.drabenia.android.portalmini.news.widget.CLICK_CONTENTS";
    final String clickRefreshAction = "com.drabenia.android.portalmini.news.widget.CLICK_REFRESH";
    final String clickSettingAction = "com.drabenia.android.portalmini.news.widget.CLICK_SETTING";
    /**
     * Public actions that other components may send to this provider; onReceive handles each by
     * exact match.
     */
    public static final String UPDATE_REFRESH_ACTION = "com.drabenia.android.portalmini.news.widget.UPDATE_REFRESH";
    public static final String UPDATE_CONFIG_ACTION = "com.drabenia.android.portalmini.news.widget.UPDATE_CONFIG";
    public static final String UPDATE_TIME_ACTION = "com.drabenia.android.portalmini.news.widget.UPDATE_TIME";
    public static final String UPDATE_MENU_ACTION = "com.drabenia.android.portalmini.news.widget.UPDATE_MENU";
    public static final String UPDATE_WEATHER_ACTION = "com.drabenia.android.portalmini.news.widget.UPDATE_WEATHER";
    public static final String UPDATE_ERROR_ACTION = "com.drabenia.android.portalmini.news.widget.UPDATE_ERROR";
    public static final String UPDATE_STARTUP_ACTION = "com.drabenia.android.portalmini.news.widget.UPDATE_STARTUP";
    public static final String DELETE_WIDGET_ACTION = "com.drabenia.android.portalmini.news.widget.DELETE_WIDGET";
    public static final String START_INIT_ACTION = "com.drabenia.android.portalmini.news.widget.START_INIT";
    public static final String ERROR_CONNECT_ACTION = "com.drabenia.android.portalmini.news.widget.ERROR_CONNECT";
    public static final String UPDATE_REPEAT_ACTION = "com.drabenia.android.portalmini.news.widget.UPDATE_REPEAT";
    private final String startRefreshServiceAction = "com.drabenia.android.portalmini.news.widget.START_REFRESHSERVICE";
    public static final String START_FORCESERVICE_ACTION = "com.drabenia.android.portalmini.news.widget.START_FORCESERVICE";
    
    /**
     * Keys into the App static value store; setCurrentMenuIndex and setLayoutIndex write the
     * literal text of staticMenuKey and staticLayoutKey, so these strings must stay equal to those
     * literals.
     */
    final String staticLayoutKey = "WIDGET_STATIC_LAYOUT";
    final String staticMenuKey = "WIDGET_STATIC_MENU";
    final String staticRefreshKey = "WIDGET_STATIC_REFRESH";
    final String staticWeatherKey = "WIDGET_STATIC_WEATHER";
    final String staticRefreshTimeKey = "WIDGET_STATIC_REFRESHTIME";
    
    /**
     * Same period, in ms, that setRepeatAlarm passes as a literal.
     */
    final int repeatIntervalMs = 5000;
    
    /**
     * Default tab selection, matching the initial menuIndexes and the value removeAllWidgetPrefs
     * writes back.
     */
    final String defaultMenuIdxs = "0, 3, 4, 5";
    
    /**
     * Ten minutes in ms, the same default refresh interval removeAllWidgetPrefs stores.
     */
    final int refreshIntervalMs = 600000;

    /**
     * Content panels in content-index order, matching menuTitles position by position.
     */
    final int[] contentLayoutIds = {R.id.layoutContentIssue, R.id.layoutContentSisa, R.id.layoutContentSpo, R.id.layoutContentEnt, R.id.layoutContentTalk, R.id.layoutContentWeather};
    final int[] menuTextIds = {R.id.txtMenuOne, R.id.txtMenuTwo, R.id.txtMenuThree, R.id.txtMenuFour};
    final int[] menuLayoutIds = {R.id.layoutMenuOne, R.id.layoutMenuTwo, R.id.layoutMenuThree, R.id.layoutMenuFour};
    /**
     * Per tab slot, element 0 is the unselected background view and element 1 the selected one;
     * applyMenuSelection shows exactly one of each pair.
     */
    final int[][] menuBgIds = {
            {R.id.layoutMenuOneDefaultBg, R.id.layoutMenuOneSelectedBg},
            {R.id.layoutMenuTwoDefaultBg, R.id.layoutMenuTwoSelectedBg},
            {R.id.layoutMenuThreeDefaultBg, R.id.layoutMenuThreeSelectedBg},
            {R.id.layoutMenuFourDefaultBg, R.id.layoutMenuFourSelectedBg},
    };
    
    final int[][] menuBgDrawableIds = {
            {R.drawable.menu_bg_01, R.drawable.menu_bg_select01},
            {R.drawable.menu_bg_02, R.drawable.menu_bg_select02},
            {R.drawable.menu_bg_03, R.drawable.menu_bg_select03},
            {R.drawable.menu_bg_04, R.drawable.menu_bg_select04},
    };
    
    final int[] bulletIconIds = {R.drawable.icon_no1, R.drawable.icon_no2, R.drawable.icon_no3, R.drawable.icon_no4, R.drawable.icon_no5, R.drawable.icon_no6};

    /**
     * Tab titles indexed by content index; its length (6) is the upper bound isValidMenuIdxs
     * accepts.
     */
    final String[] menuTitles = {"종합", "시사", "스포츠", "연예", "판", "날씨"};
    /**
     * Log codes indexed by content index: menuCodes are sent when a tab is clicked, contentCodes
     * when a content panel is clicked.
     */
    String[] menuCodes = {"NW001", "NW003", "NW005", "NW007", "NW009", "NW013"}; // 뉴스 메뉴 코드
    String[] contentCodes = {"NW002", "NW004", "NW006", "NW008", "NW010", "NW014"}; // 뉴스 컨텐츠 코드
    /**
     * Log codes by event: element 0 for a refresh click, 1 for a settings click, 2 when
     * START_INIT_ACTION is handled.
     */
    String[] refreshCodes = {"NW015", "NW016", "NW046"};
    
    ContentModel cachedModelOne = null;
    ContentModel cachedModelTwo = null;
    ContentModel cachedModelThree = null;
    ContentModel cachedModelFour = null;
    ContentModel cachedModelFive = null;
    ContentModel cachedModelSix = null;
    ContentModel cachedModelSeven = null;
    ContentModel cachedModelEight = null;

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        
        App app = (App) context.getApplicationContext();
        
        WidgetPrefs prefs;
        String[] settedWidgetList;
        ArrayList removeIdList;
        String settedWidgetStr;
        int settedWidgetId;
        int deleteWidgetId;
        String resultString = "";
        
        // Each deleted id is handled on its own; any exception skips only that id, so resultString
        // keeps the list from the last id that finished.
        for(int i = 0; i < appWidgetIds.length; i++) {
            try {
                deleteWidgetId = appWidgetIds[i];
                // Reads the per-widget "id_menu" list afresh for every id, so entries removed for
                // an earlier id stay removed.
                prefs = new WidgetPrefs(app.getApplicationContext());
                settedWidgetStr = prefs.getWidgetMenuIndexes();
                settedWidgetList = settedWidgetStr.split(",");
                removeIdList = new ArrayList();
                
                // An empty list would split into one empty element and fail to parse, so parsing
                // only runs when there is text.
                if (settedWidgetStr.length() > 0) {
                    for (int idx = 0; idx < settedWidgetList.length; idx++) {
                        // Takes the widget id before the underscore; for "15_2" this gives 15. A
                        // non-numeric entry throws and the whole id is skipped by the catch.
                        settedWidgetId = Integer.valueOf(settedWidgetList[idx].trim().split("_")[0].trim()).intValue();
                        if (deleteWidgetId != settedWidgetId) {
                            removeIdList.add(settedWidgetList[idx].trim());
                        }
                    }
                }
                
                // ArrayList.toString gives "[12_0, 15_2]", and stripping the brackets stores
                // "12_0, 15_2"; readers split on commas and trim, so the ", " separator is
                // accepted.
                prefs.setWidgetMenuIndexes(removeIdList.toString().replace("[", "").replace("]", ""));
               
                // 위젯 반복 알람 해제
                cancelRepeatAlarm(context, appWidgetIds[i]);

                // Captured before the failure check so that it measures the time from
                // initStartTime to this deletion.
                long TERM = System.currentTimeMillis();
                
                // widget이 깔리지 않아 제대로 사용할 수 없을 경우
                boolean isfailed = false;
                // A widget that was just installed and is deleted within the first second of
                // initialisation counts as a failed install.
                if(isInitializing == true && isWidgetInstalled(app.getApplicationContext(), appWidgetIds[i])) {

                    long calcTime = 0;
                    try{
                        // Dividing by 1000.0 and truncating to whole seconds: 800 ms gives 0 and
                        // marks a failure, 1500 ms gives 1 and does not.
                        calcTime = (long) ((TERM - initStartTime) / 1000.0);
                    }catch(Exception ex){
                        calcTime = 1;
                    }
                    if(calcTime < 1) {
                        isfailed = true;
                    }
                    
                } else if((isInitializing == false) && (isWidgetInstalled(app.getApplicationContext(), appWidgetIds[i]) == false)) {

                    // Outside initialisation, deleting an id that never reached the installed list
                    // also counts as a failed install.
                    isfailed = true;
                }
                if(isfailed) {

                    Toast.makeText(context, R.string.widget_install_failed, Toast.LENGTH_SHORT).show();
                    // The failure toast also closes the initialisation window, so later deletions
                    // are not measured against the old start time.
                    isInitializing = false;
                }
                
                // Drops the id from the installed list and returns what is left; an empty result
                // after the loop means no widget remains.
                resultString = updateWidgetPrefs(app.getApplicationContext(), appWidgetIds[i]);
                
            } catch (Exception ex) {
                continue;
            }
        }
        
        // Prefs are reset only when the last processed id left the installed list empty.
        if (resultString.trim().equals("")) {
            // 위젯 설정 정보 초기화
            removeAllWidgetPrefs(app.getApplicationContext());
        }
        
    }
    
    /**
     * Restores every widget pref to its starting state: no service, no screen-off, error or loaded
     * flags, no ids or selections, the 600000 ms interval and the "0, 3, 4, 5" tabs.
     */
    private static void removeAllWidgetPrefs(Context context) {
        WidgetPrefs prefs = new WidgetPrefs(context);
        prefs.setServiceStarted(false);
        prefs.setScreenOff(false);
        prefs.setNetworkError(false);
        prefs.setDataLoaded(false);
        prefs.setInstalledWidgetIds("");
        prefs.setWidgetMenuIndexes("");
        prefs.setWidgetEnabled(false);
        prefs.setRefreshInterval(600000);
        prefs.setSelectedMenuIdxs("0, 3, 4, 5");
        isInitializing = false;
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        
        // Called when the last widget is removed: prefs are reset, the refreshing flag is cleared,
        // the shared refresh alarm is cancelled and WidgetService is stopped.
        removeAllWidgetPrefs(context);
        ((App) context.getApplicationContext()).putStaticValue(staticRefreshKey, false);
        
        cancelRefreshServiceAlarm(context);
        
        Intent intent = new Intent(context, WidgetService.class);
        context.stopService(intent);
    }
    
    // 위젯이 설치 되었떤것인가
    private static boolean isWidgetInstalled(Context context, int deleteWidgetId) {
        boolean isInstalled = false;
    
        WidgetPrefs prefs = new WidgetPrefs(context);
        String actionType = prefs.getInstalledWidgetIds();
        // Looks up the id as an Integer, since getInstalledWidgetList holds Integer values and
        // indexOf compares with equals.
        int checkBit = getInstalledWidgetList(prefs).indexOf(Integer.valueOf(deleteWidgetId));
        if (checkBit >= 0) {
            isInstalled = true;
        } else {
            isInstalled = false;
        }
        
        return isInstalled;
    }
    
    private static ArrayList getInstalledWidgetList(WidgetPrefs prefs) {
        // Blank pieces are skipped, so an empty pref gives an empty list; a non-numeric piece
        // throws NumberFormatException to the caller.
        String insertedItem = prefs.getInstalledWidgetIds();
        String[] settedWidgetList = insertedItem.split(",");
        String[] tempList = new String[settedWidgetList.length];
        ArrayList insertedItemList = new ArrayList();
        
        if (settedWidgetList.length > 0) {
            for (int idx = 0; idx < settedWidgetList.length; idx++) {
                if (settedWidgetList[idx].trim().equals("") == false) {
                    tempList[idx] = settedWidgetList[idx].trim();
                    insertedItemList.add(Integer.valueOf(tempList[idx]));
                }
            }
        } else {
            if (insertedItem.trim().equals("") == false) {
                insertedItemList.add(Integer.valueOf(insertedItem.trim()));
            }
        }
        
        return insertedItemList;
    };
    
    private static String updateWidgetPrefs(Context context, int deleteWidgetId) {
        
        WidgetPrefs prefs = new WidgetPrefs(context);
        // Keeps every parsed id except deleteWidgetId, so all copies of a duplicated id are
        // removed together.
        String[] settedWidgetList = prefs.getInstalledWidgetIds().split(",");
        String[] tempList = new String[settedWidgetList.length];
        ArrayList removeIdList = new ArrayList();
        
        if (settedWidgetList.length > 0) {
            for (int idx = 0; idx < settedWidgetList.length; idx++) {
                tempList[idx] = settedWidgetList[idx].trim();
                if (tempList[idx].equals("") == false) {
                    if (Integer.valueOf(tempList[idx]).intValue() != deleteWidgetId) {
                        removeIdList.add(tempList[idx]);
                    }
                }
            }
        }
        
        // Written back in the same bracket-stripped "a, b" form; the returned string is empty when
        // no widget remains.
        String removeString = removeIdList.toString().replace("[", "").replace("]", "");
        prefs.setInstalledWidgetIds(removeString);
        
        return removeString;
    };
    
    private static void installWidgetPrefs(WidgetPrefs prefs, int installedWidgetId) {
        // Appends without checking for an existing entry, so installing the same id twice stores
        // it twice.
        String[] settedWidgetList = prefs.getInstalledWidgetIds().split(",");
        String[] tempList = new String[settedWidgetList.length];
        ArrayList insertedItemList = new ArrayList();
        
        if (settedWidgetList.length > 0) {
            for (int idx = 0; idx < settedWidgetList.length; idx++) {
                if (settedWidgetList[idx].trim().equals("") == false) {
                    tempList[idx] = settedWidgetList[idx].trim();
                    insertedItemList.add(Integer.valueOf(tempList[idx]));
                }
            }
        }
        
        // 설치된 위젯 id 추가
        insertedItemList.add(Integer.valueOf(installedWidgetId));
        
        String insertString = insertedItemList.toString().replace("[", "").replace("]", "");
        prefs.setInstalledWidgetIds(insertString);
    };
    
    /**
     * Service 강제 실행 알람
     */
    private static void setForceServiceAlarm(Context context, int time) {
        // Starts WidgetService once, time ms from now on the elapsed-realtime clock, waking the
        // device. Its action differs from the refresh alarm's, so the two PendingIntents do not
        // replace each other even though both use request code 0.
        Intent intent = new Intent(context, WidgetService.class);
        intent.setAction(START_FORCESERVICE_ACTION);
        PendingIntent sender = PendingIntent.getService(context, 0, intent, 0);

        long firstTime = SystemClock.elapsedRealtime();

        // Schedule the alarm!
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime + time, sender);
    }
    
    /**
     * Service 재시작 알람
     */
    private static void setRefreshServiceAlarm(Context context, int term, int milli) {
        Intent intent = new Intent(context, WidgetService.class);
        // This action text must stay identical to the one in cancelRefreshServiceAlarm, or the
        // cancel will not match the alarm set here.
        intent.setAction("com.drabenia.android.portalmini.news.widget.START_REFRESHSERVICE");
        PendingIntent sender = PendingIntent.getService(context, 0, intent, 0);

        long firstTime = SystemClock.elapsedRealtime();

        // Schedule the alarm!
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        
        // term is the refresh interval from prefs; a positive value repeats every term ms after
        // the first delay of milli ms, while zero or less schedules a single start.
        if (term > 0) {
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime + milli, term, sender);
        } else {
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime + milli, sender);
        }
    }
    
    

    /**
     * Builds a PendingIntent equal to the one from setRefreshServiceAlarm (same service, action
     * and request code 0) so AlarmManager can find and drop that alarm.
     */
    private static void cancelRefreshServiceAlarm(Context context) {
        Intent intent = new Intent(context, WidgetService.class);
        intent.setAction("com.drabenia.android.portalmini.news.widget.START_REFRESHSERVICE");
        PendingIntent sender = PendingIntent.getService(context, 0, intent, 0);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }
    
    private static void setRepeatAlarm(Context context, int appWidgetId) {
        Intent intent = new Intent(context, NateWidgetProvider.class);
        intent.setAction(NateWidgetProvider.UPDATE_REPEAT_ACTION);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // The widget id serves as the request code, giving every widget its own PendingIntent and
        // thus its own alarm; cancelRepeatAlarm must use the same id to reach it.
        PendingIntent sender = PendingIntent.getBroadcast(context, appWidgetId, intent, 0);

        long firstTime = SystemClock.elapsedRealtime();

        // Schedule the alarm!
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Type 3 is AlarmManager.ELAPSED_REALTIME, which does not wake the device; the first
        // redraw comes 5 s from now and then every 5 s.
        am.setRepeating(3, firstTime + 5000L, 5000L, sender);
        
    }

    private static void cancelRepeatAlarm(Context context, int appWidgetId) {
        Intent intent = new Intent(context, NateWidgetProvider.class);
        intent.setAction(NateWidgetProvider.UPDATE_REPEAT_ACTION);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Same component, action and request code as setRepeatAlarm, so this matches and cancels
        // that widget's redraw alarm.
        PendingIntent sender = PendingIntent.getBroadcast(context, appWidgetId, intent, 0);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
        
    }
    
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        
        App app = ((App) context.getApplicationContext());
        WidgetPrefs prefs = new WidgetPrefs(app.getApplicationContext());
        // Runs when the first widget is added: screen-off, error and loaded flags start false so
        // the first onUpdate shows the loading view.
        prefs.setScreenOff(false);
        prefs.setNetworkError(false);
        prefs.setDataLoaded(false);
        app.putStaticValue(staticRefreshKey, false);
        
        // Copies the app's weather code into the shared static store, as most handlers do before
        // drawing.
        app.putStaticValue(staticWeatherKey, app.getAppPrefs().getStrWeatherCode());
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        App app = (App) context.getApplicationContext();
        
        final String action = intent.getAction();
        // Actions sent without a widget id get INVALID_APPWIDGET_ID, which handlers that loop over
        // all installed widgets do not use.
        final int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        
        if (widgetPrefs == null) {
            widgetPrefs = new WidgetPrefs(app.getApplicationContext());
        } else {
            widgetPrefs.reload(app.getApplicationContext());
        }
        
        // Parses the installed-id list once per broadcast; handlers that act on every widget
        // iterate insertedItemList.
        String[] settedWidgetList = widgetPrefs.getInstalledWidgetIds().split(",");
        String[] tempList = new String[settedWidgetList.length];
        ArrayList insertedItemList = new ArrayList();
        
        if (settedWidgetList.length > 0) {
            for (int idx = 0; idx < settedWidgetList.length; idx++) {
                if (settedWidgetList[idx].trim().equals("") == false) {
                    tempList[idx] = settedWidgetList[idx].trim();
                    insertedItemList.add(Integer.valueOf(tempList[idx]));
                }
            }
        } else {
            if (widgetPrefs.getInstalledWidgetIds().trim().equals("") == false) {
                insertedItemList.add(Integer.valueOf(widgetPrefs.getInstalledWidgetIds().trim()));
            }
        }

        // 부하 대비 없는거 수행 방어하기
        if (insertedItemList.toString().contains(Integer.toString(appWidgetId)) == false) {
            // An alarm or click for an id that is not in the installed list's text has its repeat
            // alarm cancelled, so stale alarms stop firing.
            cancelRepeatAlarm(context, appWidgetId);
        }
        
        // Despite its name this holds the refresh interval in ms; it is passed to
        // setRefreshServiceAlarm as both the period and the first delay.
        int layoutIndex = widgetPrefs.getRefreshInterval();
        // Placeholder slot, one below MenuIndex.FIRST, replaced by each handler that draws.
        int clickIndex = MenuIndex.FIRST - 1;

        // A tab click: the clicked MenuIndex minus one becomes the zero-based slot used as a
        // position in menuIndexes.
        if((action != null) && (
                action.equals(clickMenuOneAction) || action.equals(clickMenuTwoAction) || 
                action.equals(clickMenuThreeAction) || action.equals(clickMenuFourAction))) 
        {
            // 클릭되어 전송되는 데이터 종류에 따른 분기처리(메뉴넘버)
            int resultMenu = MenuIndex.FIRST;
            if(action.equals(clickMenuTwoAction)) {
                resultMenu = MenuIndex.SECOND;
            }  else if(action.equals(clickMenuThreeAction)) {
                resultMenu = MenuIndex.THIRD;
            }  else if(action.equals(clickMenuFourAction)) {
                resultMenu = MenuIndex.FOURTH;
            }
            
            resultMenu -= 1;
            
            // Stops the 5-second redraw while this widget is redrawn at once; it is restarted at
            // the end of the branch.
            cancelRepeatAlarm(context, appWidgetId);
            
            // 설정 값 반영
            String menuIndexDatas = widgetPrefs.getSelectedMenuIdxs();
            // Loads the saved selection into the shared menuIndexes and logs the menu code of the
            // clicked slot; a failed log is ignored.
            String[] menuIndexList = menuIndexDatas.split(",");
            for (int idx = 0; idx < menuIndexList.length; idx++) {
                menuIndexes[idx] = Integer.valueOf(menuIndexList[idx].trim()).intValue();
                if (resultMenu == idx) {
                    try {
                        ActionLogger.sendLog(context.getApplicationContext(), menuCodes[menuIndexes[idx]]);
                    } catch (Exception ex) {
                        
                    }
                }
            }
            
            // Puts the saved refresh time and weather code into the static store, which
            // updateWidget and RefreshTask read.
            String currentTime = widgetPrefs.getRefreshTime();
            app.putStaticValue(staticRefreshTimeKey, currentTime);
            app.putStaticValue(staticWeatherKey, app.getAppPrefs().getStrWeatherCode());

            clickIndex = resultMenu;
            // Saves the clicked slot in prefs and the static map, so later timer, screen and
            // refresh redraws keep this tab.
            updateSingleLayoutIndex(app, appWidgetId, clickIndex);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            updateWidget(app, context, appWidgetManager, appWidgetId, clickIndex, false, false, true);
            
            setRepeatAlarm(context, appWidgetId);
            
        }  else if(action.equals("com.drabenia.intent.action.BOOT_COMPLETE")) {
            // After boot the alarms are re-armed only if a widget had already started the service:
            // a forced start 10 s later and the repeating refresh.
            if (widgetPrefs.isServiceStarted()) {
                setForceServiceAlarm(context, 10000);
                setRefreshServiceAlarm(context, layoutIndex, layoutIndex);
            }
            
        }  else if(action.equals(UPDATE_REPEAT_ACTION)) {
            
            // Timer redraw: the current selection and the widget's saved tab are reloaded, then
            // the widget is redrawn with all flags false.
            String currentTime = widgetPrefs.getRefreshTime();
            app.putStaticValue(staticRefreshTimeKey, currentTime);
            String menuIndexDatas = widgetPrefs.getSelectedMenuIdxs();
            String[] menuIndexList = menuIndexDatas.split(",");
            app.putStaticValue(staticWeatherKey, app.getAppPrefs().getStrWeatherCode());
            
            for (int idx = 0; idx < menuIndexList.length; idx++) {
                menuIndexes[idx] = Integer.valueOf(menuIndexList[idx].trim()).intValue();
            }
            
            clickIndex = getSingleLayoutIndex(app, appWidgetId);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            updateWidget(app, context, appWidgetManager, appWidgetId, clickIndex, false, false, false);
            
        }  else if(action.equals(UPDATE_ERROR_ACTION)) {
            //ERROR Handling
            widgetPrefs.setNetworkError(true);
            
            // Every installed widget loses its redraw alarm and shows the error view, which stays
            // until a retry or a later refresh.
            Iterator<Integer> iterator = insertedItemList.iterator();
            int widgetId = 0;
            while (iterator.hasNext()) {
                widgetId = (Integer) iterator.next();
                cancelRepeatAlarm(context, widgetId);
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                showErrorView(context, appWidgetManager, widgetId);
            }
            
        } else if(action.equals(ERROR_CONNECT_ACTION)) { // 에러가 뜬 진행중이던것 타이머를 새롭게 시작에서 리커버리가 되었다면 스타트 하도록
            // Retry from the error view: each widget shows the loading view and the refresh alarm
            // is re-armed with no first delay, so the service starts at once and then repeats.
            if (insertedItemList.size() > 0) {
                cancelRefreshServiceAlarm(context);
                
                Iterator<Integer> iterator = insertedItemList.iterator();
                int widgetId = 0;
                while (iterator.hasNext()) {
                    widgetId = (Integer) iterator.next();
                    cancelRepeatAlarm(context, widgetId);
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                    showLoadingView(context, appWidgetManager, widgetId);
                }
                setRefreshServiceAlarm(context, layoutIndex, 0);
                
            } else {
                //ERROR Handling
                
                if (widgetPrefs.isServiceStarted()) {
                    // With no installed widget left, the service is only marked as not started, so
                    // the next START_INIT_ACTION arms the alarms again.
                    widgetPrefs.setServiceStarted(false);
                }
            }
            
        }  else if(action.equals(clickRefreshAction)) {
            try {
                ActionLogger.sendLog(context.getApplicationContext().getApplicationContext(), refreshCodes[0]);
            } catch (Exception ex) {
            
            }
            
            cancelRefreshServiceAlarm(context);
            // Raising this flag makes updateWidget show the progress bar instead of the refresh
            // button until UPDATE_REFRESH_ACTION clears it.
            app.putStaticValue(staticRefreshKey, true);
            
            Iterator<Integer> iterator = insertedItemList.iterator();
            int widgetId = 0;
            while (iterator.hasNext()) {
                
                widgetId = (Integer) iterator.next();
                // The tab is read from the static map for the clicked widget's id, and
                // updateWidget again reads the map for widgetId because isRefresh is true.
                clickIndex = getCachedMenuIndex(app, appWidgetId, clickIndex);
                cancelRepeatAlarm(context, widgetId);
                
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                updateWidget(app, context, appWidgetManager, widgetId, clickIndex, true, false, false);
                
                setRepeatAlarm(context, widgetId);
            }
            
            // Cancelling first, then forcing an immediate service start and re-arming the
            // repeating alarm, restarts the interval from this click.
            setForceServiceAlarm(context,0);
            setRefreshServiceAlarm(context, layoutIndex, layoutIndex);
            
        }  else if (action.equals(clickSettingAction)) {
            // 설정화면 띄우기
            try {
                ActionLogger.sendLog(context.getApplicationContext(), refreshCodes[1]);
            } catch (Exception ex) {
                
            }
            
            Intent settingIntent = new Intent(context, WidgetSettingActivity.class);
            settingIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // The activity is started from a receiver, so a new task is required; the widget id
            // goes along so the settings screen knows which widget it serves.
            settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(settingIntent);
            
        }  else if(action.equals(UPDATE_MENU_ACTION) || action.equals(UPDATE_WEATHER_ACTION) || action.equals(UPDATE_TIME_ACTION)) {
            
            // Menu, weather and time changes share this branch; each first refreshes the static
            // weather code.
            app.putStaticValue(staticWeatherKey, app.getAppPrefs().getStrWeatherCode());
            
            if (action.equals(UPDATE_MENU_ACTION)) {
                
                String menuIndexDatas = intent.getStringExtra("selectedMenuIdxs");
                
                // A missing or malformed selection extra falls back to the saved one; a non-empty
                // result is then saved, so a valid extra replaces the stored selection.
                if (menuIndexDatas == null || isValidMenuIdxs(menuIndexDatas) == false) {
                    menuIndexDatas = widgetPrefs.getSelectedMenuIdxs();
                }
                
                if (menuIndexDatas.equals("") == false) {
                    widgetPrefs.setSelectedMenuIdxs(menuIndexDatas);
                }
                String[] menuIndexList = menuIndexDatas.split(",");
                
                for (int idx = 0; idx < menuIndexList.length; idx++) {
                    menuIndexes[idx] = Integer.valueOf(menuIndexList[idx].trim()).intValue();
                }
                
                
                // When the new selection differs from what is loaded, every widget drops to the
                // loading view, data is marked not loaded, and the service is forced to fetch
                // again.
                if (intent.getBooleanExtra("isDifferent", false) == true) {
                    cancelRefreshServiceAlarm(context);
                    Iterator<Integer> iterator = insertedItemList.iterator();
                    int widgetId = 0;
                    while (iterator.hasNext()) {
                        
                        widgetId = (Integer) iterator.next();
                        widgetPrefs.setDataLoaded(false);
                        cancelRepeatAlarm(context, widgetId);
                        

                        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                        showLoadingView(context, appWidgetManager, widgetId);
                    }
                    
                    setForceServiceAlarm(context,0);
                    setRefreshServiceAlarm(context, layoutIndex, layoutIndex);
                }
                
                
            } else if (action.equals(UPDATE_WEATHER_ACTION)) {
                
                // Weather changes redraw only once data has loaded, so a widget still on the
                // loading view stays there.
                if (widgetPrefs.isDataLoaded()) {
                    Iterator<Integer> iterator = insertedItemList.iterator();
                    int widgetId = 0;
                    while (iterator.hasNext()) {
                        
                        widgetId = (Integer) iterator.next();
                        cancelRepeatAlarm(context, widgetId);
                        clickIndex = getCachedMenuIndex(app, widgetId, clickIndex);
                        
                        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                        updateWidget(app, context, appWidgetManager, widgetId, clickIndex, false, false, true);
                        
                        setRepeatAlarm(context, widgetId);
                    }
                }
                
            } else {
                // A time change restarts the refresh alarm from now: a forced immediate start,
                // then the repeating alarm.
                cancelRefreshServiceAlarm(context);
                setForceServiceAlarm(context, 0);
                setRefreshServiceAlarm(context, layoutIndex, layoutIndex);
            } 
        } else if (action.equals(UPDATE_REFRESH_ACTION)) {
            
            app.putStaticValue(staticWeatherKey, app.getAppPrefs().getStrWeatherCode());
            
            // Sent after fresh data is available: the progress state and error flag are cleared
            // and data is marked loaded.
            app.putStaticValue(staticRefreshKey, false);
            widgetPrefs.setNetworkError(false);
            if (widgetPrefs.isDataLoaded() == false) {
                widgetPrefs.setDataLoaded(true);
            }
            
            Date date = Calendar.getInstance().getTime();
            // Refresh time shown on the widget, in year.month.day.hour:minute form; it is saved in
            // prefs and in the static store for later redraws.
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd.HH:mm");
            String dateString = format.format(date);
            widgetPrefs.setRefreshTime(dateString);
            app.putStaticValue(staticRefreshTimeKey, dateString);
            
            
            
            // Reloads the selection into menuIndexes so every widget is drawn with the current
            // tabs.
            String menuIndexDatas = widgetPrefs.getSelectedMenuIdxs();
            String[] menuIndexList = menuIndexDatas.split(",");
            
            for (int idx = 0; idx < menuIndexList.length; idx++) {
                menuIndexes[idx] = Integer.valueOf(menuIndexList[idx].trim()).intValue();
            }
            
            
            Iterator<Integer> iterator = insertedItemList.iterator();
            int widgetId = 0;
            while (iterator.hasNext()) {
                
                widgetId = (Integer) iterator.next();
                
                cancelRepeatAlarm(context, widgetId);
                // While the screen is off widgets are not redrawn and their redraw alarms stay
                // cancelled; SCREEN_ON redraws them later.
                if (widgetPrefs.isScreenOff() == false) {
                    clickIndex = getSingleLayoutIndex(app, widgetId);
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                    updateWidget(app, context, appWidgetManager, widgetId, clickIndex, false, false, true);
                    
                    setRepeatAlarm(context, widgetId);
                }
            }
            
        } else if(action.equals(Intent.ACTION_SCREEN_OFF)) {

            widgetPrefs.setScreenOff(true);
            
            Iterator<Integer> iterator = insertedItemList.iterator();
            int widgetId = 0;
            while (iterator.hasNext()) {
                
                widgetId = (Integer) iterator.next();
                
                // Each widget's current tab is re-saved while its redraw alarm is stopped, so the
                // screen-on redraw reopens the same tab.
                clickIndex = getSingleLayoutIndex(app, widgetId);
                cancelRepeatAlarm(context, widgetId);
                
                updateSingleLayoutIndex(app, widgetId, clickIndex);
            }

        } else if(action.equals(Intent.ACTION_SCREEN_ON)) {
            
            widgetPrefs.setScreenOff(false);
            
            app.putStaticValue(staticWeatherKey, app.getAppPrefs().getStrWeatherCode());
            
            String menuIndexDatas = widgetPrefs.getSelectedMenuIdxs();
            String[] menuIndexList = menuIndexDatas.split(",");
            for (int idx = 0; idx < menuIndexList.length; idx++) {
                menuIndexes[idx] = Integer.valueOf(menuIndexList[idx].trim()).intValue();
            }
            
            app.putStaticValue(staticRefreshTimeKey, widgetPrefs.getRefreshTime());
            
            Iterator<Integer> iterator = insertedItemList.iterator();
            int widgetId = 0;
            while (iterator.hasNext()) {
                
                widgetId = (Integer) iterator.next();
                // Per widget: the error view if the last fetch failed, otherwise a screen-on
                // redraw with its alarm restarted once data has loaded; with neither flag set the
                // widget keeps its current view.
                cancelRepeatAlarm(context, widgetId);
                
                clickIndex = getSingleLayoutIndex(app, widgetId);
                
                if (widgetPrefs.isNetworkError()) {
                    
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                    showErrorView(context, appWidgetManager, widgetId);
                    
                } else if (widgetPrefs.isDataLoaded()) {
                    
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                    updateWidget(app, context, appWidgetManager, widgetId, clickIndex, false, true, false);
                    
                    setRepeatAlarm(context, widgetId);
                }
                
            }
            
        } else if(action.equals(DELETE_WIDGET_ACTION)) {
            
            // Drops the id from the installed list and stops its redraw alarm; the per-widget tab
            // entries are left in place.
            updateWidgetPrefs(context, appWidgetId);
            cancelRepeatAlarm(context, appWidgetId);
            
        }  else if(action.equals(START_INIT_ACTION)) {
            
            // Opens the window that onDeleted uses to judge a quick deletion as a failed install;
            // onUpdate closes it.
            isInitializing = true;
            initStartTime = System.currentTimeMillis();
            // 위젯 정보 저장
            installWidgetPrefs(widgetPrefs, appWidgetId);
            
            // 선택된 메뉴 인덱스 반영
            String menuIndexDatas = intent.getStringExtra("selectedMenuIdxs");
            
            // The selection from the settings screen is saved only when it passes isValidMenuIdxs;
            // otherwise the stored one stays.
            if (isValidMenuIdxs(menuIndexDatas)) {
                widgetPrefs.setSelectedMenuIdxs(menuIndexDatas);
            }
            
            try {
                ActionLogger.sendLog(context.getApplicationContext(), refreshCodes[2]);
            } catch (Exception ex) {
                
            }
            
            
            app.putStaticValue(staticWeatherKey, app.getAppPrefs().getStrWeatherCode());
            
            Toast.makeText(context, R.string.widget_using_info, Toast.LENGTH_LONG).show();
            
            // The first widget starts the service and arms the alarms; for later widgets only a
            // changed selection triggers work, by re-sending UPDATE_MENU_ACTION to this provider.
            if (widgetPrefs.isServiceStarted() == false) {
                widgetPrefs.setServiceStarted(true);
                
                setForceServiceAlarm(context,0);
                setRefreshServiceAlarm(context, layoutIndex, layoutIndex);
                
            } else {
                boolean isDifferent = intent.getBooleanExtra("isDifferent", false);
                
                // 앱 설정값과 다른 경우 메뉴 갱신 요청
                if (isDifferent) {
                    Intent menuUpdateIntent = new Intent(context, NateWidgetProvider.class);
                    menuUpdateIntent.setAction(UPDATE_MENU_ACTION);
                    menuUpdateIntent.putExtra("isDifferent", isDifferent);
                    context.sendBroadcast(menuUpdateIntent);
                }
            }
            
        } else if(action.equals(clickContentsAction)) {
            
            // 클릭된 컨텐츠 레이아웃 식별
            int clickLayoutIndex = intent.getIntExtra("selectedLayoutIndex", -1);
            // A missing extra gives -1 and nothing happens; an index outside contentCodes only
            // skips the log, since the catch takes the exception.
            if (clickLayoutIndex >= 0) {
                try {
                    ActionLogger.sendLog(context.getApplicationContext(), contentCodes[clickLayoutIndex]);
                } catch (Exception ex) {
                    
                }
                
                Intent portalIntent;
                // The weather panel opens the portal with a URL and keyword from the extras; every
                // other panel opens it at a menu and tab, scrolled to the top.
                if (clickLayoutIndex == LayoutIndex.WEATHER - 1) {
                    portalIntent = new Intent(context, Portal.class);
                    portalIntent.setFlags (Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    portalIntent.putExtra("gourl", intent.getStringExtra("gourl"));
                    portalIntent.putExtra("keyword", intent.getStringExtra("keyword"));
                } else {
                    portalIntent = new Intent(context, Portal.class);
                    portalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    portalIntent.putExtra("menu", intent.getStringExtra("menu"));
                    portalIntent.putExtra("tabIdx", intent.getIntExtra("tabIdx", 0));
                    portalIntent.putExtra("scrollY", 0);
                }
                
                context.startActivity(portalIntent);
            }
        } 
        
        // Custom actions are handled above; the base class then dispatches the standard widget
        // broadcasts to onUpdate, onDeleted, onEnabled and onDisabled.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        App app = (App) context.getApplicationContext();
        
        // An update broadcast cancels any refresh in progress on screen, so the refresh button
        // shows instead of the progress bar.
        app.putStaticValue(staticRefreshKey, false);
        
        WidgetPrefs prefs = new WidgetPrefs(app.getApplicationContext());
        
        app.putStaticValue(staticWeatherKey, app.getAppPrefs().getStrWeatherCode());
        
        String menuIndexDatas = prefs.getSelectedMenuIdxs();
        String[] menuIndexList = menuIndexDatas.split(",");
        for (int idx = 0; idx < menuIndexList.length; idx++) {
            menuIndexes[idx] = Integer.valueOf(menuIndexList[idx].trim()).intValue();
        }
        
        app.putStaticValue(staticRefreshTimeKey, prefs.getRefreshTime());
        
        // The same flags decide every widget's view: error first, then content if data has loaded,
        // otherwise loading.
        boolean hasNet = prefs.isDataLoaded();
        boolean isNetError = prefs.isNetworkError();
        
        int clickIndex;
        for (int i=0; i<appWidgetIds.length; i++) {
            // Reads the widget's saved tab, falling back to the static map or the first slot, and
            // caches it in the static map.
            clickIndex = getSingleLayoutIndex(app, appWidgetIds[i]);
            
            if (isNetError) {
                // ERROR로 돌아가기
                cancelRepeatAlarm(context, appWidgetIds[i]);
                showErrorView(context, appWidgetManager, appWidgetIds[i]);
            } else if (hasNet && isNetError == false) {
                cancelRepeatAlarm(context, appWidgetIds[i]);
                // Drawn as a timer update and then given its 5-second redraw alarm; the error and
                // loading branches leave the alarm cancelled.
                updateWidget(app, context, appWidgetManager, appWidgetIds[i], clickIndex, false, false, true);
                setRepeatAlarm(context, appWidgetIds[i]);
            } else {
                cancelRepeatAlarm(context, appWidgetIds[i]);
                showLoadingView(context, appWidgetManager, appWidgetIds[i]);
            }
        }

        // Closes the initialisation window opened by START_INIT_ACTION.
        isInitializing = false;
    }

    private boolean isValidMenuIdxs(String menuIndexDatas) {
        // Accepts one to four comma-separated integers, each from 0 to 5: "0, 3, 4, 5" passes,
        // while "0, 6" and "1,2,3,4,5" fail.
        if (menuIndexDatas == null || menuIndexDatas.trim().length() == 0) {
            return false;
        }
        String[] menuIndexList = menuIndexDatas.split(",");
        if (menuIndexList.length > menuIndexes.length) {
            return false;
        }
        for (int idx = 0; idx < menuIndexList.length; idx++) {
            try {
                int value = Integer.parseInt(menuIndexList[idx].trim());
                if (value < 0 || value >= menuTitles.length) {
                    return false;
                }
            } catch (NumberFormatException ex) {
                return false;
            }
        }
        return true;
    }

    private RemoteViews applyMenuSelection(RemoteViews rtnViews, int clickIndex) {
        RemoteViews views = rtnViews;
        // For each slot the title comes from menuTitles at that slot's content index; the clicked
        // slot shows its panel and selected background, the others hide theirs. With menuIndexes
        // {0,3,4,5} and clickIndex 1, slot 1 is titled menuTitles[3] and contentLayoutIds[3]
        // becomes visible. Panels not selected by any slot are not touched here.
        for(int i = 0; i < menuLayoutIds.length; i++) {
            
            // 텍스트는 무조건 저장해둔다
            int index = menuIndexes[i];
            views.setTextViewText(menuTextIds[i], menuTitles[index]);
                
            if(clickIndex == i) {
                views.setViewVisibility(contentLayoutIds[index], View.VISIBLE);
                views.setViewVisibility(menuBgIds[i][0], View.GONE);
                views.setViewVisibility(menuBgIds[i][1], View.VISIBLE);
            } else {
                views.setViewVisibility(contentLayoutIds[index], View.GONE);
                views.setViewVisibility(menuBgIds[i][0], View.VISIBLE);
                views.setViewVisibility(menuBgIds[i][1], View.GONE);
            }
        }
        
        return views;
        
    }

    private RemoteViews createArticleLine(Context context, String content, int layoutIndex, int lineIndex) {
        // Inflates one article row for a content panel; the text goes in as given.
        RemoteViews rtnContentsList = new RemoteViews(context.getPackageName(), R.layout.widget_article_line);
        
        rtnContentsList.setTextViewText(R.id.txtArticle, content);
        
        // The ISSUE and TALK panels use a plain bullet; the others use the numbered icon for
        // lineIndex, which must be from 0 to 5.
        if((layoutIndex == LayoutIndex.ISSUE-1) || (layoutIndex == LayoutIndex.TALK-1)) {
            rtnContentsList.setImageViewResource(R.id.imgNumber, R.drawable.icon_bullet);
            
        } else {
            rtnContentsList.setImageViewResource(R.id.imgNumber, bulletIconIds[lineIndex]);
        }
        
        return rtnContentsList;
    }
    
    /**
     * 저장된 위젯별 메뉴 인덱스 목록에서 해당 위젯을 제거한다.
     * @param appWidgetId
     */
    private static void removeSingleLayoutIndex(App app, int appWidgetId) {
        // Same filtering as onDeleted: every "id_menu" entry whose id equals appWidgetId is
        // dropped, and an empty pref writes an empty list back.
        WidgetPrefs prefs = new WidgetPrefs(app.getApplicationContext());
        String insertedItem = prefs.getWidgetMenuIndexes();
        String[] settedWidgetList = insertedItem.split(",");
        ArrayList insertedItemList = new ArrayList();
        if (insertedItem.length() > 0) {
            for (int idx = 0; idx < settedWidgetList.length; idx++) {
                if (appWidgetId != Integer.valueOf(settedWidgetList[idx].trim().split("_")[0].trim()).intValue()) {
                    insertedItemList.add(settedWidgetList[idx].trim());
                }
            }
        }
        String insertString = insertedItemList.toString().replace("[", "").replace("]", "");
        prefs.setWidgetMenuIndexes(insertString);
    }
    
    private int getSingleLayoutIndex(App app, int appWidgetId) {
        WidgetPrefs prefs = new WidgetPrefs(app.getApplicationContext());
        // Scans the "id_menu" entries; an entry without an underscore throws
        // ArrayIndexOutOfBoundsException to the caller.
        String insertedItem = prefs.getWidgetMenuIndexes();
        String[] settedWidgetList = insertedItem.split(",");
        
        if (insertedItem.length() > 0) {
            for (int idx = 0; idx < settedWidgetList.length; idx++) {
                String[] settedWidgetMenu = settedWidgetList[idx].trim().split("_");
                int resultAppWidgetId = Integer.valueOf(settedWidgetMenu[0].trim()).intValue();
                int resultMenu = Integer.valueOf(settedWidgetMenu[1].trim()).intValue();
                if (appWidgetId == resultAppWidgetId) {
                    // The first entry for this widget wins, and its tab is also stored in the
                    // static map.
                    return setCurrentMenuIndex(app, appWidgetId, resultMenu);
                }
            }
        }
        // With no saved entry, the tab comes from the static map or defaults to the first slot,
        // and is cached there either way.
        int tempmenu = getCachedMenuIndex(app, appWidgetId, MenuIndex.FIRST - 1);
        return setCurrentMenuIndex(app, appWidgetId, tempmenu);
    };
    
    private void updateSingleLayoutIndex(App app, int appWidgetId, int menuIndex) {
        // 캐쉬처리를 위한 메뉴인덱스 생성
        setCurrentMenuIndex(app, appWidgetId, menuIndex);
        
        WidgetPrefs prefs = new WidgetPrefs(app.getApplicationContext());
        String insertedItem = prefs.getWidgetMenuIndexes();
        String[] settedWidgetList = insertedItem.split(",");
        ArrayList insertedItemList = new ArrayList();
        
        if (insertedItem.length() > 0) {
            for (int idx = 0; idx < settedWidgetList.length; idx++) {
                String[] settedWidgetMenu = settedWidgetList[idx].trim().split("_");
                int resultAppWidgetId = Integer.valueOf(settedWidgetMenu[0].trim()).intValue();
                int resultMenu = Integer.valueOf(settedWidgetMenu[1].trim()).intValue();
                // Keeps every other widget's entry and drops this widget's, so each widget keeps
                // at most one entry.
                if (appWidgetId != resultAppWidgetId) {
                    insertedItemList.add(settedWidgetList[idx].trim());
                }
            }
        } 
        
        // Appends the new "id_menu" entry; for "12_0, 15_2" with widget 15 and tab 1 the stored
        // text becomes "12_0, 15_1".
        if (insertedItemList.indexOf(appWidgetId + "_" + menuIndex) < 0) {
            insertedItemList.add(appWidgetId + "_" + menuIndex);
        }
        
        String insertString = insertedItemList.toString().replace("[", "").replace("]", "");
        
        prefs.setWidgetMenuIndexes(insertString);
    }
    
    /** static에 담아둔 위젯 마지막 클릭 이력(WIDGET_STATIC_MENU)을 읽는다.
     * @param app
     * @param appWidgetId
     * @param defaultClickIndex
     * @return
     */
    @SuppressWarnings("unchecked")
    private int getCachedMenuIndex(App app, int appWidgetId, int defaultClickIndex) {
        // A missing map or missing key makes the unboxing of get throw; the catch then stores the
        // default tab for this widget and returns it.
        HashMap<Integer, Integer> cachedMenuArray = new HashMap<Integer, Integer>();
        int menuIndex = defaultClickIndex;
        try {
            cachedMenuArray = (HashMap<Integer, Integer>) app.getStaticValue(staticMenuKey);
        } catch (Exception ex) {
            cachedMenuArray = new HashMap<Integer, Integer>();
        }
        try {
            menuIndex = cachedMenuArray.get(appWidgetId);
        } catch (Exception ex) {
            menuIndex = setCurrentMenuIndex(app, appWidgetId, defaultClickIndex);
        }
        return menuIndex;
    }
    
    /** 해당 위젯의 메뉴값을 static 에 저장한다.
     * @param app
     * @param appWidgetId
     * @param menuIndex
     * @return
     */
    @SuppressWarnings("unchecked")
    static int setCurrentMenuIndex(App app, int appWidgetId, int menuIndex) {
        // Fetches the shared map, creating one when none exists or the stored value is not a
        // HashMap, then puts the tab and stores the map back.
        HashMap<Integer, Integer> mappedCachedMenuArray = new HashMap<Integer, Integer>();
        
    	try {
    		mappedCachedMenuArray = (HashMap<Integer, Integer>) app.getStaticValue("WIDGET_STATIC_MENU");
    	} catch (Exception ex) {
    		mappedCachedMenuArray = new HashMap<Integer, Integer>();
    	}
    	
        if (mappedCachedMenuArray == null) {
        	mappedCachedMenuArray = new HashMap<Integer, Integer>();
        }
        
        // A new put for the same widget replaces its previous tab.
        mappedCachedMenuArray.put(appWidgetId, menuIndex);
        app.putStaticValue("WIDGET_STATIC_MENU", mappedCachedMenuArray);
        
        return menuIndex;
    }
    
    /** static에 담아둔 위젯 마지막 클릭 이력(WIDGET_STATIC_LAYOUT)을 읽는다.
     * @param app
     * @param appWidgetId
     * @param menuIndex
     * @return
     */
    @SuppressWarnings("unchecked")
    final int getCachedLayoutIndex(App app, int appWidgetId, int menuIndex) {
        
        // Same read-or-default pattern as getCachedMenuIndex, but keyed by text, and a miss caches
        // layout 0 for this widget and tab.
        HashMap<String, Integer> mappedCachedLayoutArray = new HashMap<String, Integer>();
        int layoutIndex = -1;
        
        // cached value
        try {
            mappedCachedLayoutArray = (HashMap<String, Integer>) app.getStaticValue(staticLayoutKey);
        } catch (Exception ex) {
            mappedCachedLayoutArray = new HashMap<String, Integer>();
        }
        
        // The key is the widget id and tab joined as text: widget 15 with tab 2 gives "152".
        String keyString = "" +appWidgetId + menuIndex;
        
        try {
            layoutIndex = mappedCachedLayoutArray.get(keyString);
        } catch (Exception ex) {
            layoutIndex = setLayoutIndex(app,appWidgetId, menuIndex, 0);
        }
        
        return layoutIndex;
    }
    
    /** static에 담아둔 위젯 마지막 클릭 이력(WIDGET_STATIC_LAYOUT)을 저장한다.
     * @param app
     * @param appWidgetId
     * @param menuIndex
     * @param layoutIndex
     * @return
     */
    @SuppressWarnings("unchecked")
    private static int setLayoutIndex(App app, int appWidgetId, int menuIndex, int layoutIndex) {
        // Writes the layout index under the same text key format as getCachedLayoutIndex, creating
        // the map when it is missing.
        HashMap<String, Integer> mappedCachedLayoutArray = new HashMap<String, Integer>();
        
    	try {
    		mappedCachedLayoutArray = (HashMap<String, Integer>) app.getStaticValue("WIDGET_STATIC_LAYOUT");
    	} catch (Exception ex) {
    		mappedCachedLayoutArray = new HashMap<String, Integer>();
    	}
        if (mappedCachedLayoutArray == null) {
        	mappedCachedLayoutArray = new HashMap<String, Integer>();
        }
        
        mappedCachedLayoutArray.put("" + appWidgetId + menuIndex, layoutIndex);
        app.putStaticValue("WIDGET_STATIC_LAYOUT", mappedCachedLayoutArray);
        
        return layoutIndex;
    }
    
    
    private void updateWidget(App app, Context context, AppWidgetManager appWidgetManager, int appWidgetId, int menuIndex, boolean isRefresh, boolean isScreenOn, boolean isTimer) {
        // A fresh RemoteViews is built on every call, so every click handler has to be attached
        // again each time.
        newsViews = new RemoteViews(context.getPackageName(), R.layout.widget_news_view);
        
        Intent intent = new Intent(context, NateWidgetProvider.class);
        intent.setAction(clickMenuOneAction);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // All four tab clicks use the widget id as request code; their different actions keep them
        // apart as separate PendingIntents, and FLAG_UPDATE_CURRENT refreshes the extras.
        PendingIntent pendingIntentMenuOne = PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        newsViews.setOnClickPendingIntent(R.id.layoutMenuOne, pendingIntentMenuOne);
        
        intent.setAction(clickMenuTwoAction);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        PendingIntent pendingIntentMenuTwo = PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        newsViews.setOnClickPendingIntent(R.id.layoutMenuTwo, pendingIntentMenuTwo);
        
        intent.setAction(clickMenuThreeAction);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        PendingIntent pendingIntentMenuThree = PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        newsViews.setOnClickPendingIntent(R.id.layoutMenuThree, pendingIntentMenuThree);
        
        intent.setAction(clickMenuFourAction);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        PendingIntent pendingIntentMenuFour = PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        newsViews.setOnClickPendingIntent(R.id.layoutMenuFour, pendingIntentMenuFour);
        
        Intent settingIntent = new Intent(context, NateWidgetProvider.class);
        settingIntent.setAction(clickSettingAction);
        settingIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Settings and refresh clicks also share the widget id as request code and differ by
        // action; FLAG_CANCEL_CURRENT replaces any earlier PendingIntent of the same kind.
        PendingIntent settingPendingIntent = PendingIntent.getBroadcast(context, appWidgetId, settingIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        newsViews.setOnClickPendingIntent(R.id.layoutSetting, settingPendingIntent);
        
        
        Intent buttonIntent = new Intent(context, NateWidgetProvider.class);
        buttonIntent.setAction(clickRefreshAction);
        buttonIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        PendingIntent pendingIntentRefresh = PendingIntent.getBroadcast(context, appWidgetId, buttonIntent,  PendingIntent.FLAG_CANCEL_CURRENT);
        newsViews.setOnClickPendingIntent(R.id.layoutRefresh, pendingIntentRefresh);
        
        int clickIndex = menuIndex;
        
        // For a manual refresh or screen-on redraw the passed tab is replaced by the one cached in
        // the static map for this widget.
        if (isRefresh | isScreenOn) {
            clickIndex = getCachedMenuIndex(app, appWidgetId, MenuIndex.FIRST-1);
        }
        
        // The refresh time comes from the static store, which callers set from prefs before
        // drawing.
        String timeStamp = (String)app.getStaticValue(staticRefreshTimeKey);
        newsViews.setTextViewText(R.id.txtRefreshTime, timeStamp);

        newsViews = applyMenuSelection(newsViews, clickIndex);
        
        // Turns the chosen slot into its content index; a slot outside 0 to 3 throws here.
        int menuIndex2 = NateWidgetProvider.menuIndexes[clickIndex];
        
        // This method itself never calls updateAppWidget; the views, manager and flags are handed
        // to RefreshTask. The visibility calls below act on that same RemoteViews object after
        // execute() returns.
        new RefreshTask(this, app, context, appWidgetManager, newsViews, appWidgetId, menuIndex2, clickIndex, isRefresh, isScreenOn, isTimer).execute();
        
        boolean isRefreshing = false;
        try {
            // A missing flag unboxes to an exception, which leaves isRefreshing false and shows
            // the refresh button.
            isRefreshing = (Boolean)app.getStaticValue(staticRefreshKey);
        } catch (Exception e) {
        }
        
        if (isRefreshing) {
            newsViews.setViewVisibility(R.id.btnWidgetRefresh, View.GONE);
            newsViews.setViewVisibility(R.id.layoutWidgetProgressBar, View.VISIBLE);
        } else {
            newsViews.setViewVisibility(R.id.btnWidgetRefresh, View.VISIBLE);
            newsViews.setViewVisibility(R.id.layoutWidgetProgressBar, View.GONE);
        }
    }

    private static void showLoadingView(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // Built from the full news layout with only the loading panel visible, then pushed to the
        // widget at once.
        RemoteViews layoutViews = new RemoteViews(context.getPackageName(), R.layout.widget_news_view);

        layoutViews.setViewVisibility(R.id.layoutLoading, View.VISIBLE);
        layoutViews.setViewVisibility(R.id.layoutMainContents, View.GONE);
        layoutViews.setViewVisibility(R.id.layoutError, View.GONE);
        
        appWidgetManager.updateAppWidget(appWidgetId, layoutViews);
    }

    private static void showErrorView(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews layoutViews = new RemoteViews(context.getPackageName(), R.layout.widget_news_view);
        
        layoutViews.setTextViewText(R.id.txtWidgetError,  "연결을 시도할 수 없습니다.");
        layoutViews.setTextViewText(R.id.btnWidgetError, "다시 시도");
        
        Intent errorIntent = new Intent(context, NateWidgetProvider.class);
        errorIntent.setAction(ERROR_CONNECT_ACTION);
        // The retry broadcast carries widget id 0 and request code 0, so every widget shares one
        // PendingIntent; ERROR_CONNECT_ACTION acts on all installed widgets, so no id is needed.
        errorIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        PendingIntent errorPendingIntent = PendingIntent.getBroadcast(context, 0, errorIntent, 0);
        layoutViews.setOnClickPendingIntent(R.id.btnWidgetError, errorPendingIntent);
        
        // Only the error panel stays visible, and the view is pushed immediately, replacing
        // whatever the widget showed.
        layoutViews.setViewVisibility(R.id.layoutLoading, View.GONE);
        layoutViews.setViewVisibility(R.id.layoutMainContents, View.GONE);
        layoutViews.setViewVisibility(R.id.layoutError, View.VISIBLE);
        
        appWidgetManager.updateAppWidget(appWidgetId, layoutViews);
    }

    private static String getCurrentTimeString() {

        
        // Create calendar instance
        Date date = Calendar.getInstance().getTime();

        // Create an instance of SimpleDateFormat used for formatting 
        // the string representation of date (year.month.day.hour:minute)
        DateFormat df = new SimpleDateFormat("yyyy.MM.dd.HH:mm");

        // Format the current date and time.
        return df.format(date);
    }

    
    private static  int getWeatherIconId(String strImageIndex) {
        // Maps a numeric weather code string to an icon: "17" gives icon06 and "30" gives icon09.
        // Codes below 1 or above 40 keep icon01, and non-numeric text throws
        // NumberFormatException.
        int rtnINt = R.drawable.icon01;
        int idx = Integer.valueOf(strImageIndex);
        switch (idx) {
            case 1 :
                rtnINt = R.drawable.icon01;
                break;
            case 2 :
            case 3 :
                rtnINt = R.drawable.icon02;
                break;
            case 4 :
                rtnINt = R.drawable.icon03;
                break;
            case 5 :
            case 6 :
                rtnINt = R.drawable.icon02;
                break;
            case 7 :
                rtnINt = R.drawable.icon04;
                break;
            case 8 :
            case 9 :
                rtnINt = R.drawable.icon04;
                break;
            case 10 :
            case 11 :
            case 12 :
            case 13 :
            case 14 :
                rtnINt = R.drawable.icon05;
                break;
            case 15 :
            case 16 :
            case 17 :
                rtnINt = R.drawable.icon06;
                break;
            case 18 :
            case 19 :
            case 20 :
            case 21 :
            case 22 :
                rtnINt = R.drawable.icon07;
                break;
            case 23 :
            case 24 :
            case 25 :
                rtnINt = R.drawable.icon08;
                break;
            
            default :
                // Codes from 26 to 40 are matched by range here rather than by case labels.
                if(idx >= 26 && idx <= 35) {
                    rtnINt = R.drawable.icon09;
                     
                } else if(idx >= 36 && idx <= 38) {
                    rtnINt = R.drawable.icon10;
                } else if(idx == 39) {
                    rtnINt = R.drawable.icon11;
                } else if(idx == 40) {
                    rtnINt = R.drawable.icon12;
                }
                break;
        }
        
        return rtnINt;
        
    }
    

    
}
