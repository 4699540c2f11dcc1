/*
 * Handles the sub-window web view's browser-chrome callbacks for a NateSubWindowActivity.
 * Window-open requests either become a link load in the current window through the activity's
 * handler, or get a fresh WebView through the transport. Close, progress and title events are
 * forwarded to the activity.
 */
package com.drabenia.android.portalmini;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class NateSubWindowActivity$SubChromeClient extends WebChromeClient {
    final NateSubWindowActivity activity;

    NateSubWindowActivity$SubChromeClient(NateSubWindowActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onCreateWindow(WebView base, boolean dialog, boolean userGesture, Message resultMsg) {
        boolean created = false;

        // Requests without a user gesture, or with no hit-test result, fall through and return
        // false, so no window is created.
        if (userGesture) {
            WebView.HitTestResult hitTestResult = this.activity.webView.getHitTestResult();
            if (hitTestResult != null) {
                int hitType = hitTestResult.getType();
                // For hit types 7 and 8 the touched element's extra string is posted to handler2
                // with OPEN_URL_MESSAGE's value as what. It returns false so the WebView creates
                // no window.
                if (hitType == 7 || hitType == 8) {
                    // 링크는 핸들러를 통해 현재 창에서 연다.
                    String extra = hitTestResult.getExtra();
                    if (extra != null) {
                        Message message = Message.obtain();
                        message.what = 1001;
                        message.obj = extra;
                        this.activity.handler2.sendMessage(message);
                    }
                    return false;
                }
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                WebView newWebView = new WebView(this.activity.context);
                // A separate web view is handed back through the transport to host the new window's
                // content.
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                created = true;
            }
        }
        return created;
    }

    @Override
    public void onCloseWindow(WebView window) {
        this.activity.closeWindow();
        super.onCloseWindow(window);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        this.activity.updateProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The title is read back from the view rather than the callback argument. updateSubTitle
        // shows the activity's url field when it is null.
        NateSubWindowActivity.applySubTitle(this.activity, view.getTitle());
        super.onReceivedTitle(view, title);
    }
}
