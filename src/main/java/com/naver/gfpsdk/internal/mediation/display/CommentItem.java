package com.naver.gfpsdk.internal.mediation.display;

import android.view.View;

import com.naver.ads.util.ClickHandler;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Supplies the views that accept clicks and the handler for them.
 */
public interface CommentItem {
    @Nullable
    Set<View> getClickableViews();

    @NotNull
    ClickHandler getClickHandler();
}
