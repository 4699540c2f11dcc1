package com.naver.ads.video.player

import ads.rendering.VideoProgressUpdate

/** Tells an in-stream ads manager how far the content video has played. */
fun interface ContentProgressProvider {
    fun getContentProgress(): VideoProgressUpdate
}
