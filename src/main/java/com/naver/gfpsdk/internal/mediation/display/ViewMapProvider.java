package com.naver.gfpsdk.internal.mediation.display;

import android.view.View;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Adds views keyed by name to the clickable views and click handler.
 */
public interface ViewMapProvider extends CommentItem {

    @NotNull
    Map<String, View> getNamedViews();

}
