package com.naver.gfpsdk.mediation;

import com.naver.gfpsdk.GfpVideoAdQoeInfo;
import com.naver.gfpsdk.NonLinearAdInfo;

import org.jetbrains.annotations.Nullable;

/**
 * Playback control that a video adapter exposes through GfpVideoAdAdapter.getPlayerController.
 */
public interface InStreamVideoPlayerController {

    /**
     * 광고 영상을 재생합니다.
     */
    void start(boolean playWhenReady);

    /**
     * 광고 영상을 일시 중지합니다.
     */
    void pause();

    /**
     * 광고 영상을 재개합니다.
     */
    void resume();

    /**
     * 광고 영상을 건너뜁니다.
     */
    void skip();

    /**
     * 광고를 클릭합니다.
     * <p>
     * 광고를 클릭하면 지정한 광고 landing page로 이동합니다.
     */
    void clickVideoAd();

    /**
     * 광고 영상에 사용된 리소스를 반환하며 광고를 종료합니다.
     */
    void destroy();

    /**
     * NonLinearAd 조회
     */
    @Nullable
    NonLinearAdInfo getNonLinearAdInfo();

    /**
     * Shows the overlay UI on top of the ad video. hideOverlayUi hides it again.
     */
    void showOverlayUi();

    void hideOverlayUi();

    @Nullable
    GfpVideoAdQoeInfo getGfpVideoAdQoeInfo();

    @Nullable
    public String getLoudnessInfo();
}
