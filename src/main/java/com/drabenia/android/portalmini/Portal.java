/*
 * Runs the app's main screen: a HomeWebView for the home page, a NateBrowserView for other pages,
 * an address bar, an intro overlay and a network error page. onCreate prepares the session, the
 * alarm schedules and the launch-intent extras, binds the views and starts the home load. The
 * lifecycle callbacks keep cookie sync, the session helper and the browser state in step, and
 * onNewIntent routes later intents to the home view, the browser or another activity. Notification
 * choices are bit masks: a new mask is kept in alarmFlags, sent through
 * DeviceIdUtil.syncNotiState, and copied into the saved SettingData by the result handlers.
 */
package com.drabenia.android.portalmini;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.drabenia.android.browser.BrowserAddressBar;
import com.drabenia.android.browser.BrowserBottomBar;
import com.drabenia.android.browser.BrowserEventListener;
import com.drabenia.android.browser.Container;
import com.drabenia.android.browser.ContainerWrapFrameLayout;
import com.drabenia.android.browser.LoadState;
import com.drabenia.android.common.core.SharedResources;
import com.drabenia.android.common.develop.DevelopLogger;
import com.drabenia.android.common.hardware.HardwareUtil;
import com.drabenia.android.common.util.ActionLogger;
import com.drabenia.android.common.util.ConfirmDialog;
import com.drabenia.android.common.util.DeviceInfoUtil;
import com.drabenia.android.common.util.DisplayUtil;
import com.drabenia.android.common.util.PermissionUtil;
import com.drabenia.android.common.util.UcPopupDialog;
import com.drabenia.android.notify.DeviceIdUtil;
import com.drabenia.android.notify.NotifyHelper;
import com.drabenia.android.notify.NotifyResultListener;
import com.drabenia.android.notify.NotifyStateListener;
import com.drabenia.android.notify.NotifyStatusChecker;
import com.drabenia.android.notify.ScheduleManager;
import com.drabenia.android.portalmini.image.ImageLoader;
import com.drabenia.android.portalmini.link.state.LinkState;
import com.drabenia.android.portalmini.model.InstalledApp;
import com.drabenia.android.portalmini.model.NoticeEntry;
import com.drabenia.android.portalmini.model.NoticeModel;
import com.drabenia.android.portalmini.my.history.HistoryListener;
import com.drabenia.android.portalmini.my.history.HistoryLoadTask;
import com.drabenia.android.portalmini.my.setting.NotiSetting;
import com.drabenia.android.portalmini.my.setting.SettingActivity;
import com.drabenia.android.portalmini.my.setting.SettingData;
import com.drabenia.android.portalmini.my.setting.layout.LayoutSettingsManager;
import com.drabenia.android.portalmini.net.SessionHelper;
import com.drabenia.android.portalmini.net.config.ServerConfig;
import com.drabenia.android.portalmini.util.IntentExtras;
import com.drabenia.android.portalmini.util.Navigator;
import com.drabenia.android.portalmini.util.NetworkUtil;
import com.drabenia.android.portalmini.util.PrefUtil;
import com.drabenia.android.portalmini.util.ShortcutInstaller;
import com.drabenia.android.portalmini.view.BridgeWebView;
import com.drabenia.android.portalmini.view.HomeWebView;
import com.drabenia.android.portalmini.view.IntroBuilder;
import com.drabenia.android.portalmini.view.IntroController;
import com.drabenia.android.portalmini.view.LoadingOverlay;
import com.drabenia.android.portalmini.view.NateBrowserWebView;
import com.sollara.infra.auth.controller.AuthController;
import com.sollara.infra.auth.data.UserData;
import com.sollara.infra.auth.result.SessionResult;
import com.sollara.infra.auth.session.AuthConfig;
import com.sollara.infra.auth.session.AuthSession;
import com.sollara.infra.auth.ui.login.SessionFactory;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * This activity is passed as the listener to the container wrapper (setScreenChangeListener), to
 * DeviceIdUtil.syncNotiState and to HistoryLoadTask. The overridden callbacks read views and
 * fields that onCreate binds.
 */
public class Portal extends NateBaseActivity implements BrowserEventListener, NotifyStateListener, NotifyResultListener, BrowserMenuListener,
        HistoryListener {
    public static final int TAB_HOME = 1;
    public static final int TAB_FAVORITE = 2;
    public static final int TAB_SETTING = 3;
    public static final String PREF_PREVIOUS_EXTRA_CONFIG = "prefPreviousExtraConfig";
    public static final String AFTER_SSO_SETTING = "afterSsoSetting";
    public static final int LOAD_STATE_LOADING = 1;
    public static final int LOAD_STATE_DONE = 2;
    public static final String ANDROID_M_LABEL = "Android M";
    /**
     * 600,000 ms (10 × 60 × 1000), which is ten minutes. isRefreshDue and the time-based branch of
     * refreshOnResume reload the home page only when strictly more than this has passed since
     * lastLoadTime. For example, 660,000 ms elapsed triggers a reload, but exactly 600,000 does
     * not.
     */
    private final long REFRESH_INTERVAL_MILLIS = 10 * 60 * 1000;
    private final int INITIAL_STATE = 0;
    public static final int TAB_NONE = 0;
    /**
     * Seven times DAY_MILLIS (7 × 86,400,000). canShowNotice keeps the UC popup hidden while the
     * timestamp stored under NATE_UC_KEY is at most this old.
     */
    public static long WEEK_MILLIS = 604800000L; // 1주일
    public static long DAY_MILLIS = 86400000;
    /**
     * Title of the notice entry that canShowUcPopup and onContentsAlarmDialogDismissed look for in
     * noticeData. The match ignores case, and when several entries match, the last one in the list
     * is used.
     */
    private static String UC_PREFIX = "Uxpp.UC";
    /**
     * Preference key that holds either the literal "noshow" or a "yyyy-MM-dd HH:mm:ss" timestamp;
     * canShowNotice reads it to decide whether the UC popup may appear.
     */
    static String NATE_UC_KEY = "nateUC";
    static String NATE_UC_CODE = "0000034344";
    /**
     * Filled in onCreate, from DeviceInfoUtil.getSkaiValue when both storage permissions are held
     * and from DeviceInfoUtil.getDeviceInfo otherwise. Because it is static, the last instance to
     * run onCreate sets it for the whole process.
     */
    public static String skaiValue = null;
    /**
     * Set in onCreate to NetworkUtil.getUserKey for this activity; it is static, like skaiValue.
     */
    public static String deviceInfo = null;
    /**
     * Address-bar text used whenever the in-app browser is not active, in setAddressBarUrl and
     * refreshHomeState.
     */
    public static String HOME_URL = "http://m.portal.example";
    private App app = null;
    HomeWebView homeWebView = null;
    /**
     * When true, refreshOnResume runs its settings-aware reload once and then clears the flag.
     * When false, it reloads only after REFRESH_INTERVAL_MILLIS.
     */
    boolean needsReload = false;
    /**
     * Wall-clock time in ms of the last home load request. It is written by loadHomePage and
     * reloadHome, and by the refresh checks when they fire, so the ten-minute window restarts from
     * each of those points.
     */
    long lastLoadTime = 0;
    private BrowserAddressBar addressBar = null;
    Context context = null;
    public boolean isFullscreen = false;
    boolean isInitialized = false;
    /**
     * Starts as an empty NoticeModel rather than null. Its notice list supplies the UC entry, and
     * its favorite list feeds the installed-app string built in the favorite callbacks.
     */
    NoticeModel noticeData = new NoticeModel();
    ContainerWrapFrameLayout containerWrap = null;
    FrameLayout homeContainer = null;
    RelativeLayout progressBar = null;
    private Container container = null;
    /**
     * First half of the two-press exit in onBackPressed. Any touch (dispatchTouchEvent), the Menu
     * key, the release of any key other than Back, or setBackPressedFlag(false) clears it, so the
     * two presses must come without other input in between.
     */
    private boolean backPressedOnce = false;
    /**
     * Once the second Back press sets it, nothing in this class clears it, so further presses
     * during the 200 ms before ExitRunnable runs do not post another exit.
     */
    private boolean exitPending = false;
    private UcPopupDialog ucPopupDialog = null;
    /**
     * True after onContentsAlarmDialogDismissed shows the UC popup. When this is set,
     * onConfigurationChanged dismisses the popup and posts message 102 to sessionHelper.
     */
    boolean popupShowing = false;
    MessageDialog notifyDialog = null;
    ShortcutInstaller shortcutManager = null;
    public Intent launchIntent = null;
    /**
     * Tab and page position from a notification's tabIdx and pagePosition extras. buildHomeUrl and
     * buildHomeUrlCandidates append them as "&sqq=<tab>#<position>" and then set tabIndex to "-1",
     * so a notification jump applies to one home load only. A value of "", "-1" or null adds
     * nothing.
     */
    public String tabIndex = null;
    public String pagePosition = null;
    /**
     * Set by tryLogin. onCreate skips DeviceIdUtil.checkDeviceId while it is true and then resets
     * it to false.
     */
    private boolean skipPlayServicesCheck = false;
    /**
     * True between setProgressState(LOADING) and setProgressState(DONE); setNaviProgress passes
     * intermediate values to the bars only while it is true. sameProgressCount and lastProgress
     * detect a load whose progress has stopped changing.
     */
    private boolean progressVisible = false;
    private int sameProgressCount = 0;
    private int lastProgress = 0;
    /**
     * How many consecutive repeats of the same value setNaviProgress must exceed before a value
     * above 89 counts as finished.
     */
    private final int MAX_STALL_COUNT = 5;
    private final int PROGRESS_THRESHOLD = 89;
    private int progressState = LoadState.INITIAL;
    /**
     * Permission groups for the runtime checks; onCreate tests STORAGE_PERMISSIONS to choose how
     * skaiValue is read.
     */
    public static String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
    public static String[] STORAGE_PERMISSIONS = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    public static String[] PHONE_PERMISSIONS = new String[]{"android.permission.READ_PHONE_STATE"};
    public static String[] MICROPHONE_PERMISSIONS = new String[]{"android.permission.RECORD_AUDIO"};
    public boolean isTabMode = false;
    private RelativeLayout networkErrorPage = null;
    private RelativeLayout networkErrorRefresh = null;
    NateBrowserView browserController = null;
    private BrowserBottomBar bottomBar = null;
    /**
     * Launch intent that onCreate keeps for later handling. It is stored when
     * browserController.isIntentHandled returns true for it and handleIntentUrl2 did not already
     * route it, or when it carries a data URI.
     */
    public Intent pendingIntent = null;
    IntroController introView = null;
    private SessionHelper sessionHelper = null;
    private DevelopLogger developLogger = null;

    /**
     * Notification mask last computed for DeviceIdUtil.syncNotiState; every sync call in this
     * class assigns it just before calling. onNotiCancelled and afterUpdateNotiChange2 write this
     * value into SettingData.
     */
    long alarmFlags = 0;

    /**
     * setContentsNotiAlarm and updateContentsNotiAlarm create and show it only while it is null.
     * onNotiCancelled and afterUpdateNotiChange2 hide it and set it back to null, so at most one
     * overlay exists at a time.
     */
    private LoadingOverlay loadingView = null;

    public Portal() {
    }

    /**
     * The order of steps matters. sessionHelper and the session are created before the launch
     * extras are handled, because handleIntentUrl2 posts to sessionHelper. The views are bound
     * before refreshHomeState, container.initialize and the home load that use them. A
     * notification extra that calls reloadNateWebHome here finds homeWebView still null and does
     * nothing, but its tabIndex stays set for the next buildHomeUrl call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.portal_main);
        context = this;
        Navigator.setEnabled(true);
        // Keeps the display on for as long as this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        app = (App) getApplication();
        // CookieSyncManager.getInstance, which onResume and onPause use, throws unless
        // createInstance has run first, so this call must come before the first resume.
        CookieSyncManager.createInstance(this);
        sessionHelper = new SessionHelper(this, this);
        NetworkUtil.init();
        NetworkUtil.registerContext(this);

        AuthSession authSession = SessionFactory.getSession(this);
        authSession.setLoginType("NATE");
        authSession.setRememberId(true);
        // A logged-in state whose session is no longer valid is reset before anything reads it.
        if (NetworkUtil.isLoggedIn(getApplicationContext()) && !NetworkUtil.isSessionValid(getApplicationContext()))
            ((App) getApplication()).resetSession();

        app.getSessionManager().setCallback(new AppStateCallback(this));
        shortcutManager = new ShortcutInstaller(this);

        // getSkaiValue needs both storage permissions; without them the value falls back to
        // getDeviceInfo.
        if (PermissionUtil.hasPermissions(this, STORAGE_PERMISSIONS)) {
            skaiValue = DeviceInfoUtil.getSkaiValue(getApplicationContext());
            new StringBuilder("skaiValue:").append(skaiValue);
        } else {
            skaiValue = DeviceInfoUtil.getDeviceInfo(getApplicationContext());
        }

        deviceInfo = NetworkUtil.getUserKey(this);

        AppConfiguration config = ((App) getApplication()).getConfiguration();
        AppExtraConfiguration extraConfig = ((App) getApplication()).getExtraConfiguration();

        ScheduleManager scheduler = new ScheduleManager();
        // Each alarm kind needs both the extra-configuration switch and the user's own setting.
        // News alarms use the service switch, and pann alarms use the contents switch.
        if (extraConfig.isNotiServiceAlarmEnable() && config.isNotiAlarmNews()) {
            scheduler.scheduleNewsAlarms(this);
        }

        if (extraConfig.isNotiContentsAlarmEnable() && config.isNotiAlarmPann()) {
            scheduler.schedulePannAlarms(this);
        }

        // The launch time is stored as a decimal string of epoch ms. The confirm-alert time
        // restarts from now only when DisplayUtil.isExpired reports the stored one as expired.
        config.setAppLaunchTime(Long.toString(System.currentTimeMillis()));
        if (DisplayUtil.isExpired(extraConfig.getContentsAlarmConfirmAlertTime(), false)) {
            extraConfig.setContentsAlarmConfirmAlertTime(Long.toString(System.currentTimeMillis()));
        }

        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        boolean isGooglePlayServiceAvailable = false;
        // A non-recoverable Play services error calls finish(), which only requests the close, so
        // the rest of onCreate still runs. A recoverable error continues but skips the device-id
        // check.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (!GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                getClass().getSimpleName();
                finish();
            }
        } else {
            isGooglePlayServiceAvailable = true;
        }

        if (isGooglePlayServiceAvailable && !skipPlayServicesCheck)
            DeviceIdUtil.checkDeviceId(this);

        skipPlayServicesCheck = false;

        Intent intent = getIntent();
        boolean handled = false;

        Bundle bundle = intent.getExtras();
        Uri uri = intent.getData();
        // Extras are handled in a fixed order. An encData value logs in through AuthController,
        // handleIntentUrl2 routes a notiActivity target, handleNotificationIntent logs the event
        // and may set the home tab, and handleActivityExtra may open a sub-screen. Only
        // handleIntentUrl2's result is kept in handled.
        if (bundle != null) {
            String encDat = bundle.getString("encData");
            new StringBuilder("encData : ").append(encDat);

            if (encDat != null && !encDat.equals("")) {
                AuthSession session = SessionFactory.getSession(this);
                session.setLoginType("NATE");
                session.setRememberId(true);

                AuthController auth = new AuthController(this, session);
                auth.login(encDat);
            }

            handled = handleIntentUrl2(intent, bundle);
            handleNotificationIntent(intent, bundle);
            handleActivityExtra(bundle);
        }

        // A data URI is also passed to NetworkUtil.handleDeepLink, whatever the extras contain.
        if (uri != null) {
            NetworkUtil.handleDeepLink(context, uri);
        }

        container = (Container) findViewById(R.id.container);
        containerWrap = (ContainerWrapFrameLayout) findViewById(R.id.mainMain);
        containerWrap.setScreenChangeListener(this);
        homeContainer = (FrameLayout) findViewById(R.id.main_home);
        progressBar = (RelativeLayout) findViewById(R.id.progress_bar);

        // A new HomeWebView is added to the home container. The in-app browser created next shares
        // the same container, and its own view is hidden so the home page shows first.
        homeWebView = new HomeWebView(this);
        if (homeWebView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.home_webview, null);
            homeContainer.addView(view);
            homeWebView = (HomeWebView) view.findViewById(R.id.homeWebView);
        } else {
            homeContainer.addView(homeWebView);
        }

        bottomBar = (BrowserBottomBar) findViewById(R.id.browserBottomBar);
        addressBar = (BrowserAddressBar) findViewById(R.id.addressBar);
        browserController = new NateBrowserView(this, homeContainer, bottomBar, (LinearLayout) containerWrap.findViewById(R.id.find_page));
        FrameLayout nateBrowser = (FrameLayout) homeContainer.findViewById(R.id.nate_browser_view);
        if (nateBrowser != null) {
            nateBrowser.setVisibility(View.GONE);
        }
        // Needs addressBar and browserController, so it must stay after both are assigned. It sets
        // the address bar to HOME_URL, marks loading as DONE and refreshes the tab count.
        refreshHomeState();

        networkErrorPage = (RelativeLayout) findViewById(R.id.network_error_page);
        networkErrorRefresh = (RelativeLayout) findViewById(R.id.network_error_refresh);
        // Wires the refresh button on the error page. The page itself is shown or hidden by
        // checkNetworkAndLoad, onLoginFailure and onLoginSuccess.
        networkErrorRefresh.setOnClickListener(new NetworkRefreshClickListener(this));

        // container.initialize takes the find-page view from the browser controller, so the
        // controller must already exist.
        container.initialize(this, addressBar, homeWebView, Container._FrameLayout, false, containerWrap, browserController.getFindPageView());

        IntroBuilder introBuilder = new IntroBuilder(this).setRootContainer(homeContainer).setOriginalIntro((RelativeLayout) findViewById(R.id.originalIntro)).setMainIntro((RelativeLayout) findViewById(R.id.mainIntro)).setBackgroundView((ImageView) findViewById(R.id.intro_background)).setCenterView((ImageView) findViewById(R.id.intro_center));
        introView = new IntroController(introBuilder);
        introView.show();

        // checkNetworkAndLoad shows the error page when offline, or hides it and starts
        // HomeLoadTask when online. loadHomePage then runs LoginCheckTask for a logged-in user or
        // loads the home URL directly, and in both cases stamps lastLoadTime.
        checkNetworkAndLoad();
        loadHomePage();

        Intent commandIntent = getIntent();
        if (browserController.isIntentHandled(commandIntent) && !handled) {
            this.pendingIntent = commandIntent;
        } else if (commandIntent.getData() != null) {
            this.pendingIntent = commandIntent;
        }

        // DelayedStartRunnable runs on the activity's handler 2000 ms after onCreate.
        handler.postDelayed(new DelayedStartRunnable(this), 2000L);
        HardwareUtil.flush();
    }

    /**
     * Browser state is persisted before anything is torn down. clearCache(false) drops the
     * in-memory cache but keeps disk files. After super.onDestroy the process is killed, so
     * nothing runs after that call and all static state, such as skaiValue, starts fresh next
     * time.
     */
    @Override
    protected void onDestroy() {
        if (browserController != null) {
            browserController.persist();
        }
        Navigator.setEnabled(false);

        if (homeWebView != null) {
            homeWebView.clearCache(false);
            homeWebView.destroy();
            homeWebView = null;
        }

        app.getSessionManager().release();
        if (sessionHelper != null) {
            sessionHelper.release();
            sessionHelper = null;
        }

        if (browserController != null) {
            browserController.destroyView();
            browserController = null;
        }
        container.destroy();

        super.onDestroy();
        HardwareUtil.flush();
        android.os.Process.killProcess(android.os.Process.myPid());

    }

    /**
     * Cookie sync restarts before super.onResume, and WebView.onResume is called on the home view
     * by reflection. If refreshing the session manager or reading the login state throws, the
     * method returns at once and skips the home refresh, the browser restore,
     * container.updateResume and the foreground flag. An exception from fetchSession itself is
     * only printed.
     */
    @Override
    protected void onResume() {
        SessionResult sessionResult = null;
        CookieSyncManager.getInstance().startSync();
        super.onResume();
        invokeWebViewMethod("onResume");
        ActionLogger.log(context, 3, null, null, null);

        try {
            ((App) getApplication()).getSessionManager().refresh();
            App application = (App) getApplication();

            if (NetworkUtil.isLoggedIn(application)) {
                AuthSession session = AuthConfig.getSession();
                session.setRememberId(true);
                AuthController authController = new AuthController(application, session);

                try {
                    sessionResult = authController.fetchSession();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The Page listener is attached only when the fetched session carries a non-empty
                // cookie.
                if (sessionResult != null && sessionResult.getCookie() != null && sessionResult.getCookie().length() > 0)
                    authController.setListener(new Page(application));
            }
        } catch (Exception e) {
            return;
        }

        refreshHomeState();

        if (browserController != null && browserController.getWebController() != null)
            browserController.getWebController().setUrl(browserController.getCurrentUrl());
        // A pending load resets the browser: it is hidden, its history is cleared, its view is
        // reset and its URL is synced to the current one.
        if (browserController != null && browserController.getWebController() != null && browserController.getWebController().hasPendingLoad()) {
            browserController.hide();
            browserController.getWebController().clearHistory();
            browserController.resetView();
            browserController.getWebController().syncUrl(browserController.getCurrentUrl());
        }
        // An active browser with no history is hidden; otherwise it is shown and its state is
        // restored.
        if (browserController != null && browserController.isActive() && browserController.getWebController() != null) {
            if (browserController.getWebController().getHistorySize() <= 0) {
                this.browserController.hide();
            } else {
                this.browserController.show();
                this.browserController.restore();
            }
        }

        container.updateResume();
        refreshNavi();
        if (sessionHelper != null) {
            sessionHelper.setForeground(true);
        }
        HardwareUtil.flush();
    }

    /**
     * A video shown in the home view is closed before pausing. As in onResume, an exception while
     * refreshing the session manager returns early; the browser is then not suspended and
     * sessionHelper stays marked as foreground.
     */
    @Override
    protected void onPause() {
        CookieSyncManager.getInstance().stopSync();
        if (homeWebView != null && homeWebView.isVideoViewShown())
            homeWebView.hideVideoView();

        super.onPause();
        invokeWebViewMethod("onPause");
        try {
            ((App) getApplication()).getSessionManager().refresh();
        } catch (Exception e) {
            return;
        }

        if (browserController != null) {
            browserController.suspend();
        }
        if (sessionHelper != null) {
            sessionHelper.setForeground(false);
        }
        HardwareUtil.flush();
    }

    /**
     * Routing order: a "key" extra (search or other) applies when no earlier handler claimed the
     * intent. Next, an http or https URL from getUrlFromIntent goes to the home view for the home
     * host and to the browser otherwise. Last, a bare data URI goes to handleDeepLink. For
     * example, a search intent with newtab="add" opens a new browser tab with buildSearchUrl's
     * result and returns.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AuthSession session = SessionFactory.getSession(this);
        session.setLoginType("NATE");
        session.setRememberId(true);
        boolean handled = false;

        Bundle bundle = intent.getExtras();
        Uri uri = intent.getData();

        if (bundle != null) {
            // After an SSO settings change, the session is reset and a message dialog is created
            // unless one is already on screen. If that dialog has not built its inner dialog yet,
            // showing it is posted to its handler.
            if (bundle.getBoolean(AFTER_SSO_SETTING)) {
                ((App) getApplication()).resetSession();
                if (notifyDialog == null || notifyDialog.dialog == null || !notifyDialog.dialog.isShowing()) {
                    notifyDialog = new MessageDialog(this, handler, "",
                            "포털&커뮤니티 계정이 연동되어\n재로그인이 필요합니다.");
                    if (notifyDialog.dialog == null) {
                        notifyDialog.handler.post(new MessageDialogShowRunnable(notifyDialog));
                    }
                }
            }

            String encDat = bundle.getString("encData");
            new StringBuilder("encData : ").append(encDat);

            if (encDat != null && !encDat.equals("")) {
                AuthSession session1 = SessionFactory.getSession(this);
                session1.setLoginType("NATE");
                session1.setRememberId(true);

                AuthController auth = new AuthController(this, session1);
                auth.login(encDat);
            }
            // handleActivityExtra always runs; its result replaces handled only when
            // handleIntentUrl2 did not already return true.
            handled = handleIntentUrl2(intent, bundle);
            handleNotificationIntent(intent, bundle);
            if (handled)
                handleActivityExtra(bundle);
            else
                handled = handleActivityExtra(bundle);
            DeviceIdUtil.syncDeviceId(context);
        }

        // The rest_check extra triggers a user-status lookup only for a logged-in user. A status
        // of "Y" runs RestCheckRunnable on the UI thread, and errors are swallowed.
        if (NetworkUtil.isLoggedIn(getApplicationContext()) && intent.getBooleanExtra("rest_check", false)) {
            try {
                AuthSession session2 = SessionFactory.getSession(this);
                AuthController auth = new AuthController(this, session2);
                UserData userData = auth.getUserData();
                if (userData != null) {
                    String userStat = userData.getUserStatYn();
                    if (userStat != null && userStat.equals("Y"))
                        runOnUiThread(new RestCheckRunnable(this));
                }
            } catch (Exception e) {
                new StringBuilder(" error : ").append(e.getMessage());
            }
        }

        if (bundle != null && !handled) {
            String key = bundle.getString(IntentExtras.KEY);
            if (key != null && key.equals(IntentExtras.VALUE_SEARCH)) {
                String url = buildSearchUrl(context, bundle);
                if (url != null) {
                    String url2 = intent.getStringExtra("newtab");
                    if ("add".equals(url2)) {
                        browserController.addNewTab(url);
                    } else {
                        this.browserController.loadUrl(url);
                    }
                    return;
                }
            }
            if (key != null) {
                browserController.loadIntent(intent);
                return;
            }
        }

        // getUrlFromIntent returns null when there is no data URI, no gourl extra and no
        // after_login flag, hence the null check.
        String url = getUrlFromIntent(intent);
        if (!handled &&
                (url != null &&
                        (url.startsWith("http://") || url.startsWith("https://")))) {
            // This is a substring test, so any URL that contains the home host with either scheme,
            // including one with a path or query, loads in the home view.
            if (url.contains("http://m.portal.example") || url.contains("https://m.portal.example")) {
                this.homeWebView.loadUrl(url);
            } else {
                boolean after_login = false;
                if (bundle != null) {
                    after_login = bundle.getBoolean("after_login");
                }
                // With after_login set and no deferred load already pending, the URL goes to
                // sessionHelper as message 104 and pending is set. onCompletedNateWebLogin clears
                // pending again when it reloads the home page while online.
                if (after_login && !sessionHelper.isPending()) {
                    sessionHelper.setPending(true);
                    sessionHelper.postMessage(104, 0, url);
                    return;
                }
                this.browserController.loadUrl(url);
            }
        } else if (uri != null) {
            NetworkUtil.handleDeepLink(context, uri);
        }
    }

    /**
     * The same deferral as in onNewIntent. Returns true only when after_login is set and nothing
     * is pending, after marking pending and posting message 104 with the URL; sessionHelper must
     * already exist.
     */
    private boolean handleAfterLogin(String url, Bundle extras) {
        boolean after_login = false;
        if (extras != null) {
            after_login = extras.getBoolean("after_login");
        }
        if (after_login && !sessionHelper.isPending()) {
            sessionHelper.setPending(true);
            sessionHelper.postMessage(104, 0, url);
            return true;
        }
        return false;
    }

    /**
     * Repeats onCreate's setup up to the deep-link handling and returns handleIntentUrl2's result.
     * It needs the app and context fields already assigned, since it calls app.getSessionManager
     * and passes context on. It neither binds views nor starts the home load.
     */
    private boolean initAndHandleIntent() {
        CookieSyncManager.createInstance(this);
        sessionHelper = new SessionHelper(this, this);
        NetworkUtil.init();
        NetworkUtil.registerContext(this);

        AuthSession authSession = SessionFactory.getSession(this);
        authSession.setLoginType("NATE");
        authSession.setRememberId(true);
        if (NetworkUtil.isLoggedIn(getApplicationContext()) && !NetworkUtil.isSessionValid(getApplicationContext()))
            ((App) getApplication()).resetSession();

        app.getSessionManager().setCallback(new AppStateCallback(this));
        shortcutManager = new ShortcutInstaller(this);

        if (PermissionUtil.hasPermissions(this, STORAGE_PERMISSIONS)) {
            skaiValue = DeviceInfoUtil.getSkaiValue(getApplicationContext());
            new StringBuilder("skaiValue:").append(skaiValue);
        } else {
            skaiValue = DeviceInfoUtil.getDeviceInfo(getApplicationContext());
        }

        deviceInfo = NetworkUtil.getUserKey(this);

        AppConfiguration config = ((App) getApplication()).getConfiguration();
        AppExtraConfiguration extraConfig = ((App) getApplication()).getExtraConfiguration();

        ScheduleManager scheduler = new ScheduleManager();
        if (extraConfig.isNotiServiceAlarmEnable() && config.isNotiAlarmNews()) {
            scheduler.scheduleNewsAlarms(this);
        }

        if (extraConfig.isNotiContentsAlarmEnable() && config.isNotiAlarmPann()) {
            scheduler.schedulePannAlarms(this);
        }

        config.setAppLaunchTime(Long.toString(System.currentTimeMillis()));
        if (DisplayUtil.isExpired(extraConfig.getContentsAlarmConfirmAlertTime(), false)) {
            extraConfig.setContentsAlarmConfirmAlertTime(Long.toString(System.currentTimeMillis()));
        }

        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        boolean isGooglePlayServiceAvailable = false;
        if (resultCode != ConnectionResult.SUCCESS) {
            if (!GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                getClass().getSimpleName();
                finish();
            }
        } else {
            isGooglePlayServiceAvailable = true;
        }

        if (isGooglePlayServiceAvailable && !skipPlayServicesCheck)
            DeviceIdUtil.checkDeviceId(this);

        skipPlayServicesCheck = false;

        Intent intent = getIntent();
        boolean handled = false;

        Bundle bundle = intent.getExtras();
        Uri uri = intent.getData();
        if (bundle != null) {
            String encDat = bundle.getString("encData");
            new StringBuilder("encData : ").append(encDat);

            if (encDat != null && !encDat.equals("")) {
                AuthSession session = SessionFactory.getSession(this);
                session.setLoginType("NATE");
                session.setRememberId(true);

                AuthController auth = new AuthController(this, session);
                auth.login(encDat);
            }

            handled = handleIntentUrl2(intent, bundle);
            handleNotificationIntent(intent, bundle);
            handleActivityExtra(bundle);
        }

        if (uri != null) {
            NetworkUtil.handleDeepLink(context, uri);
        }

        return handled;
    }


    /**
     * Returns true only for ConnectionResult.SUCCESS. A non-recoverable error also calls finish()
     * before returning false.
     */
    private boolean isPlayServicesAvailable() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        boolean isAvailable = false;
        if (resultCode != ConnectionResult.SUCCESS) {
            if (!GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                getClass().getSimpleName();
                finish();
            }
        } else {
            isAvailable = true;
        }
        return isAvailable;
    }

    /**
     * Binds the same views as onCreate. refreshHomeState at the end needs the browser controller
     * and address bar, so those lines must stay above it. The container and intro are left to
     * initContainerAndIntro, which has to run after this method.
     */
    private void bindViews() {
        container = (Container) findViewById(R.id.container);
        containerWrap = (ContainerWrapFrameLayout) findViewById(R.id.mainMain);
        containerWrap.setScreenChangeListener(this);
        homeContainer = (FrameLayout) findViewById(R.id.main_home);
        progressBar = (RelativeLayout) findViewById(R.id.progress_bar);

        homeWebView = new HomeWebView(this);
        if (homeWebView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.home_webview, null);
            homeContainer.addView(view);
            homeWebView = (HomeWebView) view.findViewById(R.id.homeWebView);
        } else {
            homeContainer.addView(homeWebView);
        }

        bottomBar = (BrowserBottomBar) findViewById(R.id.browserBottomBar);
        addressBar = (BrowserAddressBar) findViewById(R.id.addressBar);
        browserController = new NateBrowserView(this, homeContainer, bottomBar, (LinearLayout) containerWrap.findViewById(R.id.find_page));
        FrameLayout nateBrowser = (FrameLayout) homeContainer.findViewById(R.id.nate_browser_view);
        if (nateBrowser != null) {
            nateBrowser.setVisibility(View.GONE);
        }
        refreshHomeState();

        networkErrorPage = (RelativeLayout) findViewById(R.id.network_error_page);
        networkErrorRefresh = (RelativeLayout) findViewById(R.id.network_error_refresh);
        networkErrorRefresh.setOnClickListener(new NetworkRefreshClickListener(this));
    }

    /**
     * Unlike onCreate, this builds the intro controller without calling show().
     */
    private void initContainerAndIntro() {
        container.initialize(this, addressBar, homeWebView, Container._FrameLayout, false, containerWrap, browserController.getFindPageView());

        IntroBuilder introBuilder = new IntroBuilder(this).setRootContainer(homeContainer)
                .setOriginalIntro((RelativeLayout) findViewById(R.id.originalIntro))
                .setMainIntro((RelativeLayout) findViewById(R.id.mainIntro))
                .setBackgroundView((ImageView) findViewById(R.id.intro_background))
                .setCenterView((ImageView) findViewById(R.id.intro_center));
        introView = new IntroController(introBuilder);
    }

    /**
     * There are two exclusive paths, chosen by an alarmNotiType extra or a notitype extra, and
     * bundle must not be null. For newsAlarm, pannAlarm, pushHome (any case) and refresh, the tab
     * extras are stored and the home page is reloaded. Of these, refresh is the only one that logs
     * nothing.
     */
    private void handleNotificationIntent(Intent intent, Bundle bundle) {
        String ud3 = null;
        String class_name = bundle.getString("alarmNotiType");
        String idValue = bundle.getString("notiIdValue");
        String notiMsg = bundle.getString("notiMsg");
        String notiParams = bundle.getString("notiParams");
        String notiType = intent.getStringExtra("notitype");
        new StringBuilder("Portal.java : onCreate() : notiIdValue:").append(idValue).append(" notiMsg:").append(notiMsg);

        if (class_name != null) {
            if (class_name.equals("newsAlarm")) {
                ActionLogger.log(this, "ALT07");
                ActionLogger.log(context, 1, idValue, notiMsg, null);

            } else if (class_name.equals("pannAlarm")) {
                ActionLogger.log(this, "ALT08");
                ActionLogger.log(context, 1, idValue, notiMsg, null);

            } else if (class_name.equalsIgnoreCase("pushHome")) {
                ActionLogger.log(this, "ALT05");
                ActionLogger.log(context, 2, idValue, notiMsg, notiParams);
            }

            if (class_name.equals("newsAlarm") || class_name.equals("pannAlarm") || class_name.equalsIgnoreCase("pushHome") || class_name.equals("refresh")) {
                tabIndex = bundle.getString("tabIdx");
                pagePosition = bundle.getString("pagePosition");
                reloadNateWebHome();
            }

        } else if (notiType != null) {
            // The notitype path reads the UD3 value from the cookies stored for the intent's URL
            // and logs it with a code chosen by notiType. An unlisted type still gets the general
            // log call at the end, and a cookie error leaves UD3 null.
            String url = getUrlFromIntent(intent);
            String cookies = null;
            if (url != null)
                cookies = CookieManager.getInstance().getCookie(url);
            try {
                if (homeWebView != null && cookies != null)
                    ud3 = homeWebView.getCookiesValue(cookies, "UD3");
            } catch (Exception e) {
                e.printStackTrace();
            }
            new StringBuilder("doLoadURL:: UD3:").append(ud3);
            if ("NOTISUB_MAIL".equals(notiType)) {
                if (context != null)
                    ActionLogger.log(context, "ALT03", ud3);
            } else if ("NOTISUB_NEWS_REPLY".equals(notiType)) {
                if (context != null) {
                    ActionLogger.log(context, "ALT01", ud3);
                }
            } else if ("NOTISUB_PANN_REPLY".equals(notiType)) {
                if (context != null)
                    ActionLogger.log(context, "ALT06", ud3);
            } else if ("NOTISUB_RECOMMEND".equals(notiType)) {
                ActionLogger.log(context, "ALT05", ud3);
            } else if ("NOTISUB_NEWSFLASH".equals(notiType)) {
                ActionLogger.log(context, "ALT02", ud3);
            } else if ("NOTISUB_EVENT".equals(notiType)) {
                ActionLogger.log(context, "ALT04", ud3);
            }
            ActionLogger.log(this, 2, idValue, notiMsg, notiParams);
        }
    }

    /**
     * Maps the activity extra, ignoring case, to one of five screen classes and starts that screen
     * with FLAG_ACTIVITY_CLEAR_TOP, passing the original value back as the activity extra;
     * favorite also adds bookmarkType=history. An unknown value leaves activity null, so
     * Class.forName throws; the exception is caught and false is returned, just as when the extra
     * is absent.
     */
    private boolean handleActivityExtra(Bundle bundle) {
        String call_from = bundle.getString("activity");
        String activity = null;

        if (call_from != null) {
            String historyActivity = "com.drabenia.android.portalmini.my.history.HistoryActivity";
            String bookMarkActivity = "com.drabenia.android.portalmini.BookMarkActivity";
            String settingActivity = "com.drabenia.android.portalmini.my.setting.SettingActivity";
            String settingContentsActivity = "com.drabenia.android.portalmini.my.setting.SettingContentsNotificationActivity";
            String settingServiceActivity = "com.drabenia.android.portalmini.my.setting.SettingServiceNotificationActivity";

            if (call_from.equalsIgnoreCase("history")) {
                activity = historyActivity;
            } else if (call_from.equalsIgnoreCase("favorite")) {
                activity = bookMarkActivity;
            } else if (call_from.equalsIgnoreCase("setting")) {
                activity = settingActivity;
            } else if (call_from.equalsIgnoreCase("settingcontents")) {
                activity = settingContentsActivity;
            } else if (call_from.equalsIgnoreCase("settingservice")) {
                activity = settingServiceActivity;
            }

            try {
                Intent intent = new Intent(context, Class.forName(activity));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("activity", call_from);
                if (call_from.equalsIgnoreCase("favorite"))
                    intent.putExtra("bookmarkType", "history");
                context.startActivity(intent);

                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * A logged-in user gets LoginCheckTask. Otherwise the login state is cleared,
     * NateBrowserWebView.removeNateCookie runs, and the home URL loads only when a network is
     * available. lastLoadTime is stamped even when nothing loaded, which delays the next
     * time-based refresh by the full interval.
     */
    private void loadHomePage() {
        if (NetworkUtil.isLoggedIn(context)) {
            new LoginCheckTask(context, this).execute();
        } else {
            app.setLoginState(false);
            NateBrowserWebView.removeNateCookie(context);
            boolean isOnline = NetworkUtil.isNetworkAvailable(this);
            if (isOnline)
                homeWebView.loadUrl(buildHomeUrl(ServerConfig.HOME_PATH));
        }
        lastLoadTime = System.currentTimeMillis();
    }

    /**
     * Has a side effect: when it returns true, it also moves lastLoadTime to now, so a second call
     * right after returns false. Example: lastLoadTime 1,000,000 and now 1,700,000 give 700,000 >
     * 600,000, so the result is true.
     */
    private boolean isRefreshDue() {
        long now = System.currentTimeMillis();
        long elapsedTime = now - lastLoadTime;
        boolean isLimitExceeded = false;
        if (elapsedTime > REFRESH_INTERVAL_MILLIS) {
            isLimitExceeded = true;
            lastLoadTime = now;
        }

        return isLimitExceeded;
    }

    /**
     * Same steps as loadHomePage.
     */
    private void reloadHome() {
        if (NetworkUtil.isLoggedIn(context)) {
            new LoginCheckTask(context, this).execute();
        } else {
            app.setLoginState(false);
            NateBrowserWebView.removeNateCookie(context);
            boolean isOnline = NetworkUtil.isNetworkAvailable(this);
            if (isOnline)
                homeWebView.loadUrl(buildHomeUrl(ServerConfig.HOME_PATH));
        }
        lastLoadTime = System.currentTimeMillis();
    }

    /**
     * Joins the favorite string and the installed-app string with "&", then appends noticontent,
     * appver and the one-shot tab. Example: fav=Y, app string a=N, flag N, tab 3 and position p
     * give homepage + "&fav=Y&a=N&noticontent=N&appver=<version>&sqq=3#p". Because noticontent is
     * always appended, the tail is never empty and the "&" branch is taken. tabIndex becomes "-1"
     * afterwards even if it was not used.
     */
    private String buildHomeUrl(String homepage) {
        String extra_1 = PrefUtil.getString(context, "KEY_HOME_MY_FAVORITE_CNT");
        String extra_2 = PrefUtil.getString(context, "KEY_HOME_MY_APP_IS_INSTALLED");
        String myInfoUrl = null;
        String tempUrl = null;

        StringBuilder tmp = new StringBuilder();
        if (extra_1 != null && extra_1 != "")
            tmp.append(extra_1);
        if (extra_2 != null && extra_2 != "") {
            if (tmp.toString() != "") {
                tmp.append("&");
            }
            tmp.append(extra_2);
        }

        String contentsFlagForUrl = getNotiContentsFlag(context);
        tmp.append("&noticontent=" + contentsFlagForUrl);
        tmp.append("&appver=" + NetworkUtil.getAppVersion(context));

        if (tabIndex != null && !tabIndex.equals("") && !tabIndex.equals("-1")) {
            tmp.append("&sqq=").append(tabIndex);
            if (pagePosition != null)
                tmp.append("#").append(pagePosition);
        }
        tabIndex = "-1";

        myInfoUrl = tmp.toString();
        if (myInfoUrl != null && myInfoUrl != "")
            tempUrl = homepage + "&" + myInfoUrl;
        else
            tempUrl = homepage;

        return tempUrl;
    }

    /**
     * Builds two URLs with the same parameters. Index 0 puts noticontent before appver, exactly
     * like buildHomeUrl, and index 1 swaps the two. The tab and position go into both, and
     * tabIndex is reset only after both are built.
     */
    private ArrayList buildHomeUrlCandidates(String homepage) {
        ArrayList home_url_candi = new ArrayList();

        String extra_1 = PrefUtil.getString(context, "KEY_HOME_MY_FAVORITE_CNT");
        String extra_2 = PrefUtil.getString(context, "KEY_HOME_MY_APP_IS_INSTALLED");
        String myInfoUrl = null;
        String tempUrl = null;
        int cnt_candidates = 2;

        for (int cnt = 0; cnt < cnt_candidates; cnt++) {
            StringBuilder tmp = new StringBuilder();
            if (extra_1 != null && extra_1 != "")
                tmp.append(extra_1);
            if (extra_2 != null && extra_2 != "") {
                if (tmp.toString() != "") {
                    tmp.append("&");
                }
                tmp.append(extra_2);
            }

            if (cnt == 0) {
                String contentsFlagForUrl = getNotiContentsFlag(context);
                tmp.append("&noticontent=" + contentsFlagForUrl);
                tmp.append("&appver=" + NetworkUtil.getAppVersion(context));
            } else {
                tmp.append("&appver=" + NetworkUtil.getAppVersion(context));
                String contentsFlagForUrl = getNotiContentsFlag(context);
                tmp.append("&noticontent=" + contentsFlagForUrl);
            }

            if (tabIndex != null && !tabIndex.equals("") && !tabIndex.equals("-1")) {
                tmp.append("&sqq=").append(tabIndex);
                if (pagePosition != null)
                    tmp.append("#").append(pagePosition);
            }

            myInfoUrl = tmp.toString();
            if (myInfoUrl != null && myInfoUrl != "")
                tempUrl = homepage + "&" + myInfoUrl;
            else
                tempUrl = homepage;

            home_url_candi.add(cnt, tempUrl);
        }

        tabIndex = "-1";

        return home_url_candi;
    }

    /**
     * Static, so it reads the extra configuration through App.getInstance rather than through this
     * activity.
     */
    private static String getNotiContentsFlag(Context context) {

        AppExtraConfiguration extraConfig = App.getInstance().getExtraConfiguration();
        SettingData setting = NotiSetting.get(context);
        long alarmFlags = setting.getFlags();

        // if contents-alarm enabled,
        // -- contents-section Y or N --
        // and if contents-alarm disabled,
        // -- contents-section '0' --
        String flagForUrl = String.valueOf("0");
        if (extraConfig.isNotiContentsAlarmEnable()) {
            // Only bit 0x20 decides: flags 0x24 give "Y" and flags 0x44 give "N". When the
            // contents switch is off, the result stays "0" whatever the bits are.
            boolean contentsFlag = (alarmFlags & 0x20) > 0;
            flagForUrl = contentsFlag ? "Y" : "N";
        }

        return flagForUrl;
    }

    // Flag bits: 0x20 contents alarm, 0x40 news alarm, 0x1c alarms that need a logged-in user
    private void refreshOnResume() {
        // With needsReload set, a logged-in user re-runs LoginCheckTask with history clearing and
        // has the login-service bits merged in. A logged-out user loses those bits, and the home
        // page and browser are reloaded. Without the flag, the home page reloads only after more
        // than ten minutes since lastLoadTime.
        if (needsReload) {
            showLoadingIndicator();

            SettingData setting = NotiSetting.get(context);
            AppConfiguration oldConfig = App.getInstance().getConfiguration();
            AppExtraConfiguration extraConfig = App.getInstance().getExtraConfiguration();

            if (NetworkUtil.isLoggedIn(context)) {
                Context loginContext = context;
                homeWebView.mClearHistory = true;

                if (NetworkUtil.isLoggedIn(loginContext)) {
                    new LoginCheckTask(loginContext, this).execute();
                } else {
                    homeWebView.loadUrl(buildHomeUrl(ServerConfig.HOME_PATH));
                }

                // 28 is 0x1c, the three login-service bits. Example: mask 0x1c and flags 0x20 give
                // serviceFlags 0x1c and newFlags 0x3c, which is written to both the noti flags and
                // the flags.
                Long mask = 28L;
                Long serviceFlags = setting.getMask() & mask;
                long newFlags = setting.getFlags() | serviceFlags;
                setting.setNotiFlags(newFlags);
                setting.setFlags(newFlags);

                if (oldConfig != null) {
                    boolean serviceFlag = serviceFlags > 0L;
                    // 0x5c is 0x40 | 0x1c, the news bit plus the login-service bits. They are
                    // cleared only when the service switch is off and the saved mask carried no
                    // login-service bits.
                    if (!extraConfig.isNotiServiceAlarmEnable() && !serviceFlag) {
                        setting.setNotiFlags(setting.getFlags() & ~0x5cL);
                        setting.setFlags(setting.getNotiFlags() & ~0x5cL);
                    }

                    NotiSetting.save(this, setting);

                    // syncNotiState runs only when service alarms are on or login-service bits
                    // were merged. alarmFlags is set first because the result handlers save that
                    // value.
                    if (extraConfig.isNotiServiceAlarmEnable() || serviceFlag) {
                        alarmFlags = setting.getNotiFlags();
                        DeviceIdUtil.syncNotiState(context, this, alarmFlags);
                    }
                }
            } else {
                if (oldConfig != null) {
                    // Logged out: the three login-service bits are cleared and saved. 0x60 is 0x20
                    // | 0x40, so the device id stays enabled while either the contents or the news
                    // alarm remains, and is cleared otherwise.
                    setting.setNotiFlags(setting.getFlags() & ~0x1cL);
                    setting.setFlags(setting.getNotiFlags() & ~0x1cL);
                    NotiSetting.save(this, setting);

                    if ((setting.getFlags() & 0x60L) > 0L) {
                        DeviceIdUtil.setDeviceIdEnabled(context, true);
                    } else {
                        DeviceIdUtil.clearDeviceId(context);
                    }

                    // A switch in the extra configuration is turned off only when both its bit and
                    // the matching user setting are off: 0x40 with news, and 0x20 with pann.
                    if ((setting.getFlags() & 0x40L) == 0L && !oldConfig.isNotiAlarmNews()) {
                        extraConfig.setNotiServiceAlarmEnable(false);
                    }
                    if ((setting.getFlags() & 0x20L) == 0L && !oldConfig.isNotiAlarmPann()) {
                        extraConfig.setNotiContentsAlarmEnable(false);
                    }
                }
                reloadNateWebHome();
                browserController.onHomeReload();

            }

            needsReload = false;
        } else {
            long now = System.currentTimeMillis();
            long elapsedTime = now - this.lastLoadTime;
            boolean isLimitExceeded = false;
            if (elapsedTime > this.REFRESH_INTERVAL_MILLIS) {
                isLimitExceeded = true;
                lastLoadTime = now;
            }
            if (isLimitExceeded) {
                showLoadingIndicator();
                reloadNateWebHome();
            }
        }
    }

    @Override
    public void executeNateWebLogin() {
        app.startNateLogin(context, false);
    }

    /**
     * When online, reloads the home page with a fresh URL and clears the browser content; the
     * order of the two steps depends on whether the browser is active. It then clears
     * sessionHelper's pending flag so a later after_login intent can defer its URL again. When
     * offline nothing happens and pending stays set; exceptions are swallowed.
     */
    @Override
    public void onCompletedNateWebLogin() {
        try {
            boolean isOnline = NetworkUtil.isNetworkAvailable(this);
            if (isOnline) {
                if (browserController != null && browserController.isActive()) {
                    browserController.clearContent();
                    homeWebView.loadUrl(buildHomeUrl(ServerConfig.HOME_PATH));
                } else {
                    this.homeWebView.loadUrl(buildHomeUrl(ServerConfig.HOME_PATH));
                    this.browserController.clearContent();
                }
                sessionHelper.setPending(false);
            }
        } catch (Exception e) {
            new StringBuilder("exception:").append(e.getMessage());
        }
    }

    /**
     * Chooses between the current URL and the two candidates by comparing the part after '#'.
     * Example: current H?a#x and candidate H?b#x share hash x, so the current URL is reloaded.
     * Current H?a#y and candidate H?a#x have equal bases, so candidate 1 (same parameters, swapped
     * order) is used. Any other case, including a candidate with no '#', loads candidate 0.
     */
    final void reloadNateWebHome() {
        try {
            String url = null;
            String compare_url = null;
            String compare1_url = null;
            String compare2_url = null;
            String currentHash = null;
            String candidateHash = null;

            if (this.homeWebView != null) {
                this.homeWebView.mClearHistory = true;

                if (homeWebView != null && homeWebView.getUrl() != null) {
                    new StringBuilder("reloadNateWebHome: webview.getUrl = ").append(homeWebView.getUrl());
                }

                compare2_url = homeWebView.getUrl();
                int hashIndex;
                if (compare2_url != null) {
                    hashIndex = compare2_url.indexOf("#");
                } else {
                    // A null URL is treated like one without '#'. An index of 0 also fails the > 0
                    // test, so candidate 0 is loaded.
                    hashIndex = 0;
                }
                if (hashIndex > 0) {
                    currentHash = compare2_url.substring(hashIndex + 1, compare2_url.length());
                    compare1_url = compare2_url.substring(0, hashIndex);
                }

                // buildHomeUrlCandidates resets tabIndex, so a pending notification tab is used up
                // by this reload.
                ArrayList candidates_url = buildHomeUrlCandidates(ServerConfig.HOME_PATH);

                String firstCandidate = (String) candidates_url.get(0);
                int candidateHashIndex = firstCandidate.indexOf("#");
                if (candidateHashIndex > 0) {
                    candidateHash = firstCandidate.substring(candidateHashIndex + 1, firstCandidate.length());
                    compare_url = firstCandidate.substring(0, candidateHashIndex);
                }

                if (currentHash == null) {
                    url = candidates_url.get(0).toString();
                } else if (currentHash.equalsIgnoreCase(candidateHash)) {
                    // A matching hash reloads the URL the view already shows, even when the part
                    // before '#' differs from the candidate's.
                    url = this.homeWebView.getUrl();
                } else if (compare1_url.equalsIgnoreCase(compare_url)) {
                    url = (String) candidates_url.get(1);
                } else {
                    url = (String) candidates_url.get(0);
                }

                new StringBuilder("reloadNateWebHome: webview.loadUrl: ").append(url);

                boolean isOnline = NetworkUtil.isNetworkAvailable(this);
                // When offline no load is made, but tabIndex has already been used up above.
                if (isOnline)
                    homeWebView.loadUrl(url);
            }
        } catch (Exception e) {
            new StringBuilder("exception:").append(e.getMessage());
        }

    }

    /**
     * progressBar is bound in onCreate; both indicator methods need it and throw if called before
     * that.
     */
    final void showLoadingIndicator() {
        progressBar.setVisibility(View.VISIBLE);

    }

    public final void hideLoadingIndicator() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        new StringBuilder("Portal.onWindowFocusChanged:").append(hasFocus);
    }

    /**
     * Offline, the first call reveals the error page, and once it is visible later calls only show
     * a retry toast. Online, onLoginSuccess hides the error page and a HomeLoadTask starts.
     * networkErrorPage must be bound before the first call, or every offline call falls through to
     * the toast.
     */
    private void checkNetworkAndLoad() {
        boolean isOnline = NetworkUtil.isNetworkAvailable(this);
        if (!isOnline) {
            if (networkErrorPage != null && networkErrorPage.getVisibility() == View.GONE) {
                networkErrorPage.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(context, R.string.network_error_retry_toast, Toast.LENGTH_SHORT).show();
            }
        } else {
            onLoginSuccess();

            HomeLoadTask loadTask = new HomeLoadTask(this);
            loadTask.execute();
        }
    }

    /**
     * Looks up a public no-argument WebView method by name and invokes it on the home view;
     * onResume and onPause use it. A missing method, a null view or any other failure is ignored.
     */
    private void invokeWebViewMethod(String method) {
        try {
            WebView.class.getMethod(method).invoke(homeWebView);
        } catch (Exception e) {
        }
    }

    /**
     * Menu is consumed unless the screen is fullscreen, and it also clears the first Back press.
     * Home persists the browser state, and logs an event when either intro screen is still
     * visible, before normal handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            backPressedOnce = false;

            if (!this.isFullscreen) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            if (browserController != null)
                browserController.persist();
            if (introView.getOriginalIntro().getVisibility() == View.VISIBLE || introView.getMainIntro().getVisibility() == View.VISIBLE) {
                ActionLogger.log(this, "ANN29");
            }
            return super.onKeyDown(keyCode, event);
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing any key other than Back resets the two-press exit.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            backPressedOnce = false;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The in-app browser goes back first. Otherwise a shown video is closed and the home view goes
     * back in its history, and only with no home history does the two-press exit begin. The first
     * press shows a toast and posts message 101 with a 2000 ms delay. A second press while
     * backPressedOnce is still true logs which screen was showing and posts ExitRunnable after 200
     * ms.
     */
    @Override
    public void onBackPressed() {
        HardwareUtil.flush();
        if (browserController.isActive()) {
            browserController.goBackInBrowser();

        } else {
            if (homeWebView != null && homeWebView.isVideoViewShown())
                homeWebView.hideVideoView();

            if (this.homeWebView.canGoBack()) {
                this.homeWebView.goBack();

            } else {
                if (backPressedOnce == false) {
                    backPressedOnce = true;
                    Toast.makeText(this, "'뒤로'버튼을 한번 더 누르시면 종료합니다.", Toast.LENGTH_SHORT).show();
                    sessionHelper.postMessage(101, 2000L);
                } else {
                    if (exitPending == false) {
                        exitPending = true;
                        if (introView.getOriginalIntro().getVisibility() != View.VISIBLE && introView.getMainIntro().getVisibility() != View.VISIBLE) {
                            ActionLogger.log(this, "ANP08");
                        } else {
                            ActionLogger.log(this, "ANN30");
                        }
                        handler.postDelayed(new ExitRunnable(this), 200L);
                    }

                }
            }
        }
    }

    /**
     * Resets a logged-in session that is no longer valid, finalizes the shared resources and
     * finishes the activity; onDestroy then kills the process.
     */
    private void exitApp() {
        if (NetworkUtil.isLoggedIn(context)) {
            if (!NetworkUtil.isSessionValid(context))
                ((App) getApplication()).resetSession();
        }
        SharedResources.getInstance(this).finalize();
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        backPressedOnce = false;
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The notice argument is only checked for null; the decision comes from NATE_UC_KEY and the UC
     * entry in noticeData. "noshow" hides the popup permanently, and a timestamp hides it for
     * WEEK_MILLIS: one stored three days ago gives about 259,200,000 ms, not above 604,800,000, so
     * the popup stays hidden. An unparsable value leaves it allowed, and canShowUcPopup then
     * decides.
     */
    @Override
    protected final boolean canShowNotice(NoticeModel notice) {
        boolean isShowNateUCPopup = true;
        boolean result = false;
        if (notice != null) {
            String noshow = PrefUtil.getString(this, NATE_UC_KEY);

            if ("noshow".equals(noshow))
                isShowNateUCPopup = false;
            else {
                if (!"".equals(noshow)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    try {
                        Date d = sdf.parse(noshow);
                        long diff = System.currentTimeMillis() - d.getTime();
                        if (diff <= WEEK_MILLIS)
                            isShowNateUCPopup = false;
                    } catch (ParseException e) {
                    }
                }
            }
            new StringBuilder("isShowNateUCPopup : ").append(isShowNateUCPopup);
            result = isShowNateUCPopup ? canShowUcPopup() : isShowNateUCPopup;
        }
        return result;
    }

    /**
     * Without a matching entry, the fields of a fresh NoticeEntry are used. Returns true when
     * checkLinkState gives CONNECTED or, on a second call, RETRY, so the state is queried twice
     * whenever the first answer is not CONNECTED.
     */
    private boolean canShowUcPopup() {
        ArrayList<NoticeEntry> ucNotices = (ArrayList<NoticeEntry>) noticeData.getNotiList();
        NoticeEntry ucNotice = new NoticeEntry();
        for (NoticeEntry item : ucNotices) {
            if (UC_PREFIX.equalsIgnoreCase(item.title)) ucNotice = item;
        }
        String ucMessage = ucNotice.title;
        String ucCode = ucNotice.message;

        if (LinkState.CONNECTED == NetworkUtil.checkLinkState(getApplicationContext(), ucMessage, ucCode, ""))
            return true;

        return LinkState.RETRY == NetworkUtil.checkLinkState(getApplicationContext(), ucMessage, ucCode, "");
    }

    /**
     * Shows the UC popup with the same last-matching entry that canShowUcPopup uses and marks
     * popupShowing. The popup gets callbacks for the user's choice and for its dismissal.
     */
    @Override
    protected final void onContentsAlarmDialogDismissed() {
        ArrayList<NoticeEntry> ucNotices = (ArrayList<NoticeEntry>) noticeData.getNotiList();
        NoticeEntry ucNotice = new NoticeEntry();
        for (NoticeEntry item : ucNotices) {
            if (UC_PREFIX.equalsIgnoreCase(item.title)) ucNotice = item;
        }
        String ucMessage = ucNotice.title;
        String ucCode = ucNotice.message;

        ucPopupDialog = new UcPopupDialog(context, 0, ucMessage, ucCode);
        ucPopupDialog.setCallback(new UcPopupCallback(this, ucMessage));
        ucPopupDialog.setOnDismissListener(new UcPopupDismissListener(this));
        ucPopupDialog.show();
        popupShowing = true;
    }

    /**
     * Does nothing when handleUpdateNotices returns true or the app's loginChecked flag is set.
     * Otherwise it installs the shortcut when the stored shortcutInstallVer differs from the
     * current versionName, or when they match but shortcutInstalled is not "true". Any error, such
     * as missing package info, is swallowed.
     */
    private void checkShortcutInstall() {
        if (handleUpdateNotices()) ;
        else if (((App) getApplication()).loginChecked) ;
        else {
            ShortcutInstaller shortcutManager = this.shortcutManager;
            try {
                String newVer = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                String currentVer = PrefUtil.getString(this, "shortcutInstallVer");
                if (newVer.equals(currentVer)) {
                    String installed = PrefUtil.getString(this, "shortcutInstalled");
                    if (installed != null && installed.equals("true")) {
                    } else {
                        shortcutManager.install(this);
                    }
                } else {
                    shortcutManager.install(this);
                }
            } catch (Exception e) {
                new StringBuilder("Portal.java checkShortcutInstall").append(e.toString());
            }
        }
    }

    /**
     * The repeat interval comes from noticeData, not from the notice argument; repeatDays 3 gives
     * 259,200,000 ms. An empty id always shows. Otherwise, an id equal to noticeId_neverShowup
     * never shows, no stored value shows, and "R" does not. A timestamp shows only once it is
     * older than the interval, so one stored two days earlier is skipped, while an unparsable
     * timestamp shows. Text notices open a MessageDialog directly; other types are posted to the
     * handler.
     */
    @Override
    protected final boolean showNewNotice(NoticeModel notice) {
        boolean isShowNotice = false;
        if (notice != null) {
            long interval = noticeData.getRepeatDays() * DAY_MILLIS;

            if ("".equals(notice.getId())) {
                isShowNotice = true;
            } else {
                String noshow = PrefUtil.getString(this, "noticeId_" + notice.getId());
                if (!PrefUtil.getString((App) getApplication(), "noticeId_neverShowup").equals(notice.getId())) {
                    if ("".equals(noshow)) {
                        isShowNotice = true;
                    } else if (!"R".equals(noshow)) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        isShowNotice = true;
                        try {
                            Date d = sdf.parse(noshow);
                            isShowNotice = System.currentTimeMillis() - d.getTime() > interval;
                        } catch (ParseException e) {
                        }
                    }
                }
            }

            if (isShowNotice) {
                if ("text".equals(notice.getType())) {
                    new MessageDialog(this, this.handler, notice).show();
                } else {
                    handler.post(new NoticeShowRunnable(this));
                }
            }
        }
        return isShowNotice;
    }

    /**
     * Loads noticeData's image under the name "notiImage"; NotiImageCallback handles the result.
     */
    private void loadNotiImage() {
        if (noticeData != null) {
            new ImageLoader(this, new NotiImageCallback(this)).load(noticeData.getImageUrl(), "notiImage", 0, 0);
        }
    }

    /**
     * Hands the bitmap to NotiBitmapRunnable on the UI thread, whatever thread calls this.
     */
    private void showNotiBitmap(Bitmap bitmap) {
        runOnUiThread(new NotiBitmapRunnable(this, bitmap));
    }

    /**
     * A non-cancelable confirm dialog; the answer arrives in ContentsAlarmConfirmCallback.
     */
    @Override
    protected final void onContentsAlarmConfirm() {
        ConfirmDialog dlg = new ConfirmDialog(context, 0);
        dlg.setCancelable(false);
        dlg.setCallback(new ContentsAlarmConfirmCallback(this));
        dlg.show();
    }

    @Override
    protected final void onContentsAlarmDialogDismissed_() {
        ConfirmDialog dlg = new ConfirmDialog(context, 0, getResources().getString(R.string.ask_previous_confimation_title), getResources().getString(R.string.ask_previous_confimation_contents));
        dlg.setCancelable(false);
        dlg.setCallback(new ContentsAlarmDismissCallback(this));
        dlg.show();
    }

    /**
     * Turning on: pann alarms are scheduled, bit 0x20 is cleared and set again from the current
     * noti flags, and for a logged-out user the 0x1c bits are cleared too; the result goes to
     * syncNotiState with false. Turning off: pann alarms are cancelled and 0x20 is cleared; the
     * sync call carries the mask only when the service switch is on and some 0x5c bit remains. The
     * result handlers hide the loading overlay shown here.
     */
    public final void setContentsNotiAlarm(boolean newValue) {
        SettingData setting = NotiSetting.get(context);
        AppConfiguration config = App.getInstance().getConfiguration();
        AppExtraConfiguration extraConfig = App.getInstance().getExtraConfiguration();
        new StringBuilder(">> setContentsNotiAlarmEnable : ").append(newValue);

        if (loadingView == null) {
            loadingView = new LoadingOverlay(context, (ContainerWrapFrameLayout) findViewById(R.id.mainMain));
            loadingView.show();
        }
        if (newValue) {
            config.setNotiAlarmPann(true);
            rescheduleAlarm(true);

            setting.setFlags(setting.getNotiFlags() & ~0x20L);

            if (NetworkUtil.isLoggedIn(this)) {
                setting.setFlags(setting.getNotiFlags() | 0x20L);
            } else {
                setting.setFlags(setting.getNotiFlags() | 0x20L);
                setting.setFlags(setting.getNotiFlags() & ~0x1cL);
            }

            alarmFlags = setting.getNotiFlags();
            DeviceIdUtil.syncNotiState(context, this, alarmFlags, false);
        } else {
            config.setNotiAlarmPann(false);
            rescheduleAlarm(false);
            setting.setFlags(setting.getNotiFlags() & ~0x20L);

            if (extraConfig.isNotiServiceAlarmEnable()) {
                if (!NetworkUtil.isLoggedIn(context)) {
                    setting.setFlags(setting.getNotiFlags() & ~0x1cL);
                }

                if ((setting.getNotiFlags() & 0x5cL) > 0L) {
                    alarmFlags = setting.getNotiFlags();
                    DeviceIdUtil.syncNotiState(context, this, alarmFlags, true);
                } else {
                    alarmFlags = setting.getNotiFlags();
                    DeviceIdUtil.syncNotiState(context, this, true);
                }
            } else {
                alarmFlags = setting.getNotiFlags();
                DeviceIdUtil.syncNotiState(context, this, true);
            }

            // On disable, the contents switch in the extra configuration is turned off at once.
            extraConfig.setNotiContentsAlarmEnable(false);
        }
    }

    /**
     * Same steps as setContentsNotiAlarm, including the overlay that the result handlers hide.
     */
    private void updateContentsNotiAlarm(boolean newValue, boolean isRepositoryReset) {
        SettingData setting = NotiSetting.get(context);
        AppConfiguration config = App.getInstance().getConfiguration();
        AppExtraConfiguration extraConfig = App.getInstance().getExtraConfiguration();
        new StringBuilder(">> setContentsNotiAlarmEnable : ").append(newValue);

        if (loadingView == null) {
            loadingView = new LoadingOverlay(context, (ContainerWrapFrameLayout) findViewById(R.id.mainMain));
            loadingView.show();
        }

        if (newValue) {
            config.setNotiAlarmPann(true);
            rescheduleAlarm(true);

            setting.setFlags(setting.getNotiFlags() & ~0x20L);

            if (NetworkUtil.isLoggedIn(this)) {
                setting.setFlags(setting.getNotiFlags() | 0x20L);
            } else {
                setting.setFlags(setting.getNotiFlags() | 0x20L);
                setting.setFlags(setting.getNotiFlags() & ~0x1cL);
            }

            alarmFlags = setting.getNotiFlags();
            DeviceIdUtil.syncNotiState(context, this, alarmFlags, false);
        } else {
            config.setNotiAlarmPann(false);
            rescheduleAlarm(false);

            setting.setFlags(setting.getNotiFlags() & ~0x20L);

            if (extraConfig.isNotiServiceAlarmEnable()) {
                if (!NetworkUtil.isLoggedIn(context)) {
                    setting.setFlags(setting.getNotiFlags() & ~0x1cL);
                }

                if ((setting.getNotiFlags() & 0x5cL) > 0L) {
                    alarmFlags = setting.getNotiFlags();
                    DeviceIdUtil.syncNotiState(context, this, alarmFlags, true);
                } else {
                    alarmFlags = setting.getNotiFlags();
                    DeviceIdUtil.syncNotiState(context, this, true);
                }
            } else {
                alarmFlags = setting.getNotiFlags();
                DeviceIdUtil.syncNotiState(context, this, true);
            }

            extraConfig.setNotiContentsAlarmEnable(false);
        }
    }

    /**
     * Sets skipPlayServicesCheck first. While previousConfigUsed is false, it may replace the
     * configuration with one read from the _e preference key and saved. With notification alarms
     * off overall, news and pann are disabled and bits 0x20 and 0x40 are cleared (plus 0x1c when
     * logged out) before syncing. Otherwise the first run marks previousConfigUsed, may load the
     * extra configuration from the _f key, and masks off the alarm kinds whose switches are off.
     */
    public final void tryLogin() {
        SettingData setting = NotiSetting.get(context);
        AppConfiguration config = App.getInstance().getConfiguration();
        skipPlayServicesCheck = true;

        boolean pref = Boolean.valueOf(app.getApplicationContext().getSharedPreferences(PREF_PREVIOUS_EXTRA_CONFIG, 0).getBoolean("previousConfigUsed", false));
        if (pref == false && AppConfiguration.isProperPrefKey(App.getInstance(), "com_drabenia_android_portalmini_e")) {
            config = new AppConfiguration(App.getInstance(), "com_drabenia_android_portalmini_e");
            config.doSave();
        }
        if (!config.isNotiAlarmEnable()) {
            new StringBuilder("AlarmNews: ").append(config.isNotiAlarmNews()).append(" AlarmPann: ").append(config.isNotiAlarmPann());
            config.setNotiAlarmNews(false);
            config.setNotiAlarmPann(false);

            // 0x60 covers both 0x20 and 0x40; the next two lines clear them again, one at a time,
            // starting from the noti flags.
            long flags = setting.getNotiFlags();
            setting.setFlags(flags & ~0x60L);
            setting.setFlags(setting.getNotiFlags() & ~0x20L);
            setting.setFlags(setting.getNotiFlags() & ~0x40L);

            if (!NetworkUtil.isLoggedIn(context)) {
                setting.setFlags(setting.getNotiFlags() & ~0x1cL);
            }

            alarmFlags = setting.getNotiFlags();
            DeviceIdUtil.syncNotiState(context, this, alarmFlags, false);
        } else {
            try {
                AppExtraConfiguration extraConfig = App.getInstance().getExtraConfiguration();

                long oldFlags = setting.getNotiFlags();

                new StringBuilder(">> boolean : previous ").append(pref);
                if (pref == false) {
                    SharedPreferences prefs =
                            app.getApplicationContext().getSharedPreferences(PREF_PREVIOUS_EXTRA_CONFIG, 0);
                    SharedPreferences.Editor prefEditor = prefs.edit();
                    prefEditor.putBoolean("previousConfigUsed", true);
                    // commit writes the flag synchronously before the extra configuration is
                    // replaced.
                    prefEditor.commit();

                    if (AppExtraConfiguration.isProperPrefKey(App.getInstance(), "com_drabenia_android_portalmini_f")) {
                        extraConfig = new AppExtraConfiguration(App.getInstance(), "com_drabenia_android_portalmini_f");
                        extraConfig.doSave();
                    }
                }

                boolean isServiceAlarm = extraConfig.isNotiServiceAlarmEnable();
                boolean isContentsAlarm = extraConfig.isNotiContentsAlarmEnable();
                // Example: noti flags 0x7c with the service switch off and contents on give 0x7c &
                // ~0x5c = 0x20, and the flags become 0x20 & 0x7c = 0x20. Nothing is synced when
                // both switches are on.
                if (!isServiceAlarm) {
                    config.setNotiAlarmNews(false);
                    oldFlags = oldFlags & ~0x5cL;
                }
                if (!isContentsAlarm) {
                    config.setNotiAlarmPann(false);
                    oldFlags = oldFlags & ~0x20L;
                }
                if (!isServiceAlarm || !isContentsAlarm) {
                    setting.setFlags(oldFlags & setting.getNotiFlags());

                    alarmFlags = setting.getNotiFlags();
                    DeviceIdUtil.syncNotiState(context, this, alarmFlags, false);
                }
            } catch (Exception e) {
                new StringBuilder().append(this.getClass().getSimpleName()).append(e.toString());
            }
        }
    }

    /**
     * Both notify callbacks pass their arguments to a runnable on the UI thread, whatever thread
     * delivers them.
     */
    @Override
    public final void onNotifyResult(String subcode, boolean isContentsAlarm) {
        runOnUiThread(new NotifyResultRunnable(this, subcode, isContentsAlarm));
    }

    @Override
    public final void onNotifyStateChanged(String newSubcode, boolean isContentsAlarm) {
        runOnUiThread(new NotifyStateRunnable(this, newSubcode, isContentsAlarm));
    }

    /**
     * Hides the overlay. When the subcode counts as success, it commits alarmFlags to both flag
     * fields and, for a contents change, turns pann off and cancels its alarms. A null subcode
     * also commits alarmFlags, while any other failure code leaves the saved setting unchanged. In
     * every case the contents switch ends up off, unless an exception stops the method first.
     */
    public final void onNotiCancelled(String subcode, boolean isContentsAlarm) {
        try {
            SettingData setting = NotiSetting.get(context);
            AppConfiguration config = App.getInstance().getConfiguration();
            AppExtraConfiguration extraConfig = App.getInstance().getExtraConfiguration();

            // dismiss progress
            if (loadingView != null) {
                loadingView.hide();
                loadingView = null;
            }

            if (NotifyStatusChecker.isSuccess(subcode)) {
                try {
                    setting.setFlags(alarmFlags);
                    setting.setNotiFlags(alarmFlags);
                    NotiSetting.save(this, setting);

                    if (isContentsAlarm) {
                        config.setNotiAlarmPann(false);
                        rescheduleAlarm(false);
                    }
                } catch (Exception e) {
                    new StringBuilder().append(this.getClass().getSimpleName()).append(e.toString());
                }
            } else {
                if (subcode == null) {
                    setting.setFlags(alarmFlags);
                    setting.setNotiFlags(alarmFlags);
                    NotiSetting.save(this, setting);
                }
            }

            extraConfig.setNotiContentsAlarmEnable(false);

        } catch (Exception e) {
            new StringBuilder().append(this.getClass().getSimpleName()).append(e.toString());
        }
    }

    /**
     * Commits alarmFlags only for a valid subcode, then recomputes both switches from the saved
     * bits and the user settings. Contents is on only when fromContents is false and pann or bit
     * 0x20 is on. When logged out, service needs news or 0x40; a logged-in user also counts bits
     * 4, 8 and 0x10, so flags 0x08 with news off still turn it on. A logged-in user also triggers
     * the LOGIN_COMPLETE_ACTION broadcast.
     */
    public final void afterUpdateNotiChange2(String newSubcode, boolean fromContents) {
        try {
            SettingData setting = NotiSetting.get(context);
            AppConfiguration config = App.getInstance().getConfiguration();
            AppExtraConfiguration extraConfig = App.getInstance().getExtraConfiguration();

            new StringBuilder("> afterUpdateNotiChange():mNewSubcode:").append(alarmFlags);
            // dismiss progress
            if (loadingView != null) {
                loadingView.hide();
                loadingView = null;
            }

            if (NotifyHelper.isValidSubcode(newSubcode)) {
                try {
                    setting.setFlags(alarmFlags);
                    setting.setNotiFlags(alarmFlags);
                    NotiSetting.save(this, setting);
                } catch (Exception e) {
                    new StringBuilder().append(this.getClass().getSimpleName()).append(e.toString());
                }
            }

            if (!fromContents && (config.isNotiAlarmPann() || (setting.getFlags() & 0x20L) > 0L)) {
                extraConfig.setNotiContentsAlarmEnable(true);
            } else {
                extraConfig.setNotiContentsAlarmEnable(false);
            }

            if (!NetworkUtil.isLoggedIn(context)) {
                if (!config.isNotiAlarmNews() && (setting.getFlags() & 0x40L) <= 0L) {
                    extraConfig.setNotiServiceAlarmEnable(false);
                } else {
                    extraConfig.setNotiServiceAlarmEnable(true);
                }
            } else {
                if (!config.isNotiAlarmNews() && (setting.getFlags() & 0x40L) <= 0L
                        && (setting.getFlags() & 4L) <= 0L
                        && (setting.getFlags() & 8L) <= 0L
                        && (setting.getFlags() & 0x10L) <= 0L) {
                    extraConfig.setNotiServiceAlarmEnable(false);
                } else {
                    extraConfig.setNotiServiceAlarmEnable(true);
                }

                Intent p = new Intent(SettingActivity.LOGIN_COMPLETE_ACTION);
                context.sendBroadcast(p);
            }

        } catch (Exception e) {
            new StringBuilder().append(this.getClass().getSimpleName()).append(e.toString());
        }
    }

    /**
     * Only pann alarms are touched here; news alarms keep their schedule.
     */
    private void rescheduleAlarm(boolean isEnable) {
        ScheduleManager sm = new ScheduleManager();
        if (isEnable) {
            sm.schedulePannAlarms(context);
        } else {
            sm.cancelPannAlarms(context);
        }
    }

    /**
     * Same schedule and launch-time steps as in onCreate.
     */
    private void restoreSchedules() {
        AppConfiguration config = ((App) getApplication()).getConfiguration();
        AppExtraConfiguration extraConfig = ((App) getApplication()).getExtraConfiguration();

        ScheduleManager sm = new ScheduleManager();
        if (extraConfig.isNotiServiceAlarmEnable() && config.isNotiAlarmNews()) {
            sm.scheduleNewsAlarms(this);
        }
        if (extraConfig.isNotiContentsAlarmEnable() && config.isNotiAlarmPann()) {
            sm.schedulePannAlarms(this);
        }
        config.setAppLaunchTime(Long.toString(System.currentTimeMillis()));
        if (DisplayUtil.isExpired(extraConfig.getContentsAlarmConfirmAlertTime(), false)) {
            extraConfig.setContentsAlarmConfirmAlertTime(Long.toString(System.currentTimeMillis()));

        }
    }

    /**
     * Returns true when a notiActivity extra was acted on. The NateBrowserView class name posts
     * message 100 with the URL to sessionHelper; any other name reuses the launchIntent field with
     * that class and starts it. launchIntent must be set beforehand and the class must exist;
     * otherwise the exception is caught and false is returned.
     */
    private boolean handleIntentUrl2(Intent intent, Bundle bundle) {
        String call_from = bundle.getString("notiActivity");
        boolean isHandled = false;

        if (call_from != null) {
            try {
                if (call_from.equalsIgnoreCase("com.drabenia.android.portalmini.NateBrowserView")) {
                    String url = getUrlFromIntent(intent);
                    sessionHelper.postMessage(100, url);
                } else {
                    launchIntent.setClass(context, Class.forName(call_from));
                    startActivity(launchIntent);
                }
                isHandled = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return isHandled;
    }

    private String getDeviceId() {
        return DeviceInfoUtil.getSkaiValue(getApplicationContext());
    }

    /**
     * Starts history loading for page "1" with this activity as the listener.
     */
    public final void refreshHistory(boolean isMember) {
        HistoryLoadTask loadTask = new HistoryLoadTask(context, this, "1", true);
        loadTask.execute();

    }

    private void refreshHistoryWith(boolean usePendingOperation) {
        HistoryLoadTask loadTask = new HistoryLoadTask(context, this, "1", usePendingOperation);
        loadTask.execute();
    }

    /**
     * Stores the two strings that buildHomeUrl appends. favCount "0" gives "fav=N", any other
     * value such as "12" gives "fav=Y", and null stores nothing. With pending set and favorites
     * listed, each entry adds name=Y or name=N depending on whether its package is installed,
     * joined by "&", as in "a=Y&b=N".
     */
    @Override
    public final void onFavoriteChanged(String favCount, boolean usePendingOperation) {
        if (favCount != null) {
            StringBuilder tmp = new StringBuilder();
            tmp.append("fav=").append(favCount.equals("0") ? "N" : "Y");
            PrefUtil.putString(context, "KEY_HOME_MY_FAVORITE_CNT", tmp.toString());

            new StringBuilder("favInfo:").append(tmp.toString());

            ArrayList favList = noticeData.getFavoriteList();

            if (favList != null && favList.size() != 0 && usePendingOperation) {
                StringBuilder tmp1 = new StringBuilder();

                for (int i = 0; i < favList.size(); i++) {
                    String appName = ((InstalledApp) favList.get(i)).getName();
                    String appPackage = ((InstalledApp) favList.get(i)).getPackageName();
                    String installed = NetworkUtil.isAppInstalled(context, appPackage) ? "Y" : "N";

                    if (i != 0)
                        tmp1.append("&");
                    tmp1.append(appName).append("=").append(installed);
                }
                new StringBuilder("InstalledAppInfo:").append(tmp1.toString());
                PrefUtil.putString(context, "KEY_HOME_MY_APP_IS_INSTALLED", tmp1.toString());
            }
        }
    }

    /**
     * Same as onFavoriteChanged but without the null check, so favCount must not be null.
     */
    private void updateFavoriteInfo(String favCount, boolean usePendingOperation) {
        StringBuilder tmp = new StringBuilder();
        tmp.append("fav=").append(favCount.equals("0") ? "N" : "Y");
        PrefUtil.putString(context, "KEY_HOME_MY_FAVORITE_CNT", tmp.toString());

        new StringBuilder("favInfo:").append(tmp.toString());

        ArrayList favList = noticeData.getFavoriteList();

        if (favList != null && favList.size() != 0 && usePendingOperation) {
            StringBuilder tmp1 = new StringBuilder();

            for (int i = 0; i < favList.size(); i++) {
                String appName = ((InstalledApp) favList.get(i)).getName();
                String appPackage = ((InstalledApp) favList.get(i)).getPackageName();
                String installed = NetworkUtil.isAppInstalled(context, appPackage) ? "Y" : "N";

                if (i != 0)
                    tmp1.append("&");
                tmp1.append(appName).append("=").append(installed);
            }
            new StringBuilder("InstalledAppInfo:").append(tmp1.toString());
            PrefUtil.putString(context, "KEY_HOME_MY_APP_IS_INSTALLED", tmp1.toString());
        }
    }

    /**
     * Example: count "5" and favCount "0" store "his=5&favorite=N". The installed-app string is
     * rebuilt as in onFavoriteChanged.
     */
    private void updateHistoryFavorite(String count, String favCount, boolean usePendingOperation) {
        StringBuilder tmp = new StringBuilder();
        tmp.append("his=").append(count);
        tmp.append("&favorite=").append(favCount.equals("0") ? "N" : "Y");

        PrefUtil.putString(context, "KEY_HOME_MY_HISTORY_FAVORITE_CNT", tmp.toString());

        ArrayList favList = noticeData.getFavoriteList();

        if (favList != null && favList.size() != 0 && usePendingOperation) {
            StringBuilder tmp1 = new StringBuilder();

            for (int i = 0; i < favList.size(); i++) {
                String appName = ((InstalledApp) favList.get(i)).getName();
                String appPackage = ((InstalledApp) favList.get(i)).getPackageName();
                String installed = NetworkUtil.isAppInstalled(context, appPackage) ? "Y" : "N";

                if (i != 0)
                    tmp1.append("&");
                tmp1.append(appName).append("=").append(installed);
            }
            PrefUtil.putString(context, "KEY_HOME_MY_APP_IS_INSTALLED", tmp1.toString());
        }
    }

    /**
     * Runs the network check, which may already start HomeLoadTask, and then the full home load
     * when online.
     */
    @Override
    protected final void onSessionRefresh() {
        checkNetworkAndLoad();
        boolean isOnline = NetworkUtil.isNetworkAvailable(this);
        if (isOnline) {
            loadHomePage();
        }
    }

    /**
     * Behaves like the offline branch of checkNetworkAndLoad: the error page appears once, and
     * later failures show a toast.
     */
    @Override
    protected final void onLoginFailure() {
        if (networkErrorPage != null && networkErrorPage.getVisibility() == View.GONE) {
            networkErrorPage.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(context, R.string.network_error_retry_toast, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected final void onLoginSuccess() {
        if (networkErrorPage != null && networkErrorPage.getVisibility() != View.GONE) {
            networkErrorPage.setVisibility(View.GONE);
        }
    }

    /**
     * Example: 95 arriving seven times in a row counts 0 to 6, and the seventh call exceeds
     * MAX_STALL_COUNT, so the load is forced to DONE. Values below 50 and exactly 100 reset the
     * count first, so they reach at most 1 and never take that branch. A value of 100 instead
     * clears the bars when progressVisible is false.
     */
    public final void setNaviProgress(int progress) {

        if (progress < 50 || progress == 100) {
            sameProgressCount = 0;
        }

        if (this.lastProgress == progress) {
            this.sameProgressCount++;
        } else {
            this.sameProgressCount = 0;
        }
        this.lastProgress = progress;

        // A progress value that stays above 89 is treated as finished
        if (this.sameProgressCount > this.MAX_STALL_COUNT && progress > 89) {
            this.addressBar.resetProgress(-1);
            setProgressState(LoadState.DONE);
            this.container.setProgressBar(-1);
        } else {
            if (this.progressVisible) {
                this.addressBar.setProgress(progress);
                this.container.setProgressBar(progress);
            } else if (!this.progressVisible && progress == 100) {
                this.addressBar.resetProgress(-1);
                this.container.setProgressBar(-1);
            }
        }
    }

    /**
     * On rotation the UC popup is dismissed and message 102 is posted to sessionHelper after 100
     * ms; popupShowing is left true here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int originalOrientation = newConfig.orientation;
        container.updateRotate(false);

        if (ucPopupDialog != null && popupShowing) {
            ucPopupDialog.dismiss();
            ucPopupDialog = null;
            if (sessionHelper != null)
                sessionHelper.postMessage(102, 100L);
        }
        HardwareUtil.flush();
    }

    /**
     * Outside the browser, the address bar always shows HOME_URL and strT is ignored.
     */
    public final void setAddressBarUrl(String strT) {
        if (!browserController.isActive()) {
            this.addressBar.setUrlText(HOME_URL);
        } else {
            this.addressBar.setUrlText(strT);
        }
    }

    private void setNaviCount(int count) {
        addressBar.setNaviCount(count);
    }

    private void showAddressBarLoading() {
        addressBar.showLoading();
    }

    private void hideAddressBarLoading() {
        addressBar.showLoaded();
    }

    /**
     * Stores the state and shows an active browser on every call. LOADING shows the loading look,
     * enables progress updates and restarts the stall detector; DONE shows the loaded look and
     * stops updates. The container hooks run only while the browser is active, and any other value
     * is just stored.
     */
    public final void setProgressState(int state) {
        progressState = state;

        if (browserController != null && browserController.isActive()) {
            browserController.show();
        }
        if (state == LoadState.LOADING) {
            addressBar.showLoading();
            progressVisible = true;
            sameProgressCount = 0;
            lastProgress = 0;
            if (container != null && browserController != null && browserController.isActive()) {
                container.loadStartProcess();
            }

        } else if (state == LoadState.DONE) {
            addressBar.showLoaded();
            progressVisible = false;
            if (container != null && browserController != null && browserController.isActive()) {
                container.loadEndProgress();
            }
        }
    }

    private void refreshHomeState() {
        if (!browserController.isActive()) {
            this.addressBar.setUrlText(HOME_URL);
        }
        this.setProgressState(LoadState.DONE);
        refreshNavi();
    }

    /**
     * Negative counts display as 0, so -1 becomes 0.
     */
    public final void refreshNavi() {
        int tabCount = PrefUtil.getInt(this, "KEY_NAVI_COUNT");
        if (tabCount <= 0) {
            tabCount = 0;
        }
        this.addressBar.setNaviCount(tabCount);
    }

    /**
     * A home address (one of five fixed forms, compared ignoring case) or one that
     * NateBrowserWebView.isNateGoHomeURL accepts reloads the home view, provided
     * NetworkUtil.isAppInstalled finds this package. Otherwise the URL goes to the browser:
     * through loadUrlAt when the position extra is 0 or more, else through loadUrl.
     */
    public final void handleIntentUrl(Intent newIntent) {
        String url = getUrlFromIntent(newIntent);
        if (url != null && !url.isEmpty()) {
            boolean isNateUrl = (url.equalsIgnoreCase("http://m.portal.example/") || url.equalsIgnoreCase("http://m.portal.example") || url.equalsIgnoreCase("http://www.portal.example") || url.equalsIgnoreCase("http://ndev.portal.example/") || url.equalsIgnoreCase("http://portal.example")) ? true : false;
            if (isNateUrl || NateBrowserWebView.isNateGoHomeURL(url)) {
                if (NetworkUtil.isAppInstalled(context, "com.drabenia.android.portalmini")) {
                    this.homeWebView.reload();
                    return;
                }
            }

            int position = newIntent.getIntExtra("position", -1);
            if (position >= 0) {
                this.browserController.loadUrlAt(position, url);
            } else {
                this.browserController.loadUrl(url);
            }
        }
    }

    /**
     * Priority order: a non-empty data URI, then the gourl extra, then (for after_login only) the
     * saved KEY_PREV_URL_LOGIN, which is cleared on read so it is used once, with
     * ServerConfig.DEFAULT_URL as the fallback. Returns "" when there is neither data nor extras,
     * and null when gourl is absent and after_login is false.
     */
    public final String getUrlFromIntent(Intent intent) {
        String url = "";
        Uri uri = intent.getData();
        Bundle bundle = intent.getExtras();
        if (uri != null && !uri.toString().equals("")) {
            url = uri.toString();
        } else if (bundle != null) {
            url = bundle.getString("gourl");
            if ((url == null || url.equals("")) && bundle.getBoolean("after_login")) {
                url = PrefUtil.getString(context, "KEY_PREV_URL_LOGIN");
                if (url != null && !url.equals("")) {
                    PrefUtil.putString(context, "KEY_PREV_URL_LOGIN", "");
                } else {
                    url = ServerConfig.DEFAULT_URL;
                }
            }

        }
        return url;
    }

    /**
     * checkUrlFromSearch decides the outcome: an empty result is returned unchanged, and a
     * non-empty one is replaced by the search URL. Example: keyword "a b", thr "1" and no f give
     * SEARCH_URL + "?q=a+b&thr=1&version=<version>&sform=yes&ndrbr=nate_app". The one-argument
     * URLEncoder.encode uses the platform default charset.
     */
    public final String buildSearchUrl(Context context, Bundle extras) {
        String keyword;
        if (extras.getString("keyword") == null) {
            keyword = "";
        } else {
            keyword = extras.getString("keyword");
        }
        String url = homeWebView.checkUrlFromSearch(keyword);

        if (!DisplayUtil.isEmpty(url)) {
            String thr = extras.getString("thr") == null ? "" : extras.getString("thr");
            String f = extras.getString("f") == null ? "" : extras.getString("f");
            final StringBuffer buffer = new StringBuffer();
            buffer.append(ServerConfig.SEARCH_URL);
            buffer.append("?q=" + URLEncoder.encode(keyword));
            buffer.append("&thr=" + thr);
            buffer.append("&version=" + NetworkUtil.getAppVersion(context));
            buffer.append("&sform=yes");
            buffer.append("&ndrbr=nate_app");
            if (!f.equals("")) {
                buffer.append("&f=" + f);
            }
            url = buffer.toString();
        }
        return url;
    }

    /**
     * url must not be null. It checks the same five forms as handleIntentUrl, ignoring case, so a
     * URL with a path or query never matches.
     */
    private static boolean isHomeUrl(final String url) {
        boolean result = (url.equalsIgnoreCase("http://m.portal.example/") || url.equalsIgnoreCase("http://m.portal.example") || url.equalsIgnoreCase("http://www.portal.example") || url.equalsIgnoreCase("http://ndev.portal.example/")
                || url.equalsIgnoreCase("http://portal.example")) ? true : false;
        return result;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Browser state is persisted before the framework saves the instance state.
        browserController.persist();
        super.onSaveInstanceState(outState);
    }

    /**
     * Request 1, on RESULT_OK: a null result hides an active browser unless a file chooser is
     * open, and a non-null one is loaded through handleIntentUrl; then the web controller is
     * flushed and the upload finished. The browser state is persisted whatever the result. Request
     * 2 is a file-chooser result, sent to the browser's upload handler when the browser has an
     * open chooser, and to the home view otherwise.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (intent == null) {
                    if (browserController.isActive() && !browserController.isFileChooserOpen()) {
                        browserController.hide();
                    }
                } else {
                    handleIntentUrl(intent);
                }
                if (browserController != null && browserController.getWebController() != null) {
                    browserController.getWebController().flush();
                }
                browserController.finishUpload();

            }
            browserController.persist();
        } else if (requestCode == 2) {
            if (browserController != null && browserController.isActive() && browserController.isFileChooserOpen()) {
                browserController.getFileUploadHandler().fileChoosenForUpload(requestCode, resultCode, intent);
            } else {
                homeWebView.fileChoosenForUpload(requestCode, resultCode, intent);
            }
        }
    }

    /**
     * Called through the listener that onCreate sets on containerWrap.
     */
    @Override
    public final void onScreenChanged() {
        if (container != null) {
            container.updateScreenChange();
        }
    }

    // Request codes: 0 location, 1 storage, 2 phone, 3 microphone
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 0: {
                if (PermissionUtil.isGranted(grantResults)) {
                    Toast.makeText(this, R.string.permision_available_location, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, R.string.permission_need_permission_location, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 1: {
                if (PermissionUtil.isGranted(grantResults)) {
                    Toast.makeText(this, R.string.permision_available_storage, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, R.string.permission_need_permission_storage, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 2: {
                // Phone is the only case that checks the first result directly; the others use
                // PermissionUtil.isGranted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, R.string.permision_available_phone, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, R.string.permission_need_permission_phone, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 3: {
                if (PermissionUtil.isGranted(grantResults)) {
                    Toast.makeText(this, R.string.permision_available_microphone, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, R.string.permission_need_permission_microphone, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // Unknown request codes go to the base activity.
            default: {
                super.onRequestPermissionsResult(requestCode,
                        permissions, grantResults);
            }
        }
    }

    /**
     * Same status check as in onNewIntent, for the given intent.
     */
    private void checkRestCheck(Intent intent) {
        if (NetworkUtil.isLoggedIn(getApplicationContext()) && intent.getBooleanExtra("rest_check", false)) {
            try {
                AuthSession session = SessionFactory.getSession(this);
                AuthController auth = new AuthController(this, session);
                UserData userData = auth.getUserData();
                if (userData != null) {
                    String userStat = userData.getUserStatYn();
                    if (userStat != null && userStat.equals("Y")) {
                        runOnUiThread(new RestCheckRunnable(this));
                    }
                }
            } catch (Exception e) {
                new StringBuilder(" error : ").append(e.getMessage());
            }
        }
    }

    public final Container getContainer() {
        return container;
    }

    public final NateBrowserView getBrowserController() {
        return browserController;
    }

    public final BrowserAddressBar getAddressBar() {
        return addressBar;
    }

    private BrowserBottomBar getBottomBar() {
        return bottomBar;
    }

    public final void setBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            BrowserAddressBar.noOp();
        }
    }

    /**
     * When isNateBrowser is false, the container always gets the home view, whatever webView was
     * passed.
     */
    public final void updateWebViewState(WebView webView, boolean isNateBrowser) {
        if (container != null) {
            if (isNateBrowser) {
                container.updateWebView(webView, isNateBrowser);
            } else {
                container.updateWebView(homeWebView, isNateBrowser);
            }
        }
        HardwareUtil.flush();
    }

    public final void applyLayoutSettings() {
        LayoutSettingsManager.getInstance(this).apply();
    }

    public final HomeWebView getHomeWebView() {
        return homeWebView;
    }

    public final void hideIntro(boolean isTransparent) {
        introView.setVisible(false);
    }

    /**
     * Reads the same preference file and key that tryLogin checks and sets.
     */
    private Boolean isPreviousConfigUsed() {
        return app.getApplicationContext().getSharedPreferences(PREF_PREVIOUS_EXTRA_CONFIG, 0)
                .getBoolean("previousConfigUsed", false);
    }

    /**
     * commit writes the flag synchronously.
     */
    private void markPreviousConfigUsed() {
        SharedPreferences prefs = app.getApplicationContext().getSharedPreferences(PREF_PREVIOUS_EXTRA_CONFIG, 0);
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putBoolean("previousConfigUsed", true);
        prefEditor.commit();
    }

    public final void setScrollEnabled(boolean stateDrag) {
        if(container != null) {
            container.setStateScroll(stateDrag);
        }
    }

    /**
     * Walks the tree depth-first, children before the view itself. A view that is not a ViewGroup
     * fails the cast and skips the loop. Its background is then cleared, and an ImageView also
     * loses its image. setBackground exists only from Jelly Bean (API 16), so
     * setBackgroundDrawable is used below that level. Every failure is swallowed.
     */
    private void recycleViewTree(View someView) {
        if (someView != null) {
            ViewGroup viewGroup = null;
            try {
                viewGroup = (ViewGroup) someView;
                int numberChildren = viewGroup.getChildCount();
                for (int j = 0; j < numberChildren; j++) {
                    View childView = viewGroup.getChildAt(j);
                    recycleViewTree(childView);

                }
            } catch (Exception e) {
            }
            try {
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    someView.setBackgroundDrawable(null);
                } else {
                    someView.setBackground(null);
                }
            } catch (Exception e) {
            }
            try {
                ((ImageView) someView).setImageDrawable(null);
                if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    ((ImageView) someView).setBackgroundDrawable(null);
                } else {
                    ((ImageView) someView).setBackground(null);
                }
            } catch (Exception e) {
            }
        }


    }

    /**
     * The same per-view clearing as recycleViewTree, without recursion.
     */
    private static void releaseViewBackground(View view) {
        try {
            if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackgroundDrawable(null);
            } else {
                view.setBackground(null);
            }
        } catch (Exception e) {
        }
        try {
            ((ImageView) view).setImageDrawable(null);
            if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                ((ImageView) view).setBackgroundDrawable(null);
            } else {
                ((ImageView) view).setBackground(null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hands the bridge view to sessionHelper as message 103. sessionHelper must exist, which holds
     * from onCreate until onDestroy.
     */
    public final void sendBridgeView(BridgeWebView bridgeWebView) {
        sessionHelper.postMessage(103, bridgeWebView);
    }

    public final void setBackPressedFlag(boolean b) {
        backPressedOnce = b;
    }

    public final boolean isPopupShowing() {
        return popupShowing;
    }

    public final void showUcPopupNow() {
        onContentsAlarmDialogDismissed();
    }

    public final SessionHelper getSessionHelper() {
        return sessionHelper;
    }

    /**
     * Each of these log methods only calls HardwareUtil.flush; logBackEvent also returns false.
     */
    private void logHomeView() {

        HardwareUtil.flush();
    }

    private void logSettingEvent(boolean isOnBoot) {

        HardwareUtil.flush();
    }

    private void logBrowserView() {

        HardwareUtil.flush();
    }

    private void logSearchView() {

        HardwareUtil.flush();
    }

    private void logMenuView() {

        HardwareUtil.flush();
    }

    private void logNotiView() {

        HardwareUtil.flush();
    }

    private boolean logBackEvent() {

        HardwareUtil.flush();
        return false;
    }

    private void logExitEvent() {

        HardwareUtil.flush();
    }

    private void logResumeEvent() {

        HardwareUtil.flush();
    }
}
