/*
 * Callbacks for an ad web view's load, click, URI opening and error events.
 */
package com.naver.ads.webview;

import android.net.Uri;

import androidx.annotation.NonNull;

public interface AdWebViewEventListener {

    void onAdLoaded();

    void onAdClicked();

    void onOpenUri(@NonNull Uri uri);

    void onAdError(@NonNull AdWebViewErrorCode adWebViewError);
}
