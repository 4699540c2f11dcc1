/*
 * Holds the video-playback settings for native ads (autoplay policy, back-buffer length, overlay
 * view factory, bitrate cap and QoE tracking info) as an immutable value with data-class-style
 * equality, copy and destructuring. Autoplay is set through a provider that is asked to resolve()
 * to one of three resolved behaviors. Fixed behaviors resolve to themselves.
 * DynamicAutoPlayBehavior instead keeps a mutable current behavior and tells its registered
 * callbacks when that behavior changes. A Builder starts from an existing instance's fields, lets
 * callers overwrite them in a chain, and its resolve() produces a fresh options object.
 */
package com.naver.gfpsdk.internal

import com.naver.ads.video.player.ResolvedAdView
import com.naver.gfpsdk.mediation.QoeTrackingInfo
import java.util.Collections
import java.util.WeakHashMap
import kotlin.SinceKotlin
import kotlin.jvm.JvmOverloads

class GfpNativeVideoOptions @JvmOverloads constructor(
    val autoPlayBehaviorProvider: AutoPlayBehaviorProvider = ResolvedAutoPlayBehavior.Always(),
    val backBufferDurationMillis: Int = 0,
    val adOverlayViewFactory: ResolvedAdView.Factory? = null,
    val maxBitrateKbps: Int = MAX_BITRATE_KBPS,
    val qoeTrackingInfo: QoeTrackingInfo? = null,
) {

    // Hidden from Kotlin callers; only reachable from Java.
    @SinceKotlin("999.9")
    fun toBuilder(): Builder = Builder(this)

    /**
     * Consumers call resolve() to get the behavior that applies now, so an implementation may
     * return different results over time.
     */
    interface AutoPlayBehaviorProvider {
        fun resolve(): ResolvedAutoPlayBehavior
    }

    sealed interface ResolvedAutoPlayBehavior : AutoPlayBehaviorProvider {
        // An already resolved behavior resolves to itself.
        override fun resolve(): ResolvedAutoPlayBehavior = this

        /**
         * Only OnlyWifi and Always carry a left-application behavior; Never has none to choose.
         */
        sealed interface LeftApplicationAware : ResolvedAutoPlayBehavior {
            val leftApplicationBehavior: LeftApplicationBehavior
        }

        /**
         * As data classes, two instances with the same leftApplicationBehavior are equal, which is
         * what the change check in DynamicAutoPlayBehavior relies on.
         */
        data class OnlyWifi(
            override val leftApplicationBehavior: LeftApplicationBehavior = LeftApplicationBehavior.USE_SUSPEND_RESTORE,
        ) : LeftApplicationAware

        data class Always(
            override val leftApplicationBehavior: LeftApplicationBehavior = LeftApplicationBehavior.USE_SUSPEND_RESTORE,
        ) : LeftApplicationAware

        object Never : ResolvedAutoPlayBehavior
    }

    /**
     * The starting behavior applies until setResolvedAutoPlayBehavior replaces it.
     */
    class DynamicAutoPlayBehavior(
        initialResolvedAutoPlayBehavior: ResolvedAutoPlayBehavior,
    ) : AutoPlayBehaviorProvider {

        interface Callback {
            fun onAutoPlayBehaviorChanged(
                previous: ResolvedAutoPlayBehavior,
                current: ResolvedAutoPlayBehavior,
            )
        }

        private var resolvedAutoPlayBehavior: ResolvedAutoPlayBehavior = initialResolvedAutoPlayBehavior
        /**
         * Backed by a WeakHashMap, so callbacks are held weakly: a callback that nothing else
         * references can be collected and stops receiving notifications, and adding the same
         * callback twice keeps one entry.
         */
        private val callbacks: MutableSet<Callback> =
            Collections.newSetFromMap(WeakHashMap())

        fun setResolvedAutoPlayBehavior(newResolvedAutoPlayBehavior: ResolvedAutoPlayBehavior) {
            // Setting a value equal to the current one does nothing. For example, going from
            // OnlyWifi(USE_SUSPEND_RESTORE) to another OnlyWifi(USE_SUSPEND_RESTORE) fires no
            // callback, while going to OnlyWifi(USE_PAUSE_RESUME) fires
            // onAutoPlayBehaviorChanged(old, new) on each callback.
            if (resolvedAutoPlayBehavior != newResolvedAutoPlayBehavior) {
                val previous = resolvedAutoPlayBehavior
                // The field is assigned before notifying, so a callback that calls resolve()
                // already sees the new behavior.
                resolvedAutoPlayBehavior = newResolvedAutoPlayBehavior
                callbacks.forEach { it.onAutoPlayBehaviorChanged(previous, newResolvedAutoPlayBehavior) }
            }
        }

        fun removeCallback(callback: Callback) {
            callbacks.remove(callback)
        }

        fun addCallback(callback: Callback) {
            callbacks.add(callback)
        }

        /**
         * Returns whatever was set last, or the initial behavior if nothing has been set.
         */
        override fun resolve(): ResolvedAutoPlayBehavior = resolvedAutoPlayBehavior
    }

    enum class LeftApplicationBehavior {
        USE_PAUSE_RESUME,
        USE_SUSPEND_RESTORE,
    }

    class Builder {

        private var autoPlayBehaviorProvider: AutoPlayBehaviorProvider
        private var backBufferDurationMillis: Int
        private var adOverlayViewFactory: ResolvedAdView.Factory?
        private var maxBitrateKbps: Int
        private var qoeTrackingInfo: QoeTrackingInfo?

        constructor() : this(GfpNativeVideoOptions())

        /**
         * Copies every field of the given options, so only the setters that are called change the
         * result.
         */
        constructor(videoOptions: GfpNativeVideoOptions) {
            autoPlayBehaviorProvider = videoOptions.autoPlayBehaviorProvider
            backBufferDurationMillis = videoOptions.backBufferDurationMillis
            adOverlayViewFactory = videoOptions.adOverlayViewFactory
            maxBitrateKbps = videoOptions.maxBitrateKbps
            qoeTrackingInfo = videoOptions.qoeTrackingInfo
        }

        fun setAutoPlayBehaviorProvider(autoPlayBehaviorProvider: AutoPlayBehaviorProvider): Builder {
            this.autoPlayBehaviorProvider = autoPlayBehaviorProvider
            return this
        }

        fun setMaxBitrateKbps(maxBitrateKbps: Int): Builder {
            this.maxBitrateKbps = maxBitrateKbps
            return this
        }

        fun setBackBufferDurationMillis(backBufferDurationMillis: Int): Builder {
            this.backBufferDurationMillis = backBufferDurationMillis
            return this
        }

        /**
         * The overlay factory and QoE info setters take non-null values, so a value once set
         * cannot be cleared to null through the builder; copy() accepts null instead.
         */
        fun setAdOverlayViewFactory(adOverlayViewFactory: ResolvedAdView.Factory): Builder {
            this.adOverlayViewFactory = adOverlayViewFactory
            return this
        }

        fun setQoeTrackingInfo(qoeTrackingInfo: QoeTrackingInfo): Builder {
            this.qoeTrackingInfo = qoeTrackingInfo
            return this
        }

        /**
         * Each call builds a new options object from the current builder fields, and the builder
         * stays usable afterwards.
         */
        fun resolve(): GfpNativeVideoOptions {
            return GfpNativeVideoOptions(
                autoPlayBehaviorProvider = autoPlayBehaviorProvider,
                backBufferDurationMillis = backBufferDurationMillis,
                adOverlayViewFactory = adOverlayViewFactory,
                maxBitrateKbps = maxBitrateKbps,
                qoeTrackingInfo = qoeTrackingInfo,
            )
        }
    }

    /**
     * The component functions follow constructor order, so destructuring yields provider, back
     * buffer, overlay factory, bitrate and QoE info in that order.
     */
    operator fun component1(): AutoPlayBehaviorProvider = autoPlayBehaviorProvider

    operator fun component2(): Int = backBufferDurationMillis

    operator fun component3(): ResolvedAdView.Factory? = adOverlayViewFactory

    operator fun component4(): Int = maxBitrateKbps

    operator fun component5(): QoeTrackingInfo? = qoeTrackingInfo

    fun copy(
        autoPlayBehaviorProvider: AutoPlayBehaviorProvider = this.autoPlayBehaviorProvider,
        backBufferDurationMillis: Int = this.backBufferDurationMillis,
        adOverlayViewFactory: ResolvedAdView.Factory? = this.adOverlayViewFactory,
        maxBitrateKbps: Int = this.maxBitrateKbps,
        qoeTrackingInfo: QoeTrackingInfo? = this.qoeTrackingInfo,
    ): GfpNativeVideoOptions {
        return GfpNativeVideoOptions(
            autoPlayBehaviorProvider = autoPlayBehaviorProvider,
            backBufferDurationMillis = backBufferDurationMillis,
            adOverlayViewFactory = adOverlayViewFactory,
            maxBitrateKbps = maxBitrateKbps,
            qoeTrackingInfo = qoeTrackingInfo,
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) { return true }
        if (other !is GfpNativeVideoOptions) { return false }

        // DynamicAutoPlayBehavior does not override equals, so two options objects holding
        // different dynamic providers are unequal even when both resolve to the same behavior.
        if (autoPlayBehaviorProvider != other.autoPlayBehaviorProvider) { return false }
        if (backBufferDurationMillis != other.backBufferDurationMillis) { return false }
        if (adOverlayViewFactory != other.adOverlayViewFactory) { return false }
        if (maxBitrateKbps != other.maxBitrateKbps) { return false }
        if (qoeTrackingInfo != other.qoeTrackingInfo) { return false }

        return true
    }

    /**
     * Mixes the same five fields as equals with the factor 31, using 0 for null, so equal options
     * always produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = autoPlayBehaviorProvider.hashCode()
        result = 31 * result + backBufferDurationMillis
        result = 31 * result + (adOverlayViewFactory?.hashCode() ?: 0)
        result = 31 * result + maxBitrateKbps
        result = 31 * result + (qoeTrackingInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GfpNativeVideoOptions(autoPlayBehaviorProvider=$autoPlayBehaviorProvider, backBufferDurationMillis=$backBufferDurationMillis, adOverlayViewFactory=$adOverlayViewFactory, maxBitrateKbps=$maxBitrateKbps, qoeTrackingInfo=$qoeTrackingInfo)"
    }

    companion object {
        /**
         * Used as the constructor's default bitrate cap when the caller gives none.
         */
        const val MAX_BITRATE_KBPS = 800
        const val BACK_BUFFER_DURATION_MILLIS = 100
    }
}
