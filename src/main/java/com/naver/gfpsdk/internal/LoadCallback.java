package com.naver.gfpsdk.internal;

import z8.l_2;

/**
 * Reports how a load ends. A failure carries the Throwable that caused it.
 */
public interface LoadCallback {
    void onSuccess();

    void onFailure(@l_2 Throwable exception);
}
