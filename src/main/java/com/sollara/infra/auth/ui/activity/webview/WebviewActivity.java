/*
 * Shows a web page whose address arrives as the url intent extra, in a WebView with JavaScript,
 * zoom and a bridge object exposed to page scripts as webviewControl. onCreate reads the url
 * before building the view because setupWebView loads it as its last step. The back key first
 * stops a page still loading, then steps back through history, and only then leaves the activity;
 * a menu item closes it directly. onDestroy stops and destroys the WebView.
 */
package com.sollara.infra.auth.ui.activity.webview;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.drabenia.android.portalmini.R;
import com.sollara.infra.auth.ui.dialog.LoadingDialog;

public class WebviewActivity extends Activity {
	WebView webView = null;
	private String url = null;
	private Dialog loadingDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readUrlFromIntent();
		setupWebView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// webView stays null if setup never reached the findViewById.
		if (webView != null) {
			webView.stopLoading();
			webView.destroyDrawingCache();
			webView.destroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				new StringBuilder("onKeyDown.... progress [")
						   .append(webView.getProgress())
						   .append("], canGoBack [")
						   .append(webView.canGoBack())
						   .append("]");
				
				// Progress below 100 means the page is still loading, so a back press then only
				// stops the load instead of navigating.
				if (webView.getProgress() != 100) {
					webView.stopLoading();
				} else {
					if (webView.canGoBack()) {
						webView.goBack();
					} else {
						ret = super.onKeyDown(keyCode, event);
					}
				}
			} catch (Exception e) {
				// Any exception from the WebView calls falls back to the default back handling.
				ret = super.onKeyDown(keyCode, event);
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	private void readUrlFromIntent() {
		url = getIntent().getStringExtra("url");
	}
	
	private void setupWebView() {
		
		// Window features must be requested before setContentView, or the call throws.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.sklogin_webview);
		webView = (WebView) findViewById(R.id.webview);
		// The cache is emptied once here; LOAD_CACHE_ELSE_NETWORK below then reuses what this
		// WebView fetches afterwards.
		webView.clearCache(true);
		WebSettings webSettings = webView.getSettings();	
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setSupportZoom(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.setWebViewClient(new ActivityWebViewClient(WebviewActivity.this)); // adding Web View Client
		webView.setWebChromeClient(new WebChromeClient());	 // adding Web Chrome Client
		// Page scripts reach the bridge object as window.webviewControl.
		webView.addJavascriptInterface(new WebViewBridge(this), "webviewControl");
		webView.loadUrl(url);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean ret = false;
		// Whether the menu shows follows the parent's result; the items are inflated either way.
		ret = super.onCreateOptionsMenu(menu);
		new MenuInflater(this).inflate(R.xml.sklogin_webview_menu, menu);
		return ret;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		switch (item.getItemId()) {
		case R.id.sklogin_webview_menu_close:
			ret = true;
			finish();
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		
		return ret;
	}
	
	private void showLoadingDialog() {
		// The dialog is created once and reused until dismissLoadingDialog drops it.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.setCancelable(true);
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}
	
	private void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.cancel();
			// Clearing the reference makes the next showLoadingDialog build a fresh dialog.
			loadingDialog = null;
		}
	}
}
