/*
 * Shows one URL, taken from the launching intent's "url" extra, in a dimmed sub-window web view
 * with a title bar, stop layer, bottom bar, popup menu, progress bar and find-in-page bar.
 * onCreate builds the views, attaches SubChromeClient, SubWebViewClient, the find listener and an
 * AppStateListener, then loads the URL. Chrome callbacks drive updateProgress and updateSubTitle
 * back here. The find-bar methods use views that bindFindBar looks up, so it has to run before
 * performFind, refreshMatchCounter or hideFindBar touch them. onDestroy unregisters the stored
 * listener and destroys the web view.
 */
package com.drabenia.android.portalmini;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabenia.android.browser.BottomBarListener;
import com.drabenia.android.browser.BrowserBottomBar;
import com.drabenia.android.browser.BrowserBottomPopup;
import com.drabenia.android.browser.BrowserPopupListener;
import com.drabenia.android.browser.BrowserPreferences;
import com.drabenia.android.browser.BrowserProgressBar;
import com.drabenia.android.browser.BrowserProgressListener;
import com.drabenia.android.portalmini.model.BookMarkInfo;
import com.drabenia.android.portalmini.my.history.HistoryActivity;
import com.drabenia.android.portalmini.my.setting.SettingActivity;
import com.drabenia.android.portalmini.util.IntentExtras;
import com.drabenia.android.portalmini.util.NetworkUtil;
import com.drabenia.android.portalmini.view.MenuType;
import com.sollara.infra.auth.controller.AuthController;
import com.sollara.infra.auth.data.UserData;
import com.sollara.infra.auth.session.AuthSession;
import com.sollara.infra.auth.ui.session.SessionFactory;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NateSubWindowActivity extends NateBaseActivity implements BottomBarListener, BrowserPopupListener, BrowserProgressListener, BrowserMenuListener {

    public static final int centerGravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

    /**
     * URL 열기 메시지
     */
    static final int OPEN_URL_MESSAGE = 1001;

    public static final String ANDROID_M = "Android M";


     /**
     * browser 프레임 레이아웃
     */
    private FrameLayout webViewLayout = null;

      /**
     * Web view 인스턴스 변수
     */
    WebView webView = null;

    /**
     * updateSubTitle writes the page title into this layer's sub_title TextView.
     */
    RelativeLayout titleLayer;            // 타이틀

    public LinearLayout stopLayer;        // 정지 레이어

    private ImageView stopButton;         // 정지 버튼

    /**
     * Assigned to this in onCreate. closeWindow and the keyboard helpers use it to reach system
     * services, so it is null before onCreate.
     */
    Context context;                      // 컨텍스트

    BrowserBottomBar bottomBar;           // 커스텀 바텀바

    /**
     * 커스텀 프로그레스 바
     */
    BrowserProgressBar progressBar;

    /**
     * 브라우저 탭 팝업
     */
    private BrowserBottomPopup bottomPopup = null;

    /**
     * 브라우저 팝업 윈도우
     */
    private PopupWindow popupWindow = null;

    /**
     * 로딩 스톨 감지용
     */
    private int stallCount = 0;
    /**
     * lastProgress is the previous progress value. stallCount counts how many consecutive reports
     * repeated it, and once stallCount exceeds stallLimit the progress bar is hidden.
     */
    private int lastProgress = 0;
    private final int stallLimit = 5;

    /**
     * 로딩 상태 여부
     */
    boolean loading = false;

    /**
     * 로딩할 URL
     */
    String url;

    /**
     * 애플리케이션
     */
    private App app = null;

    /**
     * 앱 상태 리스너; onDestroy removes it from the app-wide login manager.
     */
    private AppStateListener appStateListener = null;

    /**
     * 새 창으로 열 URL 을 처리하는 핸들러
     */
    final Handler handler2 = new SubWindowHandler(this);

    /**
     * 페이지 찾기 bindFindBar() / hideFindBar()
     */
    public LinearLayout findPageLayer;
    /**
     * activeMatch is zero-based. refreshMatchCounter displays it as activeMatch + 1 over
     * matchCount.
     */
    int matchCount = 0;
    int activeMatch = 0;
    /**
     * Attached to findWordEdit in bindFindBar.
     */
    private TextWatcher textWatcher = new FindTextWatcher(this);
    EditText findWordEdit;
    LinearLayout matchesLayer;
    private TextView matchCountText;
    private TextView totalCountText;
    private LinearLayout findNextLayer;
    private LinearLayout findPrevLayer;
    private LinearLayout findCloseLayer;

    /*
     * 다른 클래스에서 private 메서드를 호출하기 위한 접근 메서드
     */
    static void applyFindResult(NateSubWindowActivity activity, int matchIndex, int matchCount, boolean isDoneCounting) {
        activity.updateMatchCount(matchIndex, matchCount, isDoneCounting);
    }

    static void applyRelogin(NateSubWindowActivity activity, Context context) {
        activity.checkNetworkAndRelogin(context);
    }

    static void applyCaptureSave(NateSubWindowActivity activity, Bitmap bitmap) {
        activity.saveCapture(bitmap);
    }

    static void applySubTitle(NateSubWindowActivity activity, String titleStr) {
        activity.updateSubTitle(titleStr);
    }

    /**
     * The activity argument is not used; the name depends only on the current time.
     */
    static String newImageFileName(NateSubWindowActivity activity) {
        return createImageFileName();
    }

    static void applyFind(NateSubWindowActivity activity) {
        activity.performFind();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView and replaces the window attributes with a fresh set that only
        // dims what lies behind this window.
        applyDimWindow();
        setContentView(R.layout.nate_subwindow_activity);

        this.url = this.getIntent().getStringExtra("url");                                  // URL 읽어오기
        this.context = this;
        this.titleLayer = (RelativeLayout)  findViewById(R.id.nate_subwindow_title_layer);   // 타이틀 레이어
        this.stopLayer = (LinearLayout)     findViewById(R.id.nate_subwindow_stop_layer);    // 스톱 레이어
        this.stopButton = (ImageView)       findViewById(R.id.sub_stop);
        // The web view is created in code rather than inflated. It is added to webViewLayout with
        // -1, -1 (MATCH_PARENT), so it fills the frame.
        this.webView = new NateSubWindowActivity$SubWebView(this, this);                     // 웹뷰 초기화
        this.webViewLayout = ((FrameLayout) findViewById(R.id.nate_subwindow_webViewLayout));
        this.webViewLayout.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        this.bottomBar = ((BrowserBottomBar)    findViewById(R.id.nate_subwindow_bottomBar));
        this.progressBar = ((BrowserProgressBar) findViewById(R.id.nate_subwindow_browserProgressBar));
        this.bottomPopup = ((BrowserBottomPopup)View.inflate(this, R.layout.browser_bottom_popup, null));
        this.bottomPopup.initViews();                // 팝업 윈도우 탭 초기화
        // The popup is -2 by -2 (WRAP_CONTENT) and focusable. A background drawable is set along
        // with outside-touchable so that touches outside it can dismiss it.
        this.popupWindow = new PopupWindow(this.bottomPopup, -2, -2, true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.findPageLayer = (LinearLayout) findViewById(R.id.nate_subwindow_find_page);

        // An empty click handler still consumes the tap, so views under the stop layer do not
        // receive it.
        this.stopLayer.setOnClickListener(new View.OnClickListener() {

            /**
             * 터치 이벤트가 아래 뷰로 전달되지 않도록 막는다.
             * @param v 빈 파라미터
             */
            @Override
            public void onClick(View v) {
            }
        });

        this.stopButton.setOnClickListener(new View.OnClickListener() {

            /**
             * 연결 중단 버튼
             *
             * @param v 빈 파라미터
             */
            @Override
            public void onClick(View v) {

                if (webView == null) {
                    return;
                }
                // The stop button stops the current load.
                webView.stopLoading();
            }
        });

        this.app = ((App) getApplication());
        this.progressBar.setProgressListener(this);
        this.webView.setWebChromeClient(new NateSubWindowActivity$SubChromeClient(this));

        /*
         * 웹뷰 리스너
         */
        this.webView.setWebViewClient(new SubWebViewClient(this));

        /*
         * 찾기 결과 리스너 (API 16)
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // setFindListener exists only from API 16. Older devices get no match callbacks, so
            // the counter is never updated there.
            this.webView.setFindListener(new FindResultListener(this));
        }

        this.bottomBar.setListener(this); // 하단 바 리스너

        // Kept in appStateListener so the removeListener call in onDestroy targets this exact
        // object.
        this.appStateListener = new AppStateListener(this);
        app.getLoginManager().addListener(this.appStateListener); // 앱 상태 리스너

        /*
         * 웹뷰 기본 환경 설정
         */
        WebSettings webSettings = this.webView.getSettings();
        BrowserPreferences.getInstance().applySettings(webSettings, true);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setVerticalScrollBarEnabled(false);
        // Same settings as configureWebView. Multiple windows are switched off for this view.
        webSettings.setSupportMultipleWindows(false);

        loadUrl(this.url);                      // url 로딩
    }

    /**
     * 웹뷰 환경설정
     */
    private void configureWebView(){

        // Repeats the settings that onCreate applies: shared browser preferences, hidden scroll
        // bars, multiple windows off.
        WebSettings webSettings = this.webView.getSettings();

        BrowserPreferences.getInstance().applySettings(webSettings, true);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setVerticalScrollBarEnabled(false);
        webSettings.setSupportMultipleWindows(false);

    }

    /**
     *  sub window title update view
     */
    private void updateSubTitle(String titleStr){

        // With no title layer nothing changes. A null title falls back to the url field, which may
        // itself be null.
        if(this.titleLayer != null){
            if(titleStr != null){
                TextView titleView = (TextView) this.titleLayer.findViewById(R.id.sub_title);
                titleView.setText(titleStr);
            }else{
                TextView titleView = (TextView) this.titleLayer.findViewById(R.id.sub_title);
                titleView.setText(this.url);
            }
         }

    }

    /**
     * URL 로딩
     *
     * @param url 로딩할 URL
     */
    final void loadUrl(String url) {
        // SubWebView's open methods route here, so every navigation they request stays in this one
        // web view.
        this.webView.loadUrl(url);
    }

    /**
     * 수동 새로 고침
     */
    private void reloadPage() {
        this.webView.reload();
    }

    /**
     * 페이지 로딩 정지
     */
    private void stopPageLoad() {
        // After stopping, the refresh and menu buttons are re-enabled, the forward button follows
        // canGoForward, and loading is cleared.
        this.webView.stopLoading();
        this.bottomBar.setRefreshAndMenuEnabled(true);
        this.bottomBar.setForwardState(this.webView.canGoForward());
        this.loading = false;
    }

    /**
     * 이벤트 리스너 초기화
     */
    private void setupListeners() {


        // Performs the same listener wiring as onCreate. The AppStateListener registered here is a
        // new instance that is not kept in appStateListener.
        this.progressBar.setProgressListener(this);
        this.webView.setWebChromeClient(new NateSubWindowActivity$SubChromeClient(this));

         /* 웹뷰 리스너 */
        this.webView.setWebViewClient(new SubWebViewClient(this));

          /* 찾기 결과 리스너 (API 16) */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.webView.setFindListener(new FindResultListener(this));
        }

        this.bottomBar.setListener(this); // 하단 바 리스너
        app.getLoginManager().addListener(new AppStateListener(this)); // 앱 상태 리스너
    }

    /**
     * 주어진 링크가 모바일 메인 URL 로 시작하는지 확인
     *
     * @param websLink 확인할 링크
     */
    public static boolean isNotEmpty(String websLink) {
        // Returns true only when websLink begins with the fixed mobile prefix. A null argument
        // throws NullPointerException at startsWith.
        String needUrl = "http://m.portal.example/?f=";
        if (websLink.startsWith(needUrl)) {
            return (true);
        } else {
            return (false);
        }
    }

    /**
     *  홈 화면으로 이동한 뒤 창을 닫는다.
     */
    public final void isContentsAlarmConfirmDue(){

        // CLEAR_TOP brings an existing Portal instance forward and finishes activities above it.
        // The extras ask it to open the HOME menu, and this window then closes itself.
        Intent intent = new Intent(context, Portal.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(IntentExtras.EXTRA_LAUNCH_TYPE, IntentExtras.LAUNCH_TYPE_MENU);
        intent.putExtra("menu", MenuType.HOME.toString());
        startActivity(intent);
        closeWindow();
    }

    @Override
    protected void onResume() {
        // The login check task runs only when a network is connected. Failures of syncLoginState,
        // here and in onPause, are swallowed so the lifecycle call still reaches super.
        if (NetworkUtil.isConnected(context)) {
            new LoginCheckTask(context, this).execute();
        }
        try {
            ((App) getApplication()).getLoginManager().syncLoginState();
        } catch (Exception e) {
            // 로그인 상태 동기화 실패는 무시한다.
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        try {
            ((App) getApplication()).getLoginManager().syncLoginState();
        } catch (Exception e) {
            // 로그인 상태 동기화 실패는 무시한다.
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The login manager outlives this window, so its listener is removed here.
        if (this.appStateListener != null) {
            app.getLoginManager().removeListener(this.appStateListener);
        }
        // The shared preferences release their hold on this view's settings before the view is
        // destroyed.
        if (this.webView != null) {
            BrowserPreferences.getInstance().releaseSettings(this.webView.getSettings());
            this.webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * 웹 로그인 실행
     */
    @Override
    public void executeNateWebLogin() {
        ((App) getApplication()).executeWebLogin(context, false);
    }

    @Override
    public void onCompletedNateWebLogin() { // 로그인 완료 후
        // After a web login completes, the current page is reloaded.
        this.webView.reload();              // 재 로드
    }

    /**
     * 네트워크 연결 확인 후 재로그인
     *
     * @param context 컨텍스트
     */
    private void checkNetworkAndRelogin(Context context) {
        if (NetworkUtil.isConnected(context)) {
            ((App) getApplication()).relogin();
        }
    }

    /**
     * 윈도우 닫기
     */
    final void closeWindow() {
        // The keyboard is hidden using the web view's window token before finish.
        // overridePendingTransition has to follow finish to replace the exit animation.
        InputMethodManager imm = (InputMethodManager)context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.webView.getWindowToken(), 0);

        finish();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_to_right);
    }

    /**
     * 팝업 윈도우나 찾기 바가 열려 있으면 닫고,
     * webView 에 이전 history 가 있으면 뒤로 이동하며, 없으면 창을 닫는다.
     */
    @Override
    public void onBackPressed() {

        // Back is handled in priority order: an open popup closes first, then a visible find bar,
        // then web history goes back one step. Only when none of these apply does the window
        // close. If the popup is showing but bottomPopup is null, the press does nothing.
        if (popupWindow.isShowing()) {                  // 팝업 윈도우가 열려 있는 경우
            if (bottomPopup != null) {
                getDensity();                           // 이를 닫는다.
            }
        } else if (findPageLayer.getVisibility() == View.VISIBLE) {
            hideFindBar();
        } else {
            if(webView.canGoBack()){
                webView.goBack();
            }else{
                closeWindow();
            }
        }
    }

    /**
     * 이전(Web history Backward) 페이지로 이동, 없으면 창 닫기
     */
    @Override
    public final void getScreenWidth() {

        // Goes back in web history like onBackPressed does, but skips the popup and find-bar
        // checks.
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            closeWindow();
        }

    }

    /**
     * 다음(Web history Forward) 페이지로 이동
     */

    @Override
    public final void getScreenWidthInches() {
        if(webView.canGoForward()){
            webView.goForward();
        }
    }

    /**
     * 창 닫기
     */

    @Override
    public final void getScreenHeight() {
        closeWindow();
    }

    /**
     * 북마크 {@link com.drabenia.android.portalmini.BookMarkActivity}
     */

    @Override
    public final void getScreenHeightInches() {

        // fromWebView may yield null, and in that case no bookmark screen is opened.
        BookMarkInfo bookmarkInfo = BookMarkInfo.fromWebView(this, webView);
        if (bookmarkInfo != null) {
            Intent bookmarks = new Intent(this, BookMarkActivity.class);
            bookmarks.putExtra("bookmarkType", "brower");
            bookmarks.putExtra("bookMarkInfo", bookmarkInfo);
            this.startActivity(bookmarks);
        }
    }

    /**
     * 페이지 공유
     */

    @Override
    public final void isLargeScreen() {
        // Sends the current URL as plain text with the page title as subject, through a chooser so
        // the user picks the target app.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);                    // 인텐트 생성.
        shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
        shareIntent.putExtra(Intent.EXTRA_TEXT, this.webView.getUrl());         // 내용
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, this.webView.getTitle());    // 제목
        shareIntent.setType("text/plain");                                      // 텍스트 형식
        startActivity(Intent.createChooser(shareIntent, "페이지 공유하기"));      // 공유 팝업 창 호출
    }

    /**
     * 페이지 새로 고침
     */
    @Override
    public final void isSmallScreen() {
        this.webView.reload();
    }

    /**
     * 바텀바 네비게이션 (팝업 윈도우 열기/닫기)
     */
    @Override
    public final void isMediumScreen() {
        // The popup's listener is reset to this activity on every toggle, before the popup is
        // shown or dismissed.
        this.bottomPopup.listener = this;
        if (this.popupWindow.isShowing()) {
            getDensity();
        } else {
            getDensityDpi();
        }
    }

    /**
     * 팝업 윈도우 열기 {@link com.drabenia.android.browser.BrowserBottomPopup}
     */
    @Override
    public final void getDensityDpi() {
        if (bottomPopup != null) {
            this.popupWindow.setAnimationStyle(R.anim.browser_menu_open);
            // The y offset of the bottom bar height keeps the popup just above the bar.
            this.popupWindow.showAtLocation(this.webViewLayout, Gravity.BOTTOM | Gravity.RIGHT, 0, this.bottomBar.getHeight());
            // The static flag is shared by every BrowserBottomPopup and is set back to false in
            // getDensity.
            BrowserBottomPopup.popupShowing = true;
        }
    }

    /**
     * 팝업 윈도우 닫기 {@link com.drabenia.android.browser.BrowserBottomPopup}
     */
    @Override
    public final void getDensity() {
        BrowserBottomPopup.popupShowing = false;
        this.popupWindow.setAnimationStyle(R.anim.browser_menu_close);
        this.popupWindow.dismiss();
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void copyUrl() {   // URL 복사
        // Uses the deprecated text ClipboardManager, which stores only plain text. The success
        // toast is shown regardless of what getUrl returned.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(webView.getUrl());
        Toast.makeText(NateSubWindowActivity.this, R.string.browser_copy_url_success, Toast.LENGTH_SHORT).show();     // 클립 보드 복사 성공 메시지
    }

    @Override
    public final void openHistory() {
        Intent intent = new Intent(NateSubWindowActivity.this, HistoryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public final void showCaptureDialog() {
        // Index 0 is the screen capture and index 1 the web-view capture. CaptureChoiceListener
        // receives the chosen index.
        String[] captureChoice = new String[2];
        captureChoice[0] = getString(R.string.browser_menu_screen_capture);
        captureChoice[1] = getString(R.string.browser_menu_webview_capture);

        new AlertDialog.Builder(this).setTitle(R.string.browser_bottom_popup_capture).setItems(captureChoice, new CaptureChoiceListener(this)).show();
    }

    private static String createImageFileName() {
        Date now = new Date();
        // The timestamp has one-second resolution in the default locale, so two calls within the
        // same second produce the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return ("Capture_" + dateFormat.format(now) + ".jpg");
    }

    private void saveCapture(final Bitmap bitmap) {
        // Posts CaptureSaver to the UI thread, so callers on other threads can hand over the
        // bitmap.
        runOnUiThread(new CaptureSaver(this, bitmap));
    }

    @Override
    public final void bindFindBar() {
        // 페이지 찾기 바 세팅
        matchesLayer = (LinearLayout) findPageLayer.findViewById(R.id.nate_subwindow_matches);
        // matchesLayer, matchCountText, totalCountText and findWordEdit are looked up here.
        // performFind, refreshMatchCounter and hideFindBar depend on them being set.
        matchCountText = (TextView) matchesLayer.findViewById(R.id.nate_subwindow_count);
        totalCountText = (TextView) matchesLayer.findViewById(R.id.nate_subwindow_total_count);
        findWordEdit = (EditText) findPageLayer.findViewById(R.id.nate_subwindow_find_word);
        findWordEdit.requestFocus();
        findWordEdit.addTextChangedListener(textWatcher);
        findPageLayer.setVisibility(View.VISIBLE);
        findNextLayer = (LinearLayout) findPageLayer.findViewById(R.id.nate_subwindow_find_next);
        findNextLayer.setOnClickListener(new FindNextClickListener(this));
        findPrevLayer = (LinearLayout) findPageLayer.findViewById(R.id.nate_subwindow_find_prev);
        findPrevLayer.setOnClickListener(new FindPrevClickListener(this));
        findCloseLayer = (LinearLayout) findPageLayer.findViewById(R.id.nate_subwindow_find_close);
        findCloseLayer.setOnClickListener(new FindCloseClickListener(this));
    }

    @Override
    public final void fetchPageInfo() {
        if (this.webView != null) {
            // Runs only while the web view exists. The task receives both the activity and the
            // view.
            new PageInfoTask(this, this.webView).execute();
        }
    }

    @Override
    public final void openHistoryBookmarks() {
        Intent bookmarks = new Intent(this, BookMarkActivity.class);
        bookmarks.putExtra("bookmarkType", "history");
        this.startActivity(bookmarks);
    }

    @Override
    public final void openSettings() {
        Intent intent = new Intent(this, SettingActivity.class);
        // SINGLE_TOP with REORDER_TO_FRONT brings an existing settings screen forward instead of
        // stacking a new one. The fromBrowser extra marks the caller.
        intent.setFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        intent.putExtra("fromBrowser", true);
        startActivity(intent);
    }

    public final void updateProgress(int newProgress) {
        // Reports below 50 or exactly 100 reset the stall count. For example, after 60, seven
        // reports of 70 raise the count to 6, which is above stallLimit, so the bar is hidden and
        // the bottom bar is re-enabled. Further reports from 50 to 99 are then ignored until one
        // below 50 or of 100 arrives.
        if (newProgress < 50 || newProgress == 100) {
            this.stallCount = 0;
        }
        if (stallCount <= stallLimit) {

            this.progressBar.updateProgress(newProgress);
            if (this.lastProgress == newProgress) {
                this.stallCount += 1;
            } else {
                this.stallCount = 0;
            }
            this.lastProgress = newProgress;
            if (this.stallCount > stallLimit) {
                this.progressBar.setVisibility(View.GONE);
                this.bottomBar.setRefreshAndMenuEnabled(true);
                this.bottomBar.setForwardState(this.webView.canGoForward());
            }
        }
    }

    @Override
    public final void tryLogin(int progress) {
        // Hides the progress bar when the reported progress reaches 100. Any other value leaves it
        // as it is.
        if (progress == 100) {
            this.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void performFind() {
        // Empty search text clears highlighted matches and hides the counter. It also tries the
        // hidden setFindIsUp method through reflection and ignores any failure.
        if (findWordEdit.getText().length() == 0) {
            webView.clearMatches();
            matchesLayer.setVisibility(View.INVISIBLE);
            webView.findAll(null);
            try {
                Method setFindIsUp = WebView.class.getMethod("setFindIsUp", Boolean.TYPE);
                setFindIsUp.invoke(webView, true);
            } catch (Exception e) {
                // 숨겨진 API 호출 실패는 무시한다.
            }
        } else {
            // Non-empty text resets matchCount and starts an asynchronous search. Results come
            // back through FindResultListener and applyFindResult into updateMatchCount.
            matchesLayer.setVisibility(View.INVISIBLE);
            matchCount = 0;
            webView.findAllAsync(findWordEdit.getText().toString());
        }
    }

    final void hideFindBar() {
        // The search text is emptied before the bar is hidden.
        findWordEdit.setText("");
        findPageLayer.setVisibility(View.GONE);
    }

    private void updateMatchCount(int matchIndex, int matchCount, boolean isDoneCounting) {
        // Both branches store the count and index and refresh the counter, so partial and final
        // results display the same way.
        if (!isDoneCounting) {
            this.matchCount = matchCount;
            this.activeMatch = matchIndex;
            refreshMatchCounter();
        } else {
            this.matchCount = matchCount;
            this.activeMatch = matchIndex;
            refreshMatchCounter();
        }
    }

    final void refreshMatchCounter() {
        // With matchCount 3 and activeMatch 0 the counter reads "1" and "/3". With no matches it
        // reads "0" and "/0". Either way the counter becomes visible.
        if (matchCount == 0) {
            matchCountText.setText("0");
            totalCountText.setText("/0");
        } else {
            matchCountText.setText(String.valueOf(activeMatch + 1));
            totalCountText.setText("/" + matchCount);
        }
        matchesLayer.setVisibility(View.VISIBLE);
    }

    private void applyDimWindow() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Dim amount ranges from 0 (no dimming) to 1 (fully dark). At 0.6 the screen behind stays
        // partly visible.
        layoutParams.dimAmount = 0.6f;
        getWindow().setAttributes(layoutParams);
    }

    private void handleRestLogin(Intent intent) {
        Context context = getApplicationContext();
        // Does nothing when offline or when the intent lacks a true rest_check extra. User data is
        // fetched on the calling thread.
        if (!NetworkUtil.isConnected(context)) {
            return;
        }
        if (intent != null && intent.getBooleanExtra("rest_check", false)) {
            try {
                AuthSession authSession = SessionFactory.create(this);
                UserData userData = new AuthController(this, authSession).fetchUserData();

                if (null != userData) {
                    String userStatYn = userData.getUserStatYn();
                    // Only a status of exactly "Y" triggers LoginSuccessRunnable on the UI thread.
                    // Exceptions end the method without further action.
                    if (null != userStatYn && userStatYn.equals("Y")) {
                        runOnUiThread(new LoginSuccessRunnable(this));
                    }
                }
            } catch (Exception e) {
                StringBuilder buf = new StringBuilder(" error : ").append(e.getMessage());
            }
        }
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open, or hides it if it was shown only implicitly.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
