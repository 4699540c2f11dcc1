/*
 * Background service that reloads widget content for the news menus the user selected, then tells
 * the widget provider to refresh or show an error. Each start command records whether the start
 * was forced and runs refreshTask on a new thread. From creation to destruction the service holds
 * a reference-counted Wi-Fi lock and listens for screen on/off broadcasts through a
 * NateWidgetProvider instance. refreshWidgetData reads WidgetPrefs, skips the early-morning hours
 * in quiet mode unless forced, and counts failed loads to choose which broadcast to send.
 */
package com.drabenia.android.news.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;

import com.drabenia.android.common.util.ArticleStore;
import com.drabenia.android.common.util.ArticleType;
import com.drabenia.android.news.setting.WidgetPrefs;
import com.drabenia.android.news.widget.NateWidgetProvider;
import com.drabenia.android.portalmini.App;
import com.drabenia.android.portalmini.model.ContentModel;
import com.drabenia.lib.api.data.NewsItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Refresh Widget.
 */
public class WidgetService extends Service {

    public static final String REFRESH_TIME_ACTION = "ACTION_REFRESH_TIME";
    public static final String REFRESH_MENU_ACTION = "ACTION_REFRESH_MENU";

    private volatile Thread refreshThread;
    private BroadcastReceiver widgetReceiver;

    PowerManager.WakeLock wakeLock = null;
    WifiManager.WifiLock wifiLock = null;

    private final IBinder binder = new WidgetBinder(this);
    /**
     * Static, so it is shared by every instance and overwritten by each start command.
     */
    static boolean forceService = false;

    Runnable refreshTask = new Page(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Screen ON/OFF ACTION 수신
        final IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        widgetReceiver = new NateWidgetProvider();
        // Screen on/off actions are delivered only to receivers registered in code, hence this
        // runtime registration; onDestroy undoes it.
        registerReceiver(widgetReceiver, filter);

        Context context = getApplicationContext();

        // The lock is acquired here and released in onDestroy, which keeps acquire and release
        // paired for the reference-counted lock.
        if (wifiLock == null) {
            final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            wifiLock = wifiManager.createWifiLock("wifilock");
            wifiLock.setReferenceCounted(true);
            wifiLock.acquire();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(widgetReceiver);

        if (wifiLock != null) {
            wifiLock.release();
            wifiLock = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Any other action, or a null intent from a sticky restart, clears the force flag.
        if (intent != null && "com.drabenia.android.portalmini.news.widget.START_FORCESERVICE".equals(intent.getAction())) {
            forceService = true;
        } else {
            forceService = false;
        }

        // A fresh thread is created for each start command, so overlapping starts can run
        // refreshTask at the same time; refreshThread keeps only the latest.
        refreshThread = new Thread(refreshTask);
        refreshThread.start();

        //강제종료될 경우 재시작
        return START_STICKY;

    }

    private void refreshWidgetData(boolean force) {

        App app = (App) getApplication();
        final Context context = app.getApplicationContext();
        WidgetPrefs pref = new WidgetPrefs(context);

        boolean erMsgYn = pref.getErrMsgYn();
        String menuYn = pref.getMenuYn();
        final boolean quietMode = pref.isQuietMode();

        // 현재 시간 Check
        Calendar cal = Calendar.getInstance();
        Date today = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        // HH gives a two-digit 24-hour value, e.g. "05" parses to 5.
        int curHour = Integer.valueOf(sdf.format(today));

        // Quiet Mode 설정된경우 00시~06시 동안은 Contents Refresh 안함.
        boolean doRefresh = true;
        if (force == false) {
            // Example: with quiet mode on, a run at 05:59 skips loading and broadcasting entirely,
            // while one at 06:00 proceeds; force bypasses this check.
            if (quietMode && (curHour >= 0 && curHour < 6)) {
                doRefresh = false;
            }
        }

        if (doRefresh) {
            int errCount = 0;

            // 선택된 메뉴별 Contents Load
            if (menuYn.indexOf("0") >= 0) {
                try {
                    app.getDataManager().loadChannelNews(true);
                } catch (Exception e) {
                    ++errCount;
                }
            }
            if (menuYn.indexOf("1") >= 0) {
                try {
                    app.getDataManager().loadTwitter(true);
                } catch (Exception e) {
                    ++errCount;
                }
            }
            if (menuYn.indexOf("2") >= 0) {
                try {
                    app.getDataManager().loadReporterBlog(true);
                } catch (Exception e) {
                    ++errCount;
                }
            }
            if (menuYn.indexOf("3") >= 0) {
                try {
                    app.getDataManager().loadRealtimeSearch(true);
                } catch (Exception e) {
                    ++errCount;
                }
            }
            if (menuYn.indexOf("4") >= 0) {
                try {
                    app.getDataManager().loadMetaNews(true, 100);
                } catch (Exception e) {
                    ++errCount;
                }
            }
            if (menuYn.indexOf("5") >= 0) {
                try {
                    // Main news also records each loaded item's id in an ArticleStore of type
                    // MAIN; a failure while storing counts as one error too.
                    ContentModel dfModel = app.getDataManager().loadMainNews(true);
                    ArticleStore articleStore = new ArticleStore(getApplicationContext());
                    articleStore.setType(ArticleType.MAIN);
                    for (int i = 0; i < dfModel.getCount(); i++) {
                        articleStore.add(((NewsItem) dfModel.getItem(i)).getId());
                    }
                } catch (Exception e) {
                    ++errCount;
                }
            }
            if (menuYn.indexOf("6") >= 0) {
                try {
                    app.getDataManager().loadEntertainment(true);
                } catch (Exception e) {
                    ++errCount;
                }
            }

            Intent intent = new Intent(getApplicationContext(), NateWidgetProvider.class);
            // Example: with menuYn "01234" and four loads throwing, the error action is sent, but
            // only when getErrMsgYn returned false; with three failures the refresh action is sent
            // instead.
            if (errCount >= 4) {
                intent.setAction("com.drabenia.android.portalmini.news.widget.UPDATE_ERROR");

                if (erMsgYn == false) sendBroadcast(intent);

            } else {
                intent.setAction("com.drabenia.android.portalmini.news.widget.UPDATE_REFRESH");
                sendBroadcast(intent);
            }
        }
    }


}
