/*
 * Process-wide singleton that lazily builds one ExoPlayer SimpleCache under the app cache
 * directory and hands out CacheDataSource factories backed by it. cacheSizeMb and cacheDir can
 * only change before the cache exists, so callers set them first. createDataSourceFactory triggers
 * creation through orCreateCache.
 */
package com.naver.ads.internal.video

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.naver.ads.NasLogger
import com.naver.ads.util.Preconditions
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.naver.ads.video.player.CacheManager
import app.diagnostics.InternalFileHelper
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import kotlin.properties.Delegates

internal object ExoCacheManager : CacheManager {

    private const val TAG = "ExoCacheManager"

    /**
     * With the default cacheSizeMb of 100, the evictor limit is 100 * 1048576 = 104857600 bytes.
     */
    private const val BYTES_PER_MB = 1024L * 1024L

    private val cache: AtomicReference<SimpleCache?> = AtomicReference()

    /**
     * Returning false from the veto drops the assignment once a cache exists. The log fires only
     * when the rejected value differs.
     */
    override var cacheSizeMb: Int by Delegates.vetoable(100) { _, old: Int, new: Int ->
        if (isInitialized && old != new) {
            NasLogger.info(TAG, "you cannot change cacheSizeMb after initialized")
        }
        !isInitialized
    }

    override var cacheDir: String by Delegates.vetoable("videoCache") { _, old, new ->
        if (isInitialized && old != new) {
            NasLogger.info(TAG, "you cannot change cacheDir after initialized")
        }
        !isInitialized
    }

    @VisibleForTesting
    var currentCache: SimpleCache?
        get() = cache.get()
        @VisibleForTesting
        set(value) = cache.set(value)

    /**
     * This is null when the helper has no cache directory. createCache's !! then throws, and the
     * catch logs it.
     */
    val resolveCacheDir: File?
        get() = InternalFileHelper.getCacheDirectory()?.resolve(cacheDir)

    internal val isInitialized: Boolean
        get() = currentCache != null

    @WorkerThread
    @Synchronized
    override fun deleteCache() {
        // Only the entries inside the directory are removed. currentCache keeps its SimpleCache
        // instance.
        resolveCacheDir?.listFiles()?.forEach {
            it.deleteRecursively()
        }
    }

    /**
     * The unlocked check is only a fast path. createCache repeats it under the lock, so concurrent
     * callers build at most one cache.
     */
    internal val orCreateCache: SimpleCache?
        get() {
            if (!isInitialized) {
                createCache()
            }
            return currentCache
        }

    @Synchronized
    fun createCache() {
        if (!isInitialized) {
            try {
                val dir = this.resolveCacheDir!!
                dir.mkdirs()
                Preconditions.checkState(dir.exists(), "Failed to create cacheDir=${dir}.")
                val cacheSize = cacheSizeMb * BYTES_PER_MB
                currentCache = SimpleCache(dir, LeastRecentlyUsedCacheEvictor(cacheSize))
            } catch (e: Throwable) {
                NasLogger.error(TAG, "fail to create cache", e)
            }
        }
    }

    // Returns null when the cache could not be created.
    fun createDataSourceFactory(context: Context): CacheDataSource.Factory? {
        val cache = orCreateCache ?: return null
        val cacheDataSourceFactory = CacheDataSink.Factory().setCache(cache)
        val upstreamFactory = DefaultDataSource.Factory(context, DefaultHttpDataSource.Factory())
        // Reads come from cached files, and misses go upstream over HTTP while being written to
        // the cache. FLAG_IGNORE_CACHE_ON_ERROR bypasses the cache for the request after a cache
        // error.
        return CacheDataSource.Factory().setCache(cache)
            .setCacheWriteDataSinkFactory(cacheDataSourceFactory)
            .setCacheReadDataSourceFactory(FileDataSource.Factory())
            .setUpstreamDataSourceFactory(upstreamFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }

}
