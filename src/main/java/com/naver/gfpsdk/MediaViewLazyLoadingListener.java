/*
 * Callbacks for a media view's deferred load: start, success, or failure with a message.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;

public interface MediaViewLazyLoadingListener {
    void onStart();
    void onSuccess();
    void onFailure(@NonNull String message);
}
