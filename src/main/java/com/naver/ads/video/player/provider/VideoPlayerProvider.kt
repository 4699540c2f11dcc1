package com.naver.ads.video.player.provider

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.naver.ads.video.player.CacheManager
import com.naver.ads.video.player.VideoPlayer
import java.util.ServiceLoader
import java.util.TreeSet

/**
 * Interface for video player provider abstraction, enabling integration with custom video player implementations.
 *
 * To configure your custom VideoPlayerProvider, implement [VideoPlayerProvider] and update your `provider-configuration`
 * to use your implemented [VideoPlayerProvider]. This setup allows the SDK to automatically detect and select
 * your VideoPlayerProvider during runtime through [ServiceLoader].
 *
 * META-INF/services/com.naver.ads.video.player.provider.VideoPlayerProvider
 * ```
 *  com.custom.player.CustomPlayerProviderImpl
 * ```
 *
 */
interface VideoPlayerProvider : Comparable<VideoPlayerProvider> {

    val name: String
    val priority: Int
    val cacheManager: CacheManager?

    /**
     * Create VideoPlayer instance for player rendering
     */
    fun create(context: Context): VideoPlayer

    /**
     * TreeSet uses this ordering, so two providers with equal sort order and priority count as
     * duplicates and only the first loaded is kept.
     */
    override fun compareTo(other: VideoPlayerProvider): Int {
        return comparator.compare(this, other)
    }

    companion object ProviderRegistry {

        /**
         * Providers sort by AdDisplayOptions.getSortOrder first, then by ascending priority.
         */
        private val comparator = compareBy<VideoPlayerProvider> {
            AdDisplayOptions.getSortOrder(it)
        }.thenBy { it.priority }

        /**
         * Loaded once when the companion initializes. If no provider loads, firstProvider throws
         * NoSuchElementException.
         */
        private val _providers = loadProviders()

        /**
         * The first provider in sorted order.
         */
        @JvmStatic
        val firstProvider: VideoPlayerProvider
            get() = _providers.first()

        /**
         * The set of all available providers in sorted order.
         */
        @JvmStatic
        val providers: Set<VideoPlayerProvider>
            get() = _providers

        /**
         * Find a VideoPlayerProvider that can be cast to the specified type.
         *
         * @param clx The target class to find a provider for.
         * @return An instance of the specified type T if found, otherwise null.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : VideoPlayerProvider> findProvider(clx: Class<out T>): T? {
            // Providers are iterated in sorted order, so the earliest-sorted match wins.
            return providers.filterIsInstance(clx).firstOrNull()
        }

        @VisibleForTesting
        private fun loadProviders(): TreeSet<VideoPlayerProvider> {
            val loader = ServiceLoader.load(VideoPlayerProvider::class.java)
            // Wrapping the iterator skips a provider that fails to instantiate rather than
            // aborting the whole load.
            val failSafeIterator = FailSafeIterator(loader.iterator())

            // Convert to a sequence, filter out nulls, and create a TreeSet
            return failSafeIterator.asSequence()
                .filterNotNull()
                .toCollection(TreeSet())
        }
    }

}
