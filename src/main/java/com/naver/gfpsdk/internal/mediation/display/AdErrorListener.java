package com.naver.gfpsdk.internal.mediation.display;

import com.naver.gfpsdk.GfpError;

import z8.l_2;

/**
 * Receives the GfpError for a failed ad.
 */
public interface AdErrorListener {
    void onAdError(@l_2 GfpError error);
}
