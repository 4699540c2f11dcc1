/*
 * Receives full screen ad lifecycle callbacks: destroyed, ready to start, configuration changed
 * with a nullable configuration, hidden and shown.
 */
package com.naver.gfpsdk.internal.mediation.display;

import android.content.res.Configuration;

import org.jetbrains.annotations.Nullable;

public interface FullScreenAdListener {
    void onAdDestroyed();

    void onAdReadyToStart();

    void onConfigurationChanged(@Nullable Configuration configuration);

    void onAdHidden();

    void onAdShown();
}
