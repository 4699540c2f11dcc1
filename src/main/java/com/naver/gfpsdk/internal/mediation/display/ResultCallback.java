/*
 * Delivers a response status together with a boolean flag named resolved2.
 */
package com.naver.gfpsdk.internal.mediation.display;

import com.naver.gfpsdk.internal.ResponseStatus;

import org.jetbrains.annotations.NotNull;

public interface ResultCallback {
    void onResult(@NotNull ResponseStatus responseStatus, boolean resolved2);
}
