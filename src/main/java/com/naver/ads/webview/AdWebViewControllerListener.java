package com.naver.ads.webview;

import java.util.Map;

import androidx.annotation.NonNull;

public interface AdWebViewControllerListener {

    void onAdLoaded();

    void onAdClicked();

    void onAdUnloaded();

    void onAdMuted();

    /**
     * The metadata map is declared non-null, so implementations need no null check.
     */
    void onAdMetaChanged(@NonNull Map<String, String> adMeta);

    void onAdResize();

    void onAdError(@NonNull AdWebViewErrorCode error);
}
