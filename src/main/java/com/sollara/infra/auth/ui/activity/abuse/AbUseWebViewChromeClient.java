/*
 * A chrome client that shows JavaScript alerts as long toasts and mirrors page-load progress into
 * the owning AbUseActivity's progress bar and URL text.
 */
package com.sollara.infra.auth.ui.activity.abuse;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

public class AbUseWebViewChromeClient extends WebChromeClient {
	final AbUseActivity activity;

	public AbUseWebViewChromeClient(AbUseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		// Confirming lets the page's alert call return; returning true tells the WebView the alert
		// is handled, so it shows no dialog of its own.
		result.confirm();

		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		new StringBuilder("onProgressChanged....").append(newProgress);

		// url 표시
		activity.progressBar.setProgress(newProgress);

		// Only 100 hides both views, and any other value shows them. For example, 40 sets the bar
		// to 40 and makes both visible, and a later 100 hides both.
		if(newProgress == 100) {
			activity.urlText.setVisibility(View.GONE);
			activity.progressBar.setVisibility(View.GONE);
		}
		else {
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.urlText.setVisibility(View.VISIBLE);
		}
	}
}
