package com.naver.gfpsdk.internal.mediation.display;

import android.content.Context;

import com.naver.ads.util.ClickHandler;
import com.naver.gfpsdk.ExpandableAdEvent;
import com.naver.gfpsdk.GfpError;

import z8.l_2;

public interface RenderableAd<TRenderingOptions extends CommentItem> {

    void start();

    /**
     * Events, errors and expand events from this ad all go to the one listener passed here.
     */
    void load(@l_2 Context context, @l_2 TRenderingOptions renderingOptions, @l_2 Listener adEventListener);

    void pause2();

    void resume();

    void release();

    @l_2
    ClickHandler getClickHandler();

    void onAdClicked();

    void onAdError(@l_2 GfpError gfpError);

    void onAdMuted();

    /**
     * A single listener that combines error, ad event and expandable event callbacks.
     */
    interface Listener extends AdErrorListener, AdEvent.Listener, ExpandableAdEvent.ExpandableAdEventListener {
    }
}
