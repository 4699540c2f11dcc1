/*
 * Declares an ad web view that a nested factory creates for a context and size; callers take its
 * container view, fill it with a content string, set a nullable controller listener and destroy
 * it.
 */
package com.naver.ads.webview;

import android.content.Context;
import android.util.AndroidRuntimeException;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AdWebView2 {

    @NonNull
    ViewGroup getAdWebViewContainer();

    void fillContent(@NonNull String content) throws AndroidRuntimeException;

    void setControllerListener(@Nullable AdWebViewControllerListener controllerListener);

    void destroy();

    interface Factory {

        @NonNull
        AdWebView2 create(@NonNull Context context, @NonNull AdWebViewSize adWebViewSize);
    }
}
