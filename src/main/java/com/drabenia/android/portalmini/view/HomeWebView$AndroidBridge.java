package com.drabenia.android.portalmini.view;

import android.webkit.JavascriptInterface;

import com.drabenia.android.portalmini.util.NetworkUtil;
import com.sollara.infra.auth.data.UserDataManager;

class HomeWebView$AndroidBridge {

	final HomeWebView webView;

	HomeWebView$AndroidBridge(HomeWebView view) {
		webView = view;
	}

	@JavascriptInterface
	public void changeStateMyMenu(boolean openMyMenu) { // must match Javascript
		webView.setBlockScroll(openMyMenu);
		webView.portalActivity.setScrollEnabled(openMyMenu);
	}

	@JavascriptInterface
	public String getNateTk() {
		String tk = "";
		try {
			if ( NetworkUtil.isConnected(webView.mContext) ) {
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
