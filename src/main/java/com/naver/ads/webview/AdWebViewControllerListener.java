/*
 * Receives ad web view callbacks; load, click and error must be implemented, while unload, mute,
 * metadata change and resize default to doing nothing.
 */
package com.naver.ads.webview;

import java.util.Map;

import androidx.annotation.NonNull;

public interface AdWebViewControllerListener {

    void onAdLoaded();

    void onAdClicked();

    default void onAdUnloaded() {
    }

    default void onAdMuted() {
    }

    default void onAdMetaChanged(@NonNull Map<String, String> adMeta) {
    }

    default void onAdResize() {
    }

    void onAdError(@NonNull AdWebViewErrorCode error);
}
