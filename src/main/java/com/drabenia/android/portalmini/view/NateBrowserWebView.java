/*
 * Extends BaseWebView for the Portal activity: it installs its own WebViewClient and a
 * NateWebChromeClient, and it exposes AndroidBridge to pages as nateApp. It keeps per-tab page
 * state (id, URL, title, update time and screenshot path), which saveState writes to a Bundle and
 * restore_State reads back. While mLoaded is false, getUrl and getTitle return the restored
 * values, and updateLoaded or mustReload later load the real page. A view opened from another is
 * linked to it as daughter and mother, and destroy breaks both links, cancels pending JavaScript
 * dialogs and releases the screenshot manager. Static helpers set app cookies and classify login,
 * logout and home URLs.
 */
package com.drabenia.android.portalmini.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.drabenia.android.browser.BaseWebView;
import com.drabenia.android.browser.BrowserManager;
import com.drabenia.android.browser.NateCustomUrlCommand;
import com.drabenia.android.common.device.HardwareUtil;
import com.drabenia.android.common.permission.PermissionUtil;
import com.drabenia.android.portalmini.Portal;
import com.drabenia.android.portalmini.R;
import com.drabenia.android.portalmini.navigation.StorageUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * This is basically a WebView that also save current session item
 *
 */
@SuppressLint("NewApi")
public class NateBrowserWebView extends BaseWebView {

    /**
     * NateWebChromeClient uses these params so that both the fullscreen video container and the
     * video inside it fill the decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS =
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    /**
     * Assigned by casting the constructor's Context, so the view must be built with a Portal
     * activity or the constructor throws ClassCastException.
     */
    Portal browserActivity = null;
    /**
     * Field initializers run after super(ctx) but before the constructor body, so this client and
     * nateWebViewClient already exist when initNateBrowserWebView installs them.
     */
    private NateWebChromeClient nateWebChromeClient = new NateWebChromeClient(this);
    /**
     * NateWebChromeClient writes this fullscreen-video state: videoView is non-null while a custom
     * view is shown, and originOrientation holds the orientation that is restored on hide.
     */
    FrameLayout videoViewContainer = null;
    View videoView = null;
    int originOrientation;
    WebChromeClient.CustomViewCallback videoViewCallback;
    /**
     * Set only after initNateBrowserWebView returns, so code that runs during init must use the
     * constructor argument instead.
     */
    Context mContext = null;
    boolean sslErrorDialogShow = false;


    public static final String SCREENSHOT_SAVE_HEAD = "/screenshot_";
    public NateBrowserWebView(Context ctx) {
        super(ctx);
        initNateBrowserWebView(ctx);
        mContext = ctx;
    }
    /**
     * Links the new view as the daughter of parent; parent.setDaughter first clears the mother
     * link of any daughter the parent had before.
     */
    public NateBrowserWebView(Context ctx, NateBrowserWebView parent) {
        super(ctx);
        initNateBrowserWebView(ctx);
        mContext = ctx;
        mMother = parent;
        if (mMother != null) {
            setMother(mMother);
            parent.setDaughter(this);
        }
    }
    @Override
    public void destroy() {
        nateWebViewClient = null;
        nateWebChromeClient = null;
        jsDialogDestory();
        if (mMother != null)
            mMother.setDaughter(null);
        mMother = null;
        if (mDaughter != null)
            mDaughter.setMother(null);
        mDaughter = null;
        mBrowserBitmapManager.release(mContext);
        clearHistory();
        stopLoading();
        destroyDrawingCache();
        super.destroy();
    }
    private void initNateBrowserWebView(Context ctx) {
        browserActivity = (Portal)ctx;

        setWebViewClient(nateWebViewClient);
        setWebChromeClient(nateWebChromeClient);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            setLayerType(HardwareUtil.getLayerType(), null);
        }

        // Every page loaded in this view can reach the bridge as the JavaScript object nateApp.
        addJavascriptInterface(new AndroidBridge(this), "nateApp");

        addCustomUrlCommand(new NateCustomUrlCommand());

        mUpdateDate = System.currentTimeMillis();
        // The id is unique to this process's BrowserManager sequence until restore_State replaces
        // it with a saved one.
        id = BrowserManager.nextWebViewId();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
        	setFindListener(new NateFindListener(this));
        }

        mBrowserBitmapManager = new com.drabenia.android.browser.BrowserBitmapManager();
    }


	private static final String NATE_COOKIE_NAME = "sform";


    /**
     * Sets the sform flag and the app version cookie on both domains, using the version string
     * from NetworkUtil.getAppVersion.
     */
    public static void initCookie(final Context context) {
        final String appVersion = com.drabenia.android.portalmini.tracking.NetworkUtil.getAppVersion(context);

            CookieManager cookieManager = CookieManager.getInstance();
            //sform=yes
            cookieManager.setCookie(".portal.example", NATE_COOKIE_NAME+"=yes");
            cookieManager.setCookie(".community.example", NATE_COOKIE_NAME+"=yes");
            cookieManager.setCookie(".portal.example", "NateApp-an-ver="+appVersion);
            cookieManager.setCookie(".community.example", "NateApp-an-ver="+appVersion);
    }



    public static void removeNateCookie(Context context) {
    }

    /**
     * 접속하는 도메인에 앱에서 필요한 쿠키를 넣어준다
     */
	public static void addSformCookies(Context context, String url) {
		String nateCookieValue = "yes";
		String ndrCookieValue = "nate_app";
		Uri uri = Uri.parse(url);
		String hostname = uri.getHost();

		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setCookie(url, "sform=" + nateCookieValue);
		cookieManager.setCookie(url, "ndrbr=" + ndrCookieValue);
		String strCampDate = com.drabenia.android.portalmini.tracking.NetworkUtil.getCampaignDate(context);
		cookieManager.setCookie(url, "ndrparam6=" + strCampDate);

		CookieSyncManager.getInstance().sync();
	}


    /**
     * Bundle keys that saveState writes and restore_State reads.
     */
    public static final String TITLE = "title";
    public static final String PATH = "path";
    public static final String URL = "url";
    public static final String ID = "id";
    public static final String UPDATE_DATE = "update_date";
    public static final String PARENT_ID = "parent_id";





    /**
     * True between NateWebChromeClient.onShowCustomView and onHideCustomView.
     */
    public boolean isVideoViewShown() {
        return (videoView != null);
    }
    public void hideVideoView() {
        nateWebChromeClient.onHideCustomView();
    }
    /**
     * Only the FLAG_FULLSCREEN bit changes: enable ORs it in and disable masks it out, leaving the
     * other flags alone. setAttributes makes the window apply the changed flags.
     */
    public void setFullscreen(boolean enable) {
        Window window = browserActivity.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        try {
            if (enable) {
                winParams.flags |=  bits;
            } else {
                winParams.flags &= ~bits;
            }
        } catch (NoSuchMethodError ex) {
        }
        window.setAttributes(winParams);
    }


    /**
     * Invokes a hidden WebView method by name via reflection.
     * @param name name of the method
     */

    public void callHiddenWebViewMethod(String name) {
        try {
            WebView.class.getMethod(name).invoke(NateBrowserWebView.this);
        } catch (Exception e) { }
    }
    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        // The superclass builds the menu first, and then the activity's window holder, if it has
        // one, is told about it.
        super.onCreateContextMenu(menu);
        if (browserActivity.isLargeScreen() != null) {
            browserActivity.isLargeScreen().onContextMenuCreated();
        }
    }
    @Override
    public void onPause() {
        super.onPause();

    }
    @Override
    public void onResume() {
        super.onResume();

    }
    /**
     * Chooses the URL in three steps: about:blank becomes the previous non-blank history URL; a
     * tab that is not loaded keeps its restored mUrl and mTitle; and a URL that is still null
     * falls back to pageStartedUrl. For example, a restored tab that was never shown saves its old
     * URL even though the WebView holds no page.
     */
    public Bundle saveState() {
        String _url = getUrl();
        if (_url != null && _url.equals("about:blank")) {
            _url = getBackUrlWithoutBlank();
        }
        String _title = getTitle();
        if (!mLoaded) {
            _url = mUrl;
            _title = mTitle;
        }
        if (_url == null && pageStartedUrl != null)
            _url = pageStartedUrl;
        mSavedState = new Bundle();
        // The WebView's own back-forward state goes into the same Bundle first, and the custom
        // keys are added after it.
        saveState(mSavedState);
        mSavedState.putLong(ID, id);
        mSavedState.putLong(PARENT_ID, -1);
        mSavedState.putString(URL, _url);
        mSavedState.putString(TITLE, _title);
        String _imgLoc = StorageUtil.getStoragePath(mContext, StorageUtil.getStorageType(mContext));
        // The screenshot path is the storage path followed by "/screenshot_" and the id, so id 7
        // gives a path ending in "/screenshot_7".
        mSavedState.putString(PATH, _imgLoc + SCREENSHOT_SAVE_HEAD + id);
        mSavedState.putLong(UPDATE_DATE, mUpdateDate);
        return mSavedState;
    }
    public void restore_State(Bundle savedState) {
        // Returns early on a null Bundle or a missing bitmap manager. Otherwise it restores only
        // the id, URL, title, screenshot and date, and not the WebView history, while mLoaded
        // stays as it is.
        if (savedState == null) return;
        if (mBrowserBitmapManager == null) return;
        mLoadedState = savedState;
        id  = savedState.getLong(ID);
        mUrl = savedState.getString(URL);
        mTitle = savedState.getString(TITLE);
        // HIGH decodes the screenshot file into a Bitmap right away, while LOW and MEDIUM give the
        // manager only the path. Any other quality sets no screenshot.
        if (HardwareUtil.getCaptureQuality() == com.drabenia.android.common.device.CaptureQuality.HIGH) {
            Bitmap bitMp = BitmapFactory.decodeFile(savedState.getString(PATH));
            mBrowserBitmapManager.setBitmap(bitMp);
        } else if (HardwareUtil.getCaptureQuality() == com.drabenia.android.common.device.CaptureQuality.LOW) {
            mBrowserBitmapManager.setBitmapPath(savedState.getString(PATH));
        } else if (HardwareUtil.getCaptureQuality() == com.drabenia.android.common.device.CaptureQuality.MEDIUM) {
            mBrowserBitmapManager.setBitmapPath(savedState.getString(PATH));
        }
        mUpdateDate = savedState.getLong(UPDATE_DATE);
    }
    public long get_Id() {
        return id;
    }

    public Bitmap getCapture() {
        return mBrowserBitmapManager.getBitmap();
    }

    /**
     * Capture needs the storage permissions and runs only while mSentCaptureEvent is false.
     * Setting the flag before posting makes repeated calls skip the capture, and the capture
     * itself runs 500 ms later on the calling thread's looper. Without permission, a toast appears
     * only when the caller asks for one.
     */
    public void webViewCapture(boolean needShowPermissionMessage) {
        if(PermissionUtil.hasPermissions(mContext, Portal.STORAGE_PERMISSIONS)){
            if(!mSentCaptureEvent){
                mSentCaptureEvent = true;
                new android.os.Handler().postDelayed(new Runnable() {
                    public void run() {
                        mBrowserBitmapManager.capture(NateBrowserWebView.this, NateBrowserWebView.this.getUrl());
                    }
                }, 500);
            }
        } else if(needShowPermissionMessage){
            Toast.makeText(mContext, R.string.permission_show_image_need_permission, Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public String getTitle() {
        return (!mLoaded) ? mTitle : super.getTitle();
    }
    @Override
    public String getUrl() {
        return (!mLoaded) ? mUrl : super.getUrl();
    }
    /**
     * Returns true only when a restored, not-yet-loaded URL was passed to loadUrl. Restored login
     * and logout URLs are never reloaded here, and mLoaded is not changed.
     */
    public boolean updateLoaded() {
        boolean isReloaded = false;
        if (!mLoaded && mUrl != null) {
            if (isNateLoginURL(mUrl) || isNateLogoutURL(mUrl)) {
            } else {
                loadUrl(mUrl);
                isReloaded = true;
            }
        }
        return isReloaded;
    }

    /**
     *  들어가려는 URL이 로그인 페이지인지 아닌지를 체크하는 함수( 미니브라우저에서 사용하는 URL도 체크 )
     */
    public static boolean isNateLoginURL(String url) {
        // These are plain substring checks, so they match with either scheme and with any query. A
        // null url throws NullPointerException.
        if (url.contains("//login.portal.example/mobile/Login.sk")
                || url.contains("//login.portal.example/Login.sk")) {
            return true;
        }
        return false;
    }

    /**
     *  들어가려는 URL이 로그아웃 페이지인지 아닌지를 체크하는 함수(일반브라우저, 미니브라우저에서 사용하는 URL도 체크 )
     */
    public static boolean isNateLogoutURL(String url) {
        if (url.contains("//login.portal.example/logout.jsp") || url.contains("//login.portal.example/rlogout.jsp") ) {
            return true;
        }
        return false;
    }

    /**
     *  홈 페이지 URL인지를 체크하는함수
     */
    public static boolean isNateGoHomeURL(String url) {
        // The first form matches by prefix, with any query value after "f="; the second must match
        // the whole string exactly.
        if (url.startsWith("http://m.portal.example/?f=") || url.equals("http://portal.example/")) {
            return true;
        }
        return false;
    }

    /**
     * Returns the URL after "rturl=" or "redirect=", or null when there is none or from is null.
     * Example: "a?x=1&rturl=b%3Fc" decodes to "a?x=1&rturl=b?c", giving "b?c", with anything after
     * it kept. Second example: "a?redirect=b%2Fc&y=2" gives "b%2Fc" after the cut at '&', which
     * then decodes to "b/c".
     */
    public static String afterTargetUrl(String from) {
        String returnUrl = null;
        String tmpUrl = null;

        if (from != null) {

            try {
                // A malformed percent escape makes decode throw IllegalArgumentException, which is
                // not caught here.
                tmpUrl = URLDecoder.decode(from, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();

                tmpUrl = from;
            }

            // split drops trailing empty strings, so "a?rturl=" gives length 1 and falls through
            // to the redirect check.
            String[] urls = tmpUrl.split("rturl=");
            if (urls.length > 1) {
                returnUrl = urls[1];

                if (returnUrl != null) {
                    return returnUrl;
                }
            }

            // This search runs on the original, undecoded string, so the '&' cut applies before
            // decoding.
            urls = from.split("redirect=");
            if (urls.length > 1) {
                returnUrl = urls[1];

                if (returnUrl != null) {
                    urls = returnUrl.split("&");
                    if (urls.length > 0) {
                        returnUrl = urls[0];

                        try {
                            returnUrl = URLDecoder.decode(returnUrl, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        returnUrl = null;
                    }
                }
            }

        }

        return returnUrl;
    }
    /**
     * Deactivates this page
     */
    public void setDeactive() {
        // Forwards to the window holder that isLargeScreen() returns.
        browserActivity.isLargeScreen().deactivate();
    }
    @Override
    public boolean isActivated() {
        // Returns true only when this exact instance is the holder's current web view; a missing
        // activity, holder or current view gives false.
        if (this == null || browserActivity == null || browserActivity.isLargeScreen() == null
              || browserActivity.isLargeScreen().getCurrentWebView() == null) {
            return false;
        }
        if (this == browserActivity.isLargeScreen().getCurrentWebView()) {
            return true;
        } else {
            return false;
        }
    }
    public boolean isLoadedMemeory() {
        // Calls super.getUrl to get past the override, so this is true only when the WebView
        // itself holds a page and not just a restored URL.
        return (super.getUrl() != null);
    }

    /* BEGIN pageStates */
    private Bundle mSavedState = null;
    private Bundle mLoadedState = null;
    private long mUpdateDate = 0;
    private long id = -1;

    boolean mLoaded = false;

    private String mUrl = null;
    private String mTitle = null;

    /**
     * Set through setMustReload and consumed by the next mustReload call.
     */
    private boolean mMustReload = false;
    public void setMustReload(boolean b) {
        mMustReload = b;
    }
    public void mustReload() {
        // Only the first matching case runs: a pending reload; a loaded view with no URL, which
        // reloads pageStartedUrl; a restored logout URL, which loads the target returned by
        // afterTargetUrl; or a current login URL, which loads again.
        if (mMustReload) {
            reload();
            mMustReload = false;
        } else if (mUrl == null && mLoaded && getUrl() == null && pageStartedUrl != null){
            loadUrl(pageStartedUrl);
        } else if (mUrl != null && isNateLogoutURL(mUrl)) {
            loadUrl(afterTargetUrl(mUrl));
        } else if (getUrl() != null && isNateLoginURL(getUrl())) {
            loadUrl(getUrl());
        }
    }

    /**
     * Links between a view and the view it opened or was opened from; destroy clears both
     * directions.
     */
    private NateBrowserWebView mMother = null;
    private NateBrowserWebView mDaughter = null;
    public void setDaughter(NateBrowserWebView daughter) {
        // The old daughter loses its mother link before it is replaced, so it no longer points
        // back at this view.
        if (mDaughter != null)
            mDaughter.setMother(null);
        mDaughter = daughter;
    }
    public void setMother(NateBrowserWebView mother) {
        mMother = mother;
    }
    public NateBrowserWebView parent() {
        return mMother;
    }
    public long updateDate() {
        return mUpdateDate;
    }
    /* END pageStates */


    String pageStartedUrl = null;

    com.drabenia.android.browser.BrowserBitmapManager mBrowserBitmapManager = null;
    boolean mSentCaptureEvent = false;
    private WebViewClient nateWebViewClient = new NateWebViewClient(this);


    /**
     * Set by NateWebChromeClient when it shows each kind of dialog, so jsDialogDestory can cancel
     * the results still recorded.
     */
    boolean mJsAlertDoing = false;
    JsResult mJsAlertResult = null;
    boolean mJsConfirmDoing = false;
    JsResult mJsConfirmResult = null;
    boolean mJsPromptDoing = false;
    JsPromptResult mJsPromptResult = null;
    boolean mJsBeforeUnloadDoing = false;
    JsResult mJsBeforeUnloadResult = null;


    /**
     * Created during field init, so it is bound to the looper of the thread that constructs the
     * view; AndroidBridge posts to it.
     */
    final Handler handler = new Handler();

    /**
     * Maps each WebViewClient error code to a string resource, using a default text for unlisted
     * codes, and appends the platform message in parentheses. For example, ERROR_TIMEOUT with
     * "timed out" gives the timeout text followed by "(timed out)".
     */
    public void handlingReceivedError(WebView view, int errorCode, String errorMessage, String failingUrl) {
        String errorMsg = "";
        switch (errorCode) {
            case WebViewClient.ERROR_AUTHENTICATION:// -4
                errorMsg = getResources().getString(R.string.handling_received_error_authentication);
                break;
            case WebViewClient.ERROR_BAD_URL:// -12
                errorMsg = getResources().getString(R.string.handling_received_error_bad_url);
                break;
            case WebViewClient.ERROR_CONNECT: // -6
                errorMsg = getResources().getString(R.string.handling_received_error_connect);
                break;
            case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
                errorMsg = getResources().getString(R.string.handling_received_error_ssl_habdshake);
                break;
            case WebViewClient.ERROR_FILE:
                errorMsg = getResources().getString(R.string.handling_received_error_file);
                break;
            case WebViewClient.ERROR_FILE_NOT_FOUND:
                errorMsg = getResources().getString(R.string.handling_received_error_file_not_found);
                break;
            case WebViewClient.ERROR_HOST_LOOKUP: // 서버 또는 프록시 호스트 이름 조회 실패 (-2)
                errorMsg = getResources().getString(R.string.handling_received_error_host_lookup);
                break;
            case WebViewClient.ERROR_IO:// 서버와 읽거나 쓰기 실패 (-7)
                errorMsg = getResources().getString(R.string.handling_received_error_io);
                break;
            case WebViewClient.ERROR_PROXY_AUTHENTICATION:
                errorMsg = getResources().getString(R.string.handling_received_error_proxy_authentication);
                break;
            case WebViewClient.ERROR_REDIRECT_LOOP: // 서버에 너무 많은 리디렉션 (-9)
                errorMsg = getResources().getString(R.string.handling_received_error_redirect_loop);
                break;
            case WebViewClient.ERROR_TIMEOUT: // -8
                errorMsg = getResources().getString(R.string.handling_received_error_timeout);
                break;
            case WebViewClient.ERROR_TOO_MANY_REQUESTS: // -15
                errorMsg = getResources().getString(R.string.handling_received_error_too_many_requests);
                break;
            case WebViewClient.ERROR_UNKNOWN:// 다양한 오류 (-1)
                errorMsg = getResources().getString(R.string.handling_received_error_unknown);
                break;
            case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME:
                errorMsg = getResources().getString(R.string.handling_received_error_unsupported_auth_scheme);
                break;
            case WebViewClient.ERROR_UNSUPPORTED_SCHEME: // URI 체계가 지원되지 않습니다. (-10)
                errorMsg = getResources().getString(R.string.handling_received_error_unsupported_scheme);
                break;

            default:
                errorMsg = getResources().getString(R.string.handling_received_error_default);
                break;
        }
        errorMsg += "(" + errorMessage + ")";

    }

    public long getWebViewId(){
        return this.id;
    }


    private void jsDialogDestory() {
        // Each result is cancelled only when both its flag and its result are set, which ends the
        // page's wait as if the user had dismissed the dialog. The flag is then cleared, but the
        // result reference is kept.
        if (mJsAlertDoing && mJsAlertResult != null) {
            mJsAlertResult.cancel();
            mJsAlertDoing = false;
        }
        if (mJsConfirmDoing && mJsConfirmResult != null) {
            mJsConfirmResult.cancel();
            mJsConfirmDoing = false;
        }
        if (mJsPromptDoing && mJsPromptResult != null) {
            mJsPromptResult.cancel();
            mJsPromptDoing = false;
        }
        if (mJsBeforeUnloadDoing && mJsBeforeUnloadResult != null) {
            mJsBeforeUnloadResult.cancel();
            mJsBeforeUnloadDoing = false;
        }
    }
}
