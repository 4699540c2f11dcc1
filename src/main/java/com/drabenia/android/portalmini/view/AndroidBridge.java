/*
 * Lets page JavaScript call into the app through a bridge that NateBrowserWebView registers under
 * the name nateApp. Pages can store and read strings in the private preferences file
 * "prefNateMobile", fetch the login token, close the current window, ask whether a package is
 * installed and toggle scroll blocking. Each call works through the owning NateBrowserWebView,
 * using its context, activity, handler, last started URL and scroll setting.
 */
package com.drabenia.android.portalmini.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;

import com.drabenia.android.portalmini.common.utils.UrlUtil;
import com.drabenia.android.portalmini.tracking.NetworkUtil;
import com.sollara.infra.auth.data.UserDataManager;

class AndroidBridge {
    final NateBrowserWebView webView;

    AndroidBridge(NateBrowserWebView webView) {
        this.webView = webView;
    }

    /**
     * JavaScript interface methods are called off the UI thread, so posting to the view's handler
     * moves the work onto the thread that built the view.
     */
    @JavascriptInterface public void testFunction(final String text) {
        webView.handler.post(new Runnable() {
            @Override public void run() {
            }
        });
    }

    /**
     * 모바일 데이터를 저장한다.
     */
    @JavascriptInterface public void setMobileData(final String key, final String value) {
        new StringBuilder().append("setMobileData() : ").append(key).append(" ").append(value);

        // commit writes synchronously, so a getMobileData call made right after this one already
        // sees the new value.
        final SharedPreferences.Editor edit = webView.mContext.getSharedPreferences("prefNateMobile", Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * 모바일 데이터 값을 읽어온다.
     */
    @JavascriptInterface public String getMobileData(final String key) {
        // A key that was never stored and any failure while reading both come back to the page as
        // the string "0".
        String value = "0";

        try {
            final SharedPreferences sharedPreferences = webView.mContext.getSharedPreferences("prefNateMobile", Context.MODE_PRIVATE);
            new StringBuilder().append("getMobileData() : ").append(key).append(" ").append(sharedPreferences.getString(key, "0"));
            value = sharedPreferences.getString(key, "0");
         } catch(Exception e) {
         }

        return value;
    }

    @JavascriptInterface public String getNateTk() {
        String tk = "";

        try {
            // The token goes only to pages of the portal's own domain (the page the view started last).
            String url = webView.pageStartedUrl;
            // The result is the empty string when the user is logged out, when no page start has
            // been recorded, or when the token lookup throws.
            tk = (NetworkUtil.isLoggedIn(webView.mContext) && url != null && UrlUtil.INSTANCE.isHostOf(url, "portal.example") ? UserDataManager
                    .getInstance().getUserData(webView.mContext).getToken() : "");
        } catch (Exception e) {

        }

        return tk;
    }


    @JavascriptInterface public void close() {
        // When isLargeScreen() returns null, close does nothing.
        if (webView.browserActivity.isLargeScreen() != null) {
            webView.browserActivity.isLargeScreen().closeCurrentWindow();
        }
    }

    @JavascriptInterface public boolean getInstalledPackage(final String packageName) {
        new StringBuilder().append("isInstalledPackage() : ").append(packageName);
        return webView.isInstalledPackage(packageName);
    }

    @JavascriptInterface public void changeStateMyMenu(final boolean state) {
        // The page's boolean goes straight to setBlockScroll, so true from the page turns scroll
        // blocking on.
        webView.setBlockScroll(state);
    }
}
