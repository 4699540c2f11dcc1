package com.naver.gfpsdk.internal.mediation.display;

import android.view.View;

import com.naver.ads.util.ClickHandler;

import java.util.Set;

import z8.l_2;
import z8.m_2;

/**
 * Supplies the views that accept clicks and the handler for them.
 */
public interface CommentItem {
    @m_2
    Set<View> getClickableViews();

    @l_2
    ClickHandler getClickHandler();
}
