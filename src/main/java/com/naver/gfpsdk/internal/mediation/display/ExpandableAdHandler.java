/*
 * Handles expandable ads: set up with a context and cache key, bind a view with a config holder,
 * and receive expandable ad events.
 */
package com.naver.gfpsdk.internal.mediation.display;

import android.content.Context;
import android.view.View;

import com.naver.gfpsdk.ExpandableAdEvent;

import org.jetbrains.annotations.NotNull;

public interface ExpandableAdHandler {

    void initialize(@NotNull Context context, @NotNull String cacheKey);

    void bindView(@NotNull View view, @NotNull ConfigHolder configHolder);

    void onExpandableAdEvent(@NotNull ExpandableAdEvent event);
}
