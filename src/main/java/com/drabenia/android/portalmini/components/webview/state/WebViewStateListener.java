package com.drabenia.android.portalmini.components.webview.state;

/**
 * WebView 상태 변경 Observer.
 */
public interface WebViewStateListener {

    /**
     * 상태 변경 시 호출.
     */
    void onStateChanged();
}
