/*
 * Contract for a view that shows a non-linear ad: it is initialized with NonLinearAdInfo, given a
 * FrameLayout container, shown as INNER or OUTER, and closed. Clicks are reported with a click
 * tracker and the target URL.
 */
package com.naver.gfpsdk;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.NonProgressEventTracker;

public interface GfpNonLinearAdView {
    void init(@NonNull NonLinearAdInfo adInfo);
    void show(ContainerType containerType);
    void close();
    void setNonLinearClickListener(@NonNull NonLinearClickListener nonLinearClickListener);
    void setAdContainer(FrameLayout adContainer);
    NonLinearAdInfo getAdInfo();
    NonLinearViewStatusType getViewStatusType();
    enum ContainerType {
        INNER,
        OUTER
    }
    @FunctionalInterface
    interface NonLinearClickListener {
        void onClicked(@NonNull NonProgressEventTracker clickTracker, String clickUrl);
    }
}
