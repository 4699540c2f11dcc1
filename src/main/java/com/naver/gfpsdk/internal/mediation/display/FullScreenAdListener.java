package com.naver.gfpsdk.internal.mediation.display;

import android.content.res.Configuration;

import z8.m_2;

/**
 * The five callbacks mirror the five FullScreenActions action strings one to one.
 */
public interface FullScreenAdListener {
    void onAdDestroyed();

    void onAdReadyToStart();

    void onConfigurationChanged(@m_2 Configuration configuration);

    void onAdHidden();

    void onAdShown();
}
