/*
 * A WebView that loads nothing itself: processUrl takes a URL and forwards it to the owning
 * PortalBrowserView as an active-tab or new-tab load, then hands this view to the current tab.
 * Callers set the notification, search-layer and new-tab flags beforehand to choose the target;
 * the first two are cleared once used. mConsume lets at most one URL through for the life of the
 * view.
 */
package com.drabenia.android.portalmini.view;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabenia.android.portalmini.PortalBrowserView;

public class BridgeWebView extends WebView {
	
	private Context mContext = null;
	PortalBrowserView mNateBrowserView = null;
	private boolean isNotification = false;
	private boolean isSearchLayer = false;
	private boolean isNewTab = false;
	/**
	 * Set by the first processUrl call and never reset.
	 */
	private boolean mConsume = false;
	
	String mUrl = null;
	
	private BridgeWebView mBridgeWebView = null;

	public BridgeWebView(Context context, PortalBrowserView parentLayout) {
		super(context);
		// Field initializers have already run after super(), so webViewClient and chromeClient are
		// non-null when installed here.
		initNateBrowserWebView(context);
		mNateBrowserView = parentLayout;
		mBridgeWebView = this;
		mConsume = false;
	}
	
	@Override
	public void destroy() {
		// Loading is stopped and the drawing cache dropped before the platform destroy runs.
		this.stopLoading();
		this.destroyDrawingCache();

		super.destroy();
	}
	
	private void initNateBrowserWebView(Context context) {
		mContext = context;
		setWebViewClient(webViewClient);
		setWebChromeClient(chromeClient);
	}
	
	public void setByNotification(boolean isPush) {
		isNotification = isPush;
	}
	
	public boolean isByNotification() {
		return isNotification;
	}
	
	public void setBySearchLayer(boolean is) {
		isSearchLayer = is;
	}
	
	public boolean isBySearchLayer() {
		return isSearchLayer;
	}
	
	public void setNewTab(boolean is) {
		isNewTab = is;
	}
	
	public boolean isNewTab() {
		return isNewTab;
	}
	
	private WebViewClient webViewClient = new BridgeWebViewClient(this);
	
	private WebChromeClient chromeClient = new ChromeClient(this);

	// only the first call is handled; later calls are ignored
	public synchronized void processUrl(String url) {
		// Check and set happen under the instance lock, so two concurrent calls cannot both pass.
		if ( !mConsume ) {
			mConsume = true;
		} else {
			return;
		}
		if ( mNateBrowserView != null ) {
			// The notification route needs a current tab; without one the call falls through to
			// the search-layer or new-tab choice.
			if ( isNotification && mNateBrowserView.getCurrentTab() != null) {
				mNateBrowserView.openUrlInActiveTab(url);
				isNotification = false;
			} else if ( isSearchLayer ) {
				if ( isNewTab() ) {
					mNateBrowserView.openUrlInNewTab(url);
				} else {
					mNateBrowserView.openUrlInActiveTab(url);
				}
				// Only the search-layer flag is reset here; the new-tab flag keeps its value.
				isSearchLayer = false;
			} else {
				if ( isNewTab() ) {
					mNateBrowserView.openUrlInNewTab(url);
				} else {
					mNateBrowserView.openUrlInActiveTab(url);
				}
			}
			// Whichever open call ran, the current tab then receives this view.
			mNateBrowserView.getCurrentTab().sendBridgeView(mBridgeWebView);
		}
	}

	static class ChromeClient extends WebChromeClient {

		final BridgeWebView bridgeView;

		ChromeClient (BridgeWebView view) {
			super();
			bridgeView = view;
		}

		/**
		 * A page's request to close this window is ignored.
		 */
		@Override
		public void onCloseWindow(WebView window) {}
	}
}
