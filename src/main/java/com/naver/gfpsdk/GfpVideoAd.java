package com.naver.gfpsdk;

import androidx.annotation.Nullable;

/**
 * An in-stream video ad played by the host's video player.
 */
public interface GfpVideoAd extends GfpAd {

    void start(boolean autoPlay);

    void pause();

    void resume();

    void skip();

    void clickVideoAd();

    void showOverlayUi();

    void hideOverlayUi();

    void showNonLinearAd(@Nullable GfpNonLinearAdView.ContainerType containerType);

    @Nullable
    GfpVideoAdQoeInfo getAdQoeInfo();

    @Nullable
    NonLinearAdInfo getNonLinearAdInfo();

    @Nullable
    String getLoudnessInfo();

    long getNoticeDurationMillis();

    long getTimeOffsetMillis();

    /**
     * @deprecated May be removed next version.
     */
    @Deprecated
    @Nullable
    VideoMediaInfo getVideoMediaInfo();
}
