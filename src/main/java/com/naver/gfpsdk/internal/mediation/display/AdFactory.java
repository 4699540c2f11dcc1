package com.naver.gfpsdk.internal.mediation.display;

import z8.l_2;
import z8.m_2;

/**
 * Each create method builds one ad kind from a raw response string. destroy releases the factory.
 */
public interface AdFactory {

    @m_2
    MarkupResource createNativeAd(@l_2 String responseDataStr);

    @m_2
    LabelResource createBannerAd(@l_2 String responseDataStr);

    @m_2
    TrackingResource createVideoAd(@l_2 String responseDataStr);

    @m_2
    NonLinearOptimizedAd createInterstitialAd(@l_2 String responseDataStr);

    void destroy();

    @m_2
    VideoResource createRewardedAd(@l_2 String responseDataStr);
}
