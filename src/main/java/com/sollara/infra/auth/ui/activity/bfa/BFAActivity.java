/*
 * Shows a WebView that loads the URL passed in the launching intent's "redirectUrl" extra. A
 * progress bar and URL label stay visible while a page loads and hide once progress reaches 100.
 * onCreate reads the extra before setupWebView, so loadUrl receives it. The nested chrome client
 * turns page alerts into toasts and drives the progress views through the activity's
 * package-visible fields. onDestroy stops and destroys the WebView.
 */
package com.sollara.infra.auth.ui.activity.bfa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drabenia.android.portalmini.R;
import com.sollara.infra.auth.ui.dialog.LoadingDialog;

public class BFAActivity extends Activity {

  /**
   * Created in setupWebView, and destroyed in onDestroy when it is non-null.
   */
  private WebView webView = null;
  ProgressBar progressBar = null;
  TextView urlText = null;
  private String redirectUrl = "";
  private Dialog loadingDialog = null;

  /** Called when the activity is first created. */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must run before setupWebView, which passes redirectUrl straight to loadUrl; a missing extra
    // leaves it null.
    readRedirectUrl();
    setupWebView();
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

    if (webView != null) {
      webView.stopLoading();
      webView.destroyDrawingCache();
      webView.destroy();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    new StringBuilder().append("onKeyDown....webview.canGoBack()=")
        .append(webView.canGoBack());
    // Back only stops any page load and does not consume the key; the superclass result is still
    // returned, so default back handling follows.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      try {
        webView.stopLoading();
      } catch (Exception e) {

      }
    }
    return super.onKeyDown(keyCode, event);
  }

  private void readRedirectUrl() {
    Intent intent = getIntent();
    redirectUrl = intent.getStringExtra("redirectUrl");
  }

  private void setupWebView() {
    // requestFeature has to come before setContentView, because Android rejects window features
    // requested after content is added.
    this.getWindow().requestFeature(Window.FEATURE_PROGRESS);
    setContentView(R.layout.sklogin_bfa);

    progressBar = (ProgressBar) findViewById(R.id.progress);
    urlText = (TextView) findViewById(R.id.url);

    webView = (WebView) findViewById(R.id.webview);
    WebSettings webSettings = webView.getSettings();
    webSettings.setSavePassword(false);
    webSettings.setSaveFormData(false);
    webSettings.setSupportZoom(false);
    webSettings.setJavaScriptEnabled(true);
    // LOAD_CACHE_ELSE_NETWORK serves any cached copy, even an expired one, and uses the network
    // only on a cache miss.
    webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    webView.setWebChromeClient(new BFAWebViewChromeClient(this));
    webView.setWebViewClient(new BFAWebViewClient(this));

    webView.loadUrl(redirectUrl);
  }

  /**
   * Lazily creates one LoadingDialog and reuses it until hideLoading clears the field; the user
   * may cancel it.
   */
  private void showLoading() {
    if (loadingDialog == null) {
      this.loadingDialog = new LoadingDialog(this);
    }
    this.loadingDialog.setCancelable(true);
    if (this.loadingDialog != null) {
      this.loadingDialog.show();
    }
  }

  private void hideLoading() {
    if (loadingDialog != null) {
      // Nulling after cancel makes the next showLoading build a fresh dialog instead of reshowing
      // a cancelled one.
      loadingDialog.cancel();
      loadingDialog = null;
    }
  }

  static class BFAWebViewChromeClient extends WebChromeClient {

    /**
     * Used to reach the activity's progressBar and urlText, so those must be set before any
     * progress callback arrives.
     */
    final BFAActivity activity;

    public BFAWebViewChromeClient(BFAActivity nactivity) {
      activity = nactivity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
      // Confirming the result releases the page's script, which waits on the alert; returning true
      // stops the WebView from showing its own dialog.
      Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
      result.confirm();

      return true;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
      new StringBuilder().append("onProgressChanged....").append(progress);
      activity.progressBar.setProgress(progress);

      // For example, progress 40 sets the bar to 40 and keeps both views visible, while 100 hides
      // both until the next load reports progress.
      if (progress == 100) {
        activity.urlText.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.GONE);
      } else {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.urlText.setVisibility(View.VISIBLE);
      }
    }
  }
}
