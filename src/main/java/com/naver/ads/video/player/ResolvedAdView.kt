/*
 * Declares an abstract player view typed to ResolvedAd and a factory whose create method returns
 * that view type.
 */
package com.naver.ads.video.player

import android.content.Context
import com.naver.ads.video.vast.ResolvedAd

/**
 * Base view for a linear ad.
 */
abstract class ResolvedAdView(context: Context) : VideoPlayerView<ResolvedAd>(context) {

    interface Factory : VideoPlayerView.ViewFactory<ResolvedAd> {
        override fun create(context: Context): ResolvedAdView
    }
}
