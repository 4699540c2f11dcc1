package com.naver.gfpsdk;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * GfpNonLinear +a RemindText View.
 */
public interface BaseRemindTextAdView extends GfpNonLinearAdView {

    /**
     * Non-null container outside this ad view, where the remind text view is placed.
     */
    void setOuterRemindTextAdViewContainer(@NonNull FrameLayout outerRemindTextAdViewContainer);

    /**
     * Sets the style to display RemindText on a view.
     */
    void setRemindTextAdViewAttributes(@NonNull RemindTextAdViewAttributes remindTextAdViewAttributes);
}
