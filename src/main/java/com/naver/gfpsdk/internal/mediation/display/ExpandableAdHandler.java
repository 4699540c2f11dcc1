package com.naver.gfpsdk.internal.mediation.display;

import android.content.Context;
import android.view.View;

import com.naver.gfpsdk.ExpandableAdEvent;

import z8.l_2;

/**
 * Handles expandable ads: setup with a cache key, view binding, and event forwarding.
 */
public interface ExpandableAdHandler {

    void initialize(@l_2 Context context, @l_2 String cacheKey);

    void bindView(@l_2 View view, @l_2 ConfigHolder configHolder);

    void onExpandableAdEvent(@l_2 ExpandableAdEvent event);
}
