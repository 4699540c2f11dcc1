/*
 * Shows a web page whose URL comes from the "redirectUrl" intent extra. onCreate reads the extra,
 * and initWebView requests the progress window feature, inflates the layout, configures the
 * WebView, attaches AbUseWebViewChromeClient and AbUseWebViewClient, and starts loading. The
 * chrome client updates progressBar and urlText directly, which is why those fields are
 * package-visible. onDestroy stops and destroys the WebView.
 */
package com.sollara.infra.auth.ui.activity.abuse;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabenia.android.portalmini.R;
import com.sollara.infra.auth.ui.dialog.LoadingDialog;

public class AbUseActivity extends Activity {
	private WebView webView = null;
	/**
	 * Package-visible so AbUseWebViewChromeClient can set its progress and visibility.
	 */
	ProgressBar progressBar = null;
	TextView urlText = null;
	private String redirectUrl = "";
	private Dialog loadingDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If the extra is absent this replaces the "" default with null, and that null is what
		// loadUrl receives.
		redirectUrl = this.getIntent().getStringExtra("redirectUrl");

		initWebView();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if(this.webView != null) {
			this.webView.stopLoading();
			this.webView.destroyDrawingCache();
			// stopLoading runs before destroy so no load is still in progress when the WebView is
			// released.
			this.webView.destroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		new StringBuilder("onKeyDown....").append("webview.canGoBack()=").append(this.webView.canGoBack());
		// The back key first stops any page load, ignoring failures, and is then passed to default
		// handling.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				this.webView.stopLoading();
			}
			catch(Exception e) { }
		}

		return super.onKeyDown(keyCode, event);
	}

	private void reloadRedirectUrl() {
		// 리다이렉트 주소 다시 확인
		this.redirectUrl = this.getIntent().getStringExtra("redirectUrl");
	}

	private void initWebView() {
		// Window features must be requested before setContentView; Android throws if this runs
		// after the content is set.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.sklogin_abuse);

		progressBar = (ProgressBar)findViewById(R.id.progress);
		urlText = (TextView)findViewById(R.id.url);

		webView = (WebView)findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		settings.setSavePassword(false);
		settings.setSaveFormData(false);
		settings.setSupportZoom(false);
		settings.setJavaScriptEnabled(true);
		// Uses a cached copy whenever one exists, even if it has expired, and goes to the network
		// only when there is no cached copy.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.setWebChromeClient(new AbUseWebViewChromeClient(this));
		webView.setWebViewClient(new AbUseWebViewClient(this));

		// 로드
		webView.loadUrl(redirectUrl);
	}

	/**
	 * The dialog is created once and reused until dismissLoadingDialog clears it.
	 */
	private void showLoadingDialog() {
		if (this.loadingDialog == null) {
			this.loadingDialog = new LoadingDialog(this);
		}

		this.loadingDialog.setCancelable(true);

		if (this.loadingDialog != null) {
			this.loadingDialog.show();
		}
	}

	/**
	 * Dropping the reference after cancel makes the next showLoadingDialog build a fresh dialog.
	 */
	private void dismissLoadingDialog() {
		if (this.loadingDialog != null) {
			this.loadingDialog.cancel();
			this.loadingDialog = null;
		}
	}

}
