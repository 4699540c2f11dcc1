/*
 * Reports a load outcome: success, or failure with a non-null cause.
 */
package com.naver.gfpsdk.internal;

import org.jetbrains.annotations.NotNull;

public interface LoadCallback {
    void onSuccess();

    void onFailure(@NotNull Throwable exception);
}
