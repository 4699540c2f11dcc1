/*
 * A plain FrameLayout subclass offering the four standard view constructors, so it can be built in
 * code or inflated from XML.
 */
package com.naver.gfpsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GfpMediaView extends FrameLayout {
    public GfpMediaView(@NonNull Context context) {
        this(context, null);
    }

    public GfpMediaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passing 0 as defStyleAttr applies no default style attribute.
        super(context, attrs, 0);
    }

    public GfpMediaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GfpMediaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                        int defStyleRes) {
        // This FrameLayout constructor exists only from Android API level 21.
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
