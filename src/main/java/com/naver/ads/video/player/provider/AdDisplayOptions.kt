package com.naver.ads.video.player.provider

/**
 * The first sort key of the [VideoPlayerProvider] registry: a provider the app brings in through its
 * own `META-INF/services` entry sorts before the players built into this SDK, so that it is the one
 * selected whatever its priority; among providers of the same kind the priority decides.
 */
internal object AdDisplayOptions {
    private const val BUILT_IN_PACKAGE = "com.naver.ads."

    @JvmStatic
    fun getSortOrder(provider: VideoPlayerProvider): Int {
        return if (provider.javaClass.name.startsWith(BUILT_IN_PACKAGE)) 1 else 0
    }
}
