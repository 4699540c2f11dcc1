/*
 * Builds the browser settings screen. It reads stored browser flags from BrowserPreferences into
 * five check icons, flips a flag and its icon on each tap, and offers rows to clear cache, cookies
 * or all web data, to check or reset this app as the default web-link handler, to open the
 * accessibility screen and to restore defaults. The clear rows open a confirm dialog, and
 * clearData removes data by type code, walking the WebViews of the shared BrowserManager up to the
 * window count captured in onCreate. Clearing cookies can start a LoginCheckTask that is handed
 * this activity, which implements the BrowserMenuListener callbacks. onCreate registers the
 * activity with BrowserPreferences and onDestroy clears that registration.
 */
package com.drabenia.android.portalmini.my.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebIconDatabase;
import android.webkit.WebViewDatabase;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.drabenia.android.browser.BrowserManager;
import com.drabenia.android.browser.BrowserPreferences;
import com.drabenia.android.common.util.ActionLogger;
import com.drabenia.android.common.util.PermissionUtil;
import com.drabenia.android.notify.DeviceIdUtil;
import com.drabenia.android.portalmini.NateBaseActivity;
import com.drabenia.android.portalmini.R;
import com.drabenia.android.portalmini.LoginCheckTask;
import com.drabenia.android.portalmini.BrowserMenuListener;
import com.drabenia.android.portalmini.tracking.NetworkUtil;
import com.drabenia.android.portalmini.my.setting.layout.LayoutSettingsManager;
import com.drabenia.android.portalmini.my.setting.accessibility.AccessibilityActivity;
import com.sollara.infra.auth.login.AuthController;
import com.sollara.infra.auth.session.AuthConfig;
import com.sollara.infra.auth.session.AuthSession;

/**
 * 설정 > 브라우저 설정 관련 화면 처리
 */
@SuppressWarnings("deprecation")
public class SettingBrowserSetting extends NateBaseActivity implements View.OnClickListener, BrowserMenuListener {

    /**
     * Set to this activity in onCreate, and dialogs, toasts, logging and package-manager lookups
     * go through it, so it is null only before onCreate has run.
     */
    Context context = null;

    /**
     * Static, so it is shared by every instance of this screen and by the static
     * clearWebViewCaches. Both statics are assigned in onCreate, and the clear methods index
     * WebViews from 0 to windowCount - 1, so they depend on onCreate having run first.
     */
    static BrowserManager browserManager = null;
    static int windowCount = 0;
    /**
     * These act as switch case labels in showClearConfirmDialog and clearData. They must stay
     * compile-time constants and distinct values.
     */
    private final int clearCacheRequestCode = 1001;
    private final int clearCookieRequestCode = 1003;
    private final int clearAllRequestCode = 1004;

    /**
     * Check icons of the five toggle rows. Each icon also gets its own click listener, so a tap on
     * the icon or on its row reaches the same onClick case.
     */
    private ImageView javascriptCheckView;
    private ImageView popupCheckView;
    private ImageView geolocationCheckView;
    private ImageView searchCheckView;
    private ImageView pullToRefreshCheckView;

    private final int checkOnIconRes = R.drawable.set_check_on_icon;
    private final int checkOffIconRes = R.drawable.set_check_off_icon;

    /**
     * Modes of showDefaultBrowserDialog. 2001 shows the info text and set button when no app is
     * the default, and 2002 shows the fail text and delete button when another app is the default.
     * Any other value makes that method return without showing anything.
     */
    private final int defaultBrowserSetCode = 2001;
    private final int defaultBrowserFailCode = 2002;

    /**
     * Created on first use by showDefaultBrowserDialog and reused afterwards. onPause dismisses it
     * if it is showing.
     */
    Dialog defaultBrowserDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, which look up views inside
        // it.
        setContentView(R.layout.setting_browser);
        context = this;
        browserManager = BrowserManager.getInstance();
        // Captured once here, so web windows opened after this screen is created are outside the
        // clearing loops' range.
        windowCount = browserManager.getWindowCount();

        ((ViewGroup) findViewById(R.id.setting_browser_clear_cache_layout)).setOnClickListener(this);
        ((ViewGroup) findViewById(R.id.setting_browser_clear_cookies_layout)).setOnClickListener(this);
        ((ViewGroup) findViewById(R.id.setting_browser_clear_all_layout)).setOnClickListener(this);

        ((ViewGroup) findViewById(R.id.setting_browser_enable_javascript_layout)).setOnClickListener(this);
        ((ViewGroup) findViewById(R.id.setting_browser_enable_open_popup_layout)).setOnClickListener(this);
        ((ViewGroup) findViewById(R.id.setting_browser_enable_geolocation_layout)).setOnClickListener(this);
        ((ViewGroup) findViewById(R.id.setting_browser_enable_search_layout)).setOnClickListener(this);        
        ((ViewGroup) findViewById(R.id.setting_browser_enable_pulltorefresh)).setOnClickListener(this);
        
        javascriptCheckView = (ImageView) findViewById(R.id.setting_browser_enable_javascript_cb_view);
        popupCheckView = (ImageView) findViewById(R.id.setting_browser_enable_open_popup_cb_view);
        geolocationCheckView = (ImageView) findViewById(R.id.setting_browser_enable_geolocation_cb_view);
        searchCheckView = (ImageView) findViewById(R.id.setting_browser_enable_search_cb_view);
        pullToRefreshCheckView = (ImageView) findViewById(R.id.setting_browser_enable_pulltorefresh_cb_view);
        
        javascriptCheckView.setOnClickListener(this);
        popupCheckView.setOnClickListener(this);
        geolocationCheckView.setOnClickListener(this);
        searchCheckView.setOnClickListener(this);
        pullToRefreshCheckView.setOnClickListener(this);

        ((ViewGroup) findViewById(R.id.setting_browser_set_default_browser_layout)).setOnClickListener(this);
        ((ViewGroup) findViewById(R.id.setting_browser_set_accessibility_layout)).setOnClickListener(this);
        ((ViewGroup) findViewById(R.id.setting_browser_set_default_all_layout)).setOnClickListener(this);

        // Below API level 14 the accessibility row is hidden, so its click case cannot be reached
        // there.
        if (android.os.Build.VERSION.SDK_INT < 14) {
            ((ViewGroup) findViewById(R.id.setting_browser_set_accessibility_layout)).setVisibility(View.GONE);
        }

        // The default-browser row is hidden only when this string resource is exactly "0"; any
        // other value leaves it visible.
        String preLoadEnabled = getResources().getString(R.string.STATISTICS_PRELOAD_CODE);

        if (preLoadEnabled != null && preLoadEnabled.equals("0")) {
            ((ViewGroup) findViewById(R.id.setting_browser_set_default_browser_layout)).setVisibility(View.GONE);
        }

        // Each getter here gets the same boolean that the reset-all row later stores for that key:
        // true for JavaScript, pop-ups and pull-to-refresh, and false for geolocation and search.
        if (javascriptCheckView != null) {
            boolean isEnabled = BrowserPreferences.getInstance().isJavaScriptEnabled(true);
            setCheckIcon(javascriptCheckView, isEnabled);
        }

        if (popupCheckView != null) {
            boolean isEnabled = BrowserPreferences.getInstance().isOpenPopupEnabled(true);
            setCheckIcon(popupCheckView, isEnabled);
        }

        if (geolocationCheckView != null) {
            boolean isEnabled = BrowserPreferences.getInstance().isGeolocationEnabled(false);
            setCheckIcon(geolocationCheckView, isEnabled);
        }

        if (searchCheckView != null) {
            boolean isEnabled = BrowserPreferences.getInstance().isSearchEnabled(false);
            setCheckIcon(searchCheckView, isEnabled);
            // The search flag also drives LayoutSettingsManager through setTextAutoSizing, so that
            // manager is enabled or disabled to match the stored flag each time the screen is
            // created.
            setTextAutoSizing(isEnabled);
        }
        
        if (pullToRefreshCheckView != null) {
            setCheckIcon(pullToRefreshCheckView, BrowserPreferences.getInstance().isPullToRefreshEnabled(true));
        }

        // Registers this activity with BrowserPreferences; onDestroy passes null to drop it again.
        BrowserPreferences.getInstance().setActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On runtime-permission devices, turn geolocation off when the permission is missing
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if (BrowserPreferences.getInstance().isGeolocationPermissionDenied()) {
                savePreference("pref_enable_geolocation", false);
                setCheckIcon(geolocationCheckView, false);
            }
        }
    }

    @Override
    protected void onPause() {
        // Dismissing here keeps the reused default-browser dialog from staying up after the
        // activity leaves the foreground. It appears again only after another tap on the row.
        if (defaultBrowserDialog != null && defaultBrowserDialog.isShowing()) {
            defaultBrowserDialog.dismiss();
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so BrowserPreferences no longer holds this activity once
        // it is destroyed.
        BrowserPreferences.getInstance().setActivity((Activity) null);
        super.onDestroy();
    }

    /**
     * Repeats the listener wiring, view lookups and row hiding that onCreate does inline, without
     * reading any stored flags.
     */
    private void initViews() {
        ((ViewGroup) findViewById(R.id.setting_browser_clear_cache_layout)).setOnClickListener(this);
        ((ViewGroup) findViewById(R.id.setting_browser_clear_cookies_layout)).setOnClickListener(this);
        ((ViewGroup) findViewById(R.id.setting_browser_clear_all_layout)).setOnClickListener(this);

        ((ViewGroup) findViewById(R.id.setting_browser_enable_javascript_layout)).setOnClickListener(this);
        ((ViewGroup) findViewById(R.id.setting_browser_enable_open_popup_layout)).setOnClickListener(this);
        ((ViewGroup) findViewById(R.id.setting_browser_enable_geolocation_layout)).setOnClickListener(this);
        ((ViewGroup) findViewById(R.id.setting_browser_enable_search_layout)).setOnClickListener(this);
        ((ViewGroup) findViewById(R.id.setting_browser_enable_pulltorefresh)).setOnClickListener(this);

        javascriptCheckView = (ImageView) findViewById(R.id.setting_browser_enable_javascript_cb_view);
        popupCheckView = (ImageView) findViewById(R.id.setting_browser_enable_open_popup_cb_view);
        geolocationCheckView = (ImageView) findViewById(R.id.setting_browser_enable_geolocation_cb_view);
        searchCheckView = (ImageView) findViewById(R.id.setting_browser_enable_search_cb_view);
        pullToRefreshCheckView = (ImageView) findViewById(R.id.setting_browser_enable_pulltorefresh_cb_view);

        javascriptCheckView.setOnClickListener(this);
        popupCheckView.setOnClickListener(this);
        geolocationCheckView.setOnClickListener(this);
        searchCheckView.setOnClickListener(this);
        pullToRefreshCheckView.setOnClickListener(this);

        ((ViewGroup) findViewById(R.id.setting_browser_set_default_browser_layout)).setOnClickListener(this);
        ((ViewGroup) findViewById(R.id.setting_browser_set_accessibility_layout)).setOnClickListener(this);
        ((ViewGroup) findViewById(R.id.setting_browser_set_default_all_layout)).setOnClickListener(this);

        if (android.os.Build.VERSION.SDK_INT < 14) {
            ((ViewGroup) findViewById(R.id.setting_browser_set_accessibility_layout)).setVisibility(View.GONE);
        }

        String preLoadEnabled = getResources().getString(R.string.STATISTICS_PRELOAD_CODE);

        if (preLoadEnabled != null && preLoadEnabled.equals("0")) {
            ((ViewGroup) findViewById(R.id.setting_browser_set_default_browser_layout)).setVisibility(View.GONE);
        }
    }

    /**
     * Hides the accessibility row below API level 14 and the default-browser row when the preload
     * string is "0", the same two rules onCreate applies.
     */
    private void hideUnavailableMenus() {
        if (android.os.Build.VERSION.SDK_INT < 14) {
            ((ViewGroup) findViewById(R.id.setting_browser_set_accessibility_layout)).setVisibility(View.GONE);
        }

        String preLoadEnabled = getResources().getString(R.string.STATISTICS_PRELOAD_CODE);

        if (preLoadEnabled != null && preLoadEnabled.equals("0")) {
            ((ViewGroup) findViewById(R.id.setting_browser_set_default_browser_layout)).setVisibility(View.GONE);
        }
    }

    /**
     * Reads the five stored flags and redraws their icons the same way onCreate does. A null check
     * view is skipped rather than dereferenced.
     */
    private void loadCheckStates() {
        if (javascriptCheckView != null) {
            boolean isEnabled = BrowserPreferences.getInstance().isJavaScriptEnabled(true);
            setCheckIcon(javascriptCheckView, isEnabled);
        }

        if (popupCheckView != null) {
            boolean isEnabled = BrowserPreferences.getInstance().isOpenPopupEnabled(true);
            setCheckIcon(popupCheckView, isEnabled);
        }

        if (geolocationCheckView != null) {
            boolean isEnabled = BrowserPreferences.getInstance().isGeolocationEnabled(false);
            setCheckIcon(geolocationCheckView, isEnabled);
        }

        if (searchCheckView != null) {
            boolean isEnabled = BrowserPreferences.getInstance().isSearchEnabled(false);
            setCheckIcon(searchCheckView, isEnabled);
            setTextAutoSizing(isEnabled);
        }

        if (pullToRefreshCheckView != null) {
            setCheckIcon(pullToRefreshCheckView, BrowserPreferences.getInstance().isPullToRefreshEnabled(true));
        }
    }

    /**
     * Picks the on or off drawable and stores the state as a Boolean tag, so the view itself
     * carries what it shows. Example: isChecked false sets set_check_off_icon and the tag
     * Boolean.FALSE.
     */
    private static void setCheckIcon(View checkView, boolean isChecked) {
        int resId;
        if (isChecked) {
            resId = R.drawable.set_check_on_icon;
        } else {
            resId = R.drawable.set_check_off_icon;
        }

        checkView.setBackgroundResource(resId);
        checkView.setTag(isChecked);
    }

    @Override
    public void onClick(View v) {
        // Each toggle case reads the stored flag, not the icon, and writes its negation, so the
        // preference decides the new state. Example: if pref_enable_open_popup reads true, a tap
        // stores false and shows the off icon.
        boolean isChecked;
        switch (v.getId()) {
        // The three clear rows only open a confirm dialog; no data is removed here.
        case R.id.setting_browser_clear_cache_layout:
            showClearConfirmDialog(clearCacheRequestCode);
            ActionLogger.log(context, "SET42");
            break;

        case R.id.setting_browser_clear_cookies_layout:
            showClearConfirmDialog(clearCookieRequestCode);
            ActionLogger.log(context, "SET44");
            break;

        case R.id.setting_browser_clear_all_layout:
            showClearConfirmDialog(clearAllRequestCode);
            ActionLogger.log(context, "SET45");
            break;

        // The row id and the icon id share a case, so either tap toggles the same flag exactly
        // once.
        case R.id.setting_browser_enable_javascript_layout:
        case R.id.setting_browser_enable_javascript_cb_view:
            isChecked = BrowserPreferences.getInstance().isJavaScriptEnabled(true);

            savePreference("pref_enable_javascript", !isChecked);
            setCheckIcon(javascriptCheckView, !isChecked);
            ActionLogger.log(context, "SET46");
            break;

        case R.id.setting_browser_enable_open_popup_layout:
        case R.id.setting_browser_enable_open_popup_cb_view:
            isChecked = BrowserPreferences.getInstance().isOpenPopupEnabled(true);

            savePreference("pref_enable_open_popup", !isChecked);
            setCheckIcon(popupCheckView, !isChecked);
            ActionLogger.log(context, "SET47");
            break;

        case R.id.setting_browser_enable_geolocation_layout:
        case R.id.setting_browser_enable_geolocation_cb_view:
            isChecked = BrowserPreferences.getInstance().isGeolocationEnabled(false);

            savePreference("pref_enable_geolocation", !isChecked);
            setCheckIcon(geolocationCheckView, !isChecked);
            ActionLogger.log(context, "SET48");
            break;

        // Besides its own flag, the search toggle switches LayoutSettingsManager to the new value
        // through setTextAutoSizing.
        case R.id.setting_browser_enable_search_layout:
        case R.id.setting_browser_enable_search_cb_view:
            isChecked = BrowserPreferences.getInstance().isSearchEnabled(false);

            savePreference("pref_enable_search", !isChecked);
            setCheckIcon(searchCheckView, !isChecked);
            setTextAutoSizing(!isChecked);
            ActionLogger.log(context, "SET52");
            break;
            
        case R.id.setting_browser_enable_pulltorefresh:
        case R.id.setting_browser_enable_pulltorefresh_cb_view:
        	isChecked = BrowserPreferences.getInstance().isPullToRefreshEnabled(true);

        	savePreference("pref_enable_pull_to_refresh", !isChecked);
        	setCheckIcon(pullToRefreshCheckView, !isChecked);
        	ActionLogger.log(context, "SET57");
        	break;

        case R.id.setting_browser_set_default_browser_layout:
            // Asks which activity would open a plain http link, matching only default-capable
            // activities, to learn whether a default browser is set and which package owns it.
            PackageManager pm = context.getPackageManager();
            Intent filter = new Intent(Intent.ACTION_VIEW);
            filter.setData(Uri.parse("http://m.sample.example"));
            ResolveInfo defaultActivity = pm.resolveActivity(filter, PackageManager.MATCH_DEFAULT_ONLY);
            boolean isDefaultApp;

            // 1. "android" 인 경우 default 앱이 없으므로 선택시 목록이 보인다.
            // 2. packageName이 AndroidManifest에 설정된 이름인 경우 default가 설정되었을때 이 이름으로 반환된다. 
            if ("android".equals(defaultActivity.activityInfo.packageName)) {
                isDefaultApp = false;
            } else {
                isDefaultApp = true;
            }

            // Three outcomes. If this app is already the default, only a toast appears. If another
            // package is the default, the dialog opens in fail mode with that app's ResolveInfo.
            // If there is no default yet, the dialog opens in set mode.
            if (isDefaultApp) {
                if (defaultActivity.activityInfo.packageName.equals(getPackageName())) {
                    Toast.makeText(context, R.string.setting_browser_set_default_browser_already_set, Toast.LENGTH_SHORT).show();
                } else {
                    showDefaultBrowserDialog(defaultBrowserFailCode, defaultActivity);
                }
            } else {
                showDefaultBrowserDialog(defaultBrowserSetCode, defaultActivity);
            }
            ActionLogger.log(context, "SET49");
            break;

        case R.id.setting_browser_set_accessibility_layout:
            Intent i = new Intent(this, AccessibilityActivity.class);
            startActivity(i);
            ActionLogger.log(context, "SET53");
            break;

        // Restores the five toggles to true, true, false, false and true, turns
        // LayoutSettingsManager off, stores a text size of 100 and pref_layout_text_autosizing
        // true, and shows a finished toast.
        case R.id.setting_browser_set_default_all_layout:
            setCheckIcon(javascriptCheckView, true);
            setCheckIcon(popupCheckView, true);
            setCheckIcon(geolocationCheckView, false);
            setCheckIcon(searchCheckView, false);
            setCheckIcon(pullToRefreshCheckView, true);

            savePreference("pref_enable_javascript", true);
            savePreference("pref_enable_open_popup", true);
            savePreference("pref_enable_geolocation", false);
            savePreference("pref_enable_search", false);
            savePreference("pref_enable_pull_to_refresh", true);
            setTextAutoSizing(false);
            
            // clearPackagePreferredActivities only removes defaults owned by the calling package,
            // so defaults held by other browsers stay in place.
            context.getPackageManager().clearPackagePreferredActivities(context.getPackageName());
            BrowserPreferences.getInstance().putInt("pref_accessibility_text_size", 100);
            savePreference("pref_layout_text_autosizing", true);
            Toast.makeText(context, R.string.setting_browser_set_default_all_finished, Toast.LENGTH_SHORT).show();
            ActionLogger.log(this, "SET56");
            break;
        }
    }

    /**
     * Builds a confirm dialog whose title and message depend on the request code. An unknown code
     * returns before pendingClearType or the showing flag change.
     */
    private void showClearConfirmDialog(int type) {
        // Only one confirm dialog at a time
        if (!clearDialogShowing) {
            StringBuilder sb = new StringBuilder();
            AlertDialog alertDialog;
            String title = null;
            switch (type) {
            case clearCacheRequestCode:
                title = "캐시";
                sb.append(getResources().getString(R.string.setting_browser_clear_delete_cache));
                break;
            case clearCookieRequestCode:
                title = "쿠키";
                sb.append(getResources().getString(R.string.setting_browser_clear_delete_cookie));
                break;
            case clearAllRequestCode:
                title = "전체 데이터";
                sb.append(getResources().getString(R.string.setting_browser_clear_delete_all));
                break;
            default:
                return;
            }
            
            // Stored on the activity before the dialog appears, because the button listeners are
            // given only this activity and not the code.
            pendingClearType = type;
            alertDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(sb.toString()).setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(R.string.setting_browser_clear_yes, new ConfirmClearListener(this)).setNegativeButton(R.string.setting_browser_clear_no, new CancelClearListener(this))
                    .create();
           
           
            alertDialog.show();
            // Set right after show, and it blocks any further confirm dialog while true. This
            // class only ever sets it to true, so clearing it is left to the dialog listeners that
            // receive this activity.
            clearDialogShowing = true;
            // Covers cancelling by the back key or an outside touch, which reaches neither button
            // listener.
            alertDialog.setOnCancelListener(new ClearDialogCancelListener(this));
        }
    }
    
    /**
     * Code of the clear awaiting confirmation: 1001, 1003 or 1004 once a dialog has been shown.
     */
    int pendingClearType;
    boolean clearDialogShowing = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 is handled here, and other codes go to the base activity. When the
        // results are not all granted, the geolocation flag and icon are forced off along with the
        // toast.
        switch (requestCode) {
        case 0:
            if (PermissionUtil.isAllGranted(grantResults)) {
                Toast.makeText(SettingBrowserSetting.this , R.string.permision_available_location , Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(SettingBrowserSetting.this, R.string.permission_need_permission_location, Toast.LENGTH_SHORT).show();

                savePreference("pref_enable_geolocation", false);
                setCheckIcon(geolocationCheckView, false);

            }
            break;

        default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Clears first, then picks the matching toast in a second switch. An unknown code returns from
     * the first chain, so no data is removed and no toast is shown. Example: 1004 clears every
     * WebView cache and the icon database, removes cookies (possibly starting a login check),
     * clears geolocation grants and each window's form data plus the WebViewDatabase, then shows
     * the all-data toast.
     */
    private void clearData(int type) {
        if (type == clearCacheRequestCode) {
            clearWebViewCaches();
            
        } else if (type == clearCookieRequestCode) {
            clearCookies();
            
        } else if (type == clearAllRequestCode) {
            clearWebViewCaches();
            
            clearCookies();

            GeolocationPermissions.getInstance().clearAll();
            for (int i = 0; i < windowCount; i++) {
                browserManager.getWebView(i).clearFormData();
            }
            WebViewDatabase.getInstance(this).clearFormData();
 
        } else {
            return;
        }
        StringBuilder toastMessage = new StringBuilder();
        switch (type) {
        case clearCacheRequestCode:
            toastMessage.append(getResources().getString(R.string.setting_browser_clear_finished_to_delete_cache));
            break;
        case clearCookieRequestCode:
            toastMessage.append(getResources().getString(R.string.setting_browser_clear_finished_to_delete_cookie));
            break;
        case clearAllRequestCode:
            toastMessage.append(getResources().getString(R.string.setting_browser_clear_finished_to_delete_all));
            break;
        default:
            return;
        }
        Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();

    }

    /**
     * clearCache(true) clears each WebView's in-memory cache and its disk cache files. With
     * windowCount 3 it visits getWebView(0), (1) and (2).
     */
    static void clearWebViewCaches() {
        for (int i = 0; i < windowCount; i++) {
            browserManager.getWebView(i).clearCache(true);
        }

        // Favicons are held in WebIconDatabase, apart from the WebView caches, so they are removed
        // separately.
        WebIconDatabase.getInstance().removeAllIcons();
    }

    /**
     * Removes every cookie and then, only when NetworkUtil reports a network, starts a
     * LoginCheckTask, passing this activity, which implements the BrowserMenuListener callbacks
     * below.
     */
    final void clearCookies() {
        CookieManager.getInstance().removeAllCookie();
        if (NetworkUtil.isNetworkAvailable(context)) {
            new LoginCheckTask(context, this).execute(new Void[0]);
        }
    }

    @Override
    public void executeNateWebLogin() {
        // Runs only when AuthConfig returns a session. The controller gets the device id from
        // DeviceIdUtil, and login is called with this activity and true. Any exception is caught
        // and logged at debug level, so a failed login leaves this screen as it was.
        try {
            AuthSession sess = AuthConfig.getSession();
            if (sess != null) {
                String deviceId = DeviceIdUtil.getDeviceId(context);
                AuthController authCont = new AuthController(context, sess, deviceId);
                authCont.login(this, true);
            }
        } catch (Exception error) {
            Log.d("SampleApp", " error : " + error.getMessage());
        }
    }

    @Override
    public void onCompletedNateWebLogin() {

    }

    /**
     * These are the same form-data steps as in the all-data branch of clearData.
     */
    private void clearAllFormData() {
        for (int i = 0; i < windowCount; i++) {
            browserManager.getWebView(i).clearFormData();
        }

        WebViewDatabase.getInstance(this).clearFormData();
    }

    /**
     * Removes every origin's stored geolocation grant from WebView, as the all-data branch of
     * clearData does.
     */
    private static void clearGeolocationPermissions() {
        GeolocationPermissions.getInstance().clearAll();
    }

    /**
     * Runs the same default-browser lookup and three-way choice as the default-browser row case in
     * onClick, without the log call.
     */
    private void checkDefaultBrowser() {
        PackageManager pm = context.getPackageManager();
        Intent filter = new Intent(Intent.ACTION_VIEW);
        filter.setData(Uri.parse("http://m.sample.example"));
        ResolveInfo defaultActivity = pm.resolveActivity(filter, PackageManager.MATCH_DEFAULT_ONLY);
        boolean isDefaultApp;

        // 1. "android" 인 경우 default 앱이 없으므로 선택시 목록이 보인다.
        // 2. packageName이 AndroidManifest에 설정된 이름인 경우 default가 설정되었을때 이 이름으로 반환된다. 
        if ("android".equals(defaultActivity.activityInfo.packageName)) {
            isDefaultApp = false;
        } else {
            isDefaultApp = true;
        }

        if (isDefaultApp) {
            if (defaultActivity.activityInfo.packageName.equals(getPackageName())) {
                Toast.makeText(context, R.string.setting_browser_set_default_browser_already_set, Toast.LENGTH_SHORT).show();
            } else {
                showDefaultBrowserDialog(defaultBrowserFailCode, defaultActivity);
            }
        } else {
            showDefaultBrowserDialog(defaultBrowserSetCode, defaultActivity);
        }
    }

    /**
     * The dialog is built once with no title and then reused. Each call only switches which text
     * and button are visible and replaces both button listeners, so the delete listener holds the
     * ResolveInfo from the latest call. Example: type 2002 hides the info text and set button and
     * shows the fail text and delete button.
     */
    private void showDefaultBrowserDialog(int type, ResolveInfo activity) {

        if (type != defaultBrowserSetCode && type != defaultBrowserFailCode)
            return;

        if (defaultBrowserDialog == null) {
            defaultBrowserDialog = new Dialog(context);
            defaultBrowserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            defaultBrowserDialog.setContentView(R.layout.setting_dialog);
        }

        ScrollView infoView = (ScrollView) defaultBrowserDialog.findViewById(R.id.set_default_browser_info);
        ScrollView failView = (ScrollView) defaultBrowserDialog.findViewById(R.id.set_default_browser_fail);
        ImageView setButton = (ImageView) defaultBrowserDialog.findViewById(R.id.set_default_browser_button);
        ImageView deleteButton = (ImageView) defaultBrowserDialog.findViewById(R.id.delete_default_browser_button);

        if (type == defaultBrowserSetCode) {
            infoView.setVisibility(View.VISIBLE);
            failView.setVisibility(View.GONE);
            setButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);

        } else if (type == defaultBrowserFailCode) {
            infoView.setVisibility(View.GONE);
            failView.setVisibility(View.VISIBLE);
            setButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            return;
        }

        setButton.setOnClickListener(new SetDefaultBrowserListener(this));
        deleteButton.setOnClickListener(new DeleteDefaultBrowserListener(this, activity));

        defaultBrowserDialog.show();
    }

    /**
     * True enables and false disables the LayoutSettingsManager obtained for this activity.
     */
    private void setTextAutoSizing(boolean checked) {
        if (checked) {
            LayoutSettingsManager.getInstance(this).enable();
        } else {
            LayoutSettingsManager.getInstance(this).disable();
        }
    }

    /**
     * Performs the same steps as the reset-all case in onClick, without the log call.
     */
    private void resetAllSettings() {
        setCheckIcon(javascriptCheckView, true);
        setCheckIcon(popupCheckView, true);
        setCheckIcon(geolocationCheckView, false);
        setCheckIcon(searchCheckView, false);
        setCheckIcon(pullToRefreshCheckView, true);

        savePreference("pref_enable_javascript", true);
        savePreference("pref_enable_open_popup", true);
        savePreference("pref_enable_geolocation", false);
        savePreference("pref_enable_search", false);
        savePreference("pref_enable_pull_to_refresh", true);
        setTextAutoSizing(false);

        context.getPackageManager().clearPackagePreferredActivities(context.getPackageName());
        BrowserPreferences.getInstance().putInt("pref_accessibility_text_size", 100);
        savePreference("pref_layout_text_autosizing", true);
        Toast.makeText(context, R.string.setting_browser_set_default_all_finished, Toast.LENGTH_SHORT).show();
    }

    /**
     * Every boolean preference write in this class goes through this helper to the shared
     * BrowserPreferences instance.
     */
    private static void savePreference(String key, boolean value) {
        BrowserPreferences.getInstance().putBoolean(key, value);

    }

    private static void resetPreferences(String packageName, String className) {
        BrowserPreferences.getInstance().reset();
    }

    private static void setTextSizePreference(String key, int value) {
        BrowserPreferences.getInstance().putInt(key, 100);

    }

    /**
     * Performs the same check as onResume: on API 23 and up, a denied location permission forces
     * the stored flag and its icon off.
     */
    private void checkGeolocationPermission() {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if (BrowserPreferences.getInstance().isGeolocationPermissionDenied()) {
                savePreference("pref_enable_geolocation", false);
                setCheckIcon(geolocationCheckView, false);
            }
        }
    }

}
