package com.naver.gfpsdk.internal.mediation.display;

import android.content.Context;

import com.naver.ads.util.ClickHandler;
import com.naver.gfpsdk.ExpandableAdEvent;
import com.naver.gfpsdk.GfpError;

import org.jetbrains.annotations.NotNull;

public interface RenderableAd<TRenderingOptions extends CommentItem> {

    void start();

    /**
     * Events, errors and expand events from this ad all go to the one listener passed here.
     */
    void load(@NotNull Context context, @NotNull TRenderingOptions renderingOptions, @NotNull Listener adEventListener);

    void pause2();

    void resume();

    void release();

    @NotNull
    ClickHandler getClickHandler();

    void onAdClicked();

    void onAdError(@NotNull GfpError gfpError);

    void onAdMuted();

    /**
     * A single listener that combines error, ad event and expandable event callbacks.
     */
    interface Listener extends AdErrorListener, AdEvent.Listener, ExpandableAdEvent.ExpandableAdEventListener {
    }
}
