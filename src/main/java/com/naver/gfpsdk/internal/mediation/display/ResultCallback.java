package com.naver.gfpsdk.internal.mediation.display;

import com.naver.gfpsdk.internal.ResponseStatus;

import z8.l_2;

/**
 * Reports a response status together with the resolved2 flag.
 */
public interface ResultCallback {
    void onResult(@l_2 ResponseStatus responseStatus, boolean resolved2);
}
