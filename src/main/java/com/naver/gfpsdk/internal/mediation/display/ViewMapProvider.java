package com.naver.gfpsdk.internal.mediation.display;

import android.view.View;

import java.util.Map;

import z8.l_2;

/**
 * Adds views keyed by name to the clickable views and click handler.
 */
public interface ViewMapProvider extends CommentItem {

    @l_2
    Map<String, View> getNamedViews();

}
