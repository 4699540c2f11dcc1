package com.drabenia.android.portalmini.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BridgeWebView$2 extends WebChromeClient {

	final BridgeWebView bridgeView;

	BridgeWebView$2 (BridgeWebView view) {
		super();
		bridgeView = view;
	}

	@Override
	public void onCloseWindow(WebView window) {}
}
