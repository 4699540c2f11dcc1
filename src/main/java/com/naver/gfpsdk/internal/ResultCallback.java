/*
 * Reports the outcome of a ResourceRequest, passing the request back with either its response or
 * the exception.
 */
package com.naver.gfpsdk.internal;

import androidx.annotation.NonNull;

public interface ResultCallback {

    void onSuccess(@NonNull ResourceRequest request, @NonNull final ResourceResponse response);

    void onError(@NonNull ResourceRequest request, @NonNull final Exception error);
}
