/*
 * A ScrollView that, while a scroll listener is set, compares its vertical offset on every
 * computeScroll pass with the previous one and keeps a flag saying whether it is still moving.
 */
package com.drabenia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    
    private ScrollListener      scrollListener      = null;
    /**
     * Offset recorded on the last pass that found movement; getScrollY() is compared with it.
     */
    private int                 lastScrollY         = 0;
    private boolean             scrolling           = false;
    

    private CustomScrollView(Context context) {
        super(context);
    }
    
    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    private void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }
    
    @Override
    public void computeScroll() {
        super.computeScroll(); 
        if(scrollListener != null) { 
            int position = getScrollY();
            // An unchanged offset means motion has stopped, so the flag drops; any change raises
            // it and records the new offset.
            if(lastScrollY == position) {
                if(scrolling) {
                    scrolling = false;
                }
            } else {
                if(!scrolling) {
                    scrolling = true;
                }
                lastScrollY = position;
            }
        }
    }
    
}
