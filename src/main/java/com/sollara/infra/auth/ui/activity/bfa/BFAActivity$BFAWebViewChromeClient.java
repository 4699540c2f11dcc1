package com.sollara.infra.auth.ui.activity.bfa;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

public class BFAActivity$BFAWebViewChromeClient extends WebChromeClient {

  final BFAActivity activity;

  public BFAActivity$BFAWebViewChromeClient(BFAActivity nactivity) {
    activity = nactivity;
  }

  @Override
  public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
    // Page alerts become a long toast instead of a dialog.
    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    // Confirming right away lets the page script continue; returning true suppresses the default
    // alert dialog.
    result.confirm();

    return true;
  }

  @Override
  public void onProgressChanged(WebView view, int progress) {
    new StringBuilder().append("onProgressChanged....").append(progress);
    activity.progressBar.setProgress(progress);

    // Only a full 100 hides the bar and URL label. Any lower value shows them again, so each new
    // navigation re-displays them.
    if (progress == 100) {
      activity.urlText.setVisibility(View.GONE);
      activity.progressBar.setVisibility(View.GONE);
    } else {
      activity.progressBar.setVisibility(View.VISIBLE);
      activity.urlText.setVisibility(View.VISIBLE);
    }
  }
}
