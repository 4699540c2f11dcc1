/*
 * A BaseWebView that hosts the portal home page inside the Portal activity and acts as its
 * BrowserMenuListener. Every constructor casts the context to Portal, installs two JavaScript
 * bridges and the web and chrome clients, and caches the App object. Link requests are routed to
 * the activity's browser view as active-tab or new-tab loads, login is handed to App, and
 * onCompletedNateWebLogin reloads targetURL. The nested ChromeClient moves HTML5 full-screen video
 * into a container on the activity's decor view, and the nested AndroidBridge answers menu, token
 * and package queries from page scripts.
 */
package com.drabenia.android.portalmini.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.drabenia.android.browser.BaseWebView;
import com.drabenia.android.browser.UrlCommand;
import com.drabenia.android.common.hardware.HardwareUtil;
import com.drabenia.android.portalmini.App;
import com.drabenia.android.portalmini.BrowserMenuListener;
import com.drabenia.android.portalmini.Portal;
import com.drabenia.android.portalmini.config.server.ServerConfig;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.LayoutInflater;
import android.webkit.WebView;
import com.drabenia.android.portalmini.R;
import android.webkit.JavascriptInterface;
import com.drabenia.android.portalmini.util.NetworkUtil;
import com.sollara.infra.auth.data.UserDataManager;
import com.drabenia.android.portalmini.common.utils.UrlUtil;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class HomeWebView extends BaseWebView implements BrowserMenuListener {
	Portal portalActivity = null;
	Context mContext = null;
	App app = null;
	UrlCommand nateUrlCommand = null;
	private ScrollChangedListener scrollChangedListener = null;
	// video view
	FrameLayout videoViewContainer = null;
	View videoView = null;
	/**
	 * One static params object, shared by the video container and the video view, that fills the
	 * parent in both axes.
	 */
	protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS =
			new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	WebChromeClient.CustomViewCallback videoViewCallback;
	/**
	 * Requested orientation saved when video goes full screen and restored when it is hidden.
	 */
	int originOrientation;
	/**
	 * Page loaded after a web login completes; starts as the configured home URL.
	 */
	private String targetURL = ServerConfig.HOME_URL;
	public Boolean mClearHistory = false;
	
	private WebViewClient webViewClient = new HomeWebViewClient(this);
	
	final boolean isCustomizedWindow(String url) {
		return false;
	}
	
	private WebChromeClient chromeClient = new ChromeClient(this);

	// ==================================================
	// constructors
	// ==================================================
	public HomeWebView(Context mContext) {
		super(mContext);
		// Client fields already exist at this point; the context must be a Portal, or the cast
		// here and in initHomeWebView throws ClassCastException.
		initHomeWebView(mContext);
		this.mContext = mContext;
		app = (App) ((Portal) this.mContext)
						.getApplication();
	}

	public HomeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHomeWebView(context);
		this.mContext = context;
		app = (App) ((Portal) this.mContext)
						.getApplication();
	}

	public HomeWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHomeWebView(context);
		this.mContext = context;
		app = (App) ((Portal) this.mContext)
						.getApplication();
	}

	private void initHomeWebView(Context context) {
		portalActivity = (Portal) context;
		// hardware accellerator
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The layer type from HardwareUtil is applied only on Lollipop and later; older
			// releases keep the default.
			this.setLayerType(HardwareUtil.getLayerType() , null);
		}
		
		// interface
		addJavascriptInterface( new AndroidBridge(this), "natePortalApp");
		// The same bridge type is registered under two names, each with its own instance, so
		// scripts can call either object.
		addJavascriptInterface( new AndroidBridge(this), "nateApp");
		
		nateUrlCommand = new UrlCommand();
		
		setWebViewClient(webViewClient);
		setWebChromeClient(chromeClient);

		HardwareUtil.checkHardwareAcceleration();
	}

	@Override
	public void destroy() {
		closeWindow();
		super.destroy();
	}
	
	public void setFullscreen(boolean enabled) {
	    Window win = portalActivity.getWindow();
	    WindowManager.LayoutParams winParams = win.getAttributes();
	    try {
	        final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
	        // With FLAG_FULLSCREEN as bits, |= sets just that bit and &= ~bits clears just that
	        // bit, leaving every other window flag as it was.
	        if (enabled) {
	            winParams.flags |= bits;
	        } else {
	            winParams.flags &= ~bits;
	        }
	    } catch (NoSuchMethodError e) {
	        // can't find the bit. ignored
	    }
	    // The edited attributes take effect only once written back here.
	    win.setAttributes(winParams);
	}
	
	public boolean isVideoViewShown() {
		// Video counts as shown exactly while videoView is non-null, which onShowCustomView sets
		// and onHideCustomView clears.
		return videoView != null;
	}
	
	/**
	 * 외부에서 사용하기 위해 만든 wrapper.
	 */
	public void hideVideoView() {
		chromeClient.onHideCustomView();
	}

	@Override
	public void openUrlWithActiveTab(String url) {
		// 사용자가 활성화한 탭의 webView에 url 로딩
		if ( portalActivity != null
				&& portalActivity.getBrowserView() != null ) {
			// Does nothing when the activity or its browser view is missing.
			portalActivity.getBrowserView().openUrlInActiveTab(url);
		}
	}

	@Override
	public void openUrlWithNewTap(String url) {
		// 새로운 탭을 생성하고 새로운 webView에 url 로딩
		if ( portalActivity != null
				&& portalActivity.getBrowserView() != null ) {
			portalActivity.getBrowserView().openUrlInNewTab(url);
		}
	}

	@Override
	public boolean applyNonUserSetting() {
		return true;
	}

	@Override
	public void executeNateWebLogin() {
		app.processLogin (mContext, false);
	}

	@Override
	public void onCompletedNateWebLogin() {
		loadUrl(targetURL);
		setFocusable(true);
	}

	public void goToNateActivity(String activity) {
		Intent intent = new Intent(mContext,
				Portal.class);
		// With CLEAR_TOP, an existing Portal in the task is brought forward with the activities
		// above it finished, and receives the activity name as the "activity" extra.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("activity", activity);
		mContext.startActivity(intent);
	}
	
	public static void removeNateHomeCookie(Context context) {
		// Only session cookies are removed; the sync flushes the change.
		CookieManager.getInstance().removeSessionCookie();
		CookieSyncManager.getInstance().sync();
	}

	static class ChromeClient extends WebChromeClient {

		final HomeWebView webView;

		ChromeClient (HomeWebView view) {
			super();
			webView = view;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Every progress step is passed to the activity's tryLogin before the default
			// handling.
			webView.portalActivity.tryLogin(newProgress);
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
			// The base view hosts the new window as its child and destroys it at the next window
			// or when this view is destroyed.
			return webView.createWindow(isDialog, isUserGesture, resultMsg);
		}
		/**
		 * 내부적으로 사용한다.
		 * @param view
		 * @param requestedOrientation 화면 orientation
		 * @param callback
		 */
		@Override
		public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
			// A second full-screen request while one is showing is refused at once by telling its
			// callback the view is hidden.
			if (webView.videoView != null) {
				callback.onCustomViewHidden();
				return;
			}

			// Store the view, it will be used later
			webView.originOrientation = webView.portalActivity.getRequestedOrientation();
			FrameLayout decorView = (FrameLayout) webView.portalActivity.getWindow().getDecorView();
			webView.videoViewContainer = new FullscreenContainer(webView.portalActivity);
			webView.videoViewContainer.addView(view, HomeWebView.COVER_SCREEN_PARAMS);
			// On the window's decor view, the container covers the whole window rather than just
			// this WebView.
			decorView.addView(webView.videoViewContainer, HomeWebView.COVER_SCREEN_PARAMS);
			webView.videoView = view;
			webView.setFullscreen(true);
			// Store the callback to call it when you close the video
			webView.videoViewCallback = callback;
			// change orientation
			webView.portalActivity.setRequestedOrientation(requestedOrientation);
		}

		/**
		 * 내부적으로 사용한다.
		 * @param view
		 * @param callback
		 */
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// The current orientation is passed on, so the screen does not rotate for this form.
			onShowCustomView(view, webView.portalActivity.getRequestedOrientation(), callback);
		}

		/**
		 * 내부적으로 캔슬할 때 사용한다. self로 부터 호출된다.
		 */
		@Override
		public void onHideCustomView() {
			// Returns early when nothing is shown, which makes hideVideoView a no-op then.
			if (webView.videoView == null) {
				return;
			}
			// 풀스크린 모드 해제
			webView.setFullscreen(false);
			// Hide the custom view.
			FrameLayout decorView = (FrameLayout) webView.portalActivity.getWindow().getDecorView();
			decorView.removeView(webView.videoViewContainer);
			// Fields are cleared before the callback runs, so isVideoViewShown is already false
			// when the page learns the video was hidden.
			webView.videoViewContainer = null;
			webView.videoView = null;
			webView.videoViewCallback.onCustomViewHidden();
			// set originOrientation
			webView.portalActivity.setRequestedOrientation(webView.originOrientation);
		}

		/**
		 * 비디오 플레이 시작할 때 시작태그 IMG 디펄드용
		 */
		private Bitmap defaultVideoPoster;
		@Override
		public Bitmap getDefaultVideoPoster() {
			// Decoded once per client and reused on later calls.
			if (defaultVideoPoster == null) {
				defaultVideoPoster = BitmapFactory.decodeResource(webView.getResources(), R.drawable.default_video_poster);
			}
			return defaultVideoPoster;
		}

		/**
		 * 비디오 플레이 시작할 때 중앙의 프로그레스 Progress
		 */
		private View videoLoadingView;
		@Override
		public View getVideoLoadingProgressView() {
			if (videoLoadingView == null) {
				// Inflated once with no parent and reused on later calls.
				videoLoadingView = LayoutInflater.from(webView.portalActivity).inflate(R.layout.browser_video_loading_progress,null);
			}
			return videoLoadingView;
		}
	}

	static class AndroidBridge {

		final HomeWebView webView;

		AndroidBridge(HomeWebView view) {
			webView = view;
		}

		@JavascriptInterface
		public void changeStateMyMenu(boolean openMyMenu) { // must match Javascript
			// The same flag goes to both the view's scroll block and the activity's scroll
			// setting.
			webView.setBlockScroll(openMyMenu);
			webView.portalActivity.setScrollEnabled(openMyMenu);
		}

		@JavascriptInterface
		public String getNateTk() {
			String tk = "";
			try {
				// The token goes only to pages of the portal's own domain; the URL shown is read on the UI thread.
				FutureTask<String> url = new FutureTask<String>(new Callable<String>() {
					public String call() { return webView.getUrl(); }
				});
				webView.portalActivity.runOnUiThread(url);
				// url.get() blocks this bridge thread until the UI thread has run the task; any
				// exception in the lookup or token read leaves tk at its initial value.
				if ( NetworkUtil.isConnected(webView.mContext) && UrlUtil.INSTANCE.isHostOf(url.get(), "portal.example") ) {
					tk = UserDataManager.getInstance().getUserData(webView.mContext).getToken();
				}
			} catch (Exception e) {
			}
			return tk;
		}

		@JavascriptInterface
		public boolean getInstalledPackage(final String packageName) {
			new StringBuilder("isInstalledPackage() : ").append(packageName);
			return webView.isInstalledPackage(packageName);
		}

	}
}
