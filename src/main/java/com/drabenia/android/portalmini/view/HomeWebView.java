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

public class HomeWebView extends BaseWebView implements BrowserMenuListener {
	Portal portalActivity = null;
	Context mContext = null;
	App app = null;
	UrlCommand nateUrlCommand = null;
	private ScrollChangedListener scrollChangedListener = null;
	// video view
	FrameLayout videoViewContainer = null;
	View videoView = null;
	protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS =
			new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	WebChromeClient.CustomViewCallback videoViewCallback;
	int originOrientation;
	private String targetURL = ServerConfig.HOME_URL;
	public Boolean mClearHistory = false;
	
	private WebViewClient webViewClient = new HomeWebViewClient(this);
	
	final boolean isCustomizedWindow(String url) {
		return false;
	}
	
	private WebChromeClient chromeClient = new HomeWebView$2(this);

	// ==================================================
	// constructors
	// ==================================================
	public HomeWebView(Context mContext) {
		super(mContext);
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
			this.setLayerType(HardwareUtil.getLayerType() , null);
		}
		
		// interface
		addJavascriptInterface( new HomeWebView$AndroidBridge(this), "natePortalApp");
		addJavascriptInterface( new HomeWebView$AndroidBridge(this), "nateApp");
		
		nateUrlCommand = new UrlCommand();
		
		setWebViewClient(webViewClient);
		setWebChromeClient(chromeClient);

		HardwareUtil.checkHardwareAcceleration();
	}

	@Override
	public void destroy() {
		super.destroy();
	}
	
	public void setFullscreen(boolean enabled) {
	    Window win = portalActivity.getWindow();
	    WindowManager.LayoutParams winParams = win.getAttributes();
	    try {
	        final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
	        if (enabled) {
	            winParams.flags |= bits;
	        } else {
	            winParams.flags &= ~bits;
	        }
	    } catch (NoSuchMethodError e) {
	        // can't find the bit. ignored
	    }
	    win.setAttributes(winParams);
	}
	
	public boolean isVideoViewShown() {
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
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("activity", activity);
		mContext.startActivity(intent);
	}
	
	public static void removeNateHomeCookie(Context context) {
		CookieManager.getInstance().removeSessionCookie();
		CookieSyncManager.getInstance().sync();
	}
}
