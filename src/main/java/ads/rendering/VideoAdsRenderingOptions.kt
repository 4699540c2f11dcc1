package ads.rendering

import com.naver.ads.util.BrowserFallbackHandler
import com.naver.ads.util.ClickHandler
import com.naver.ads.video.player.CompanionAdView
import com.naver.ads.video.player.DefaultResolvedAdViewGroup
import com.naver.ads.video.player.ResolvedAdView
import com.naver.ads.video.player.ResolvedCompanionAdViewGroup
import com.naver.ads.webview.AdWebView2
import com.naver.ads.webview.AdWebViewController

/**
 * Default argument expressions run on each constructor call, so every instance built without
 * explicit factories or click handler gets its own new objects. ALL_MIME_TYPES is the exception
 * and is one shared list.
 */
data class VideoAdsRenderingOptions(
    override val maxBitrateKbps: Int = DEFAULT_MAX_BITRATE_KBPS,
    override val mimeTypes: List<MimeType> = ALL_MIME_TYPES,
    val enablePreloading: Boolean = true,
    val loadVideoTimeout: Long = DEFAULT_LOAD_VIDEO_TIMEOUT_MILLIS,
    val adOverlayViewFactory: ResolvedAdView.Factory = DefaultResolvedAdViewGroup.ViewFactory(),
    val companionAdViewFactory: ResolvedCompanionAdViewGroup.Factory = CompanionAdView.CompanionAdViewFactory(),
    val adWebViewControllerFactory: AdWebView2.Factory = AdWebViewController.Factory(),
    val clickHandler: ClickHandler = BrowserFallbackHandler(),
    val autoPrepareNextAd: Boolean = true
) : OptimizationOptions {

    /**
     * Creates a new [Builder] with the same values as this [VideoAdsRenderingOptions] instance.
     */
    @SinceKotlin("999.9")
    fun toBuilder(): Builder {
        // The builder starts from this instance's values. Later builder changes never alter this
        // instance, because all its properties are read-only.
        return Builder(this)
    }

    /**
     * [VideoAdsRenderingOptions]'s builder.
     *
     * @property maxBitrateKbps Maximum bitrate in Kbit/s to use when selecting media. Defaults to [DEFAULT_MAX_BITRATE_KBPS].
     * @property mimeTypes List of supported MIME types. Defaults to [ALL_MIME_TYPES].
     * @property enablePreloading Configure whether media preloading is enabled or not. Defaults to `true`.
     * @property loadVideoTimeout Timeout in milliseconds for loading ad media. Defaults to [DEFAULT_LOAD_VIDEO_TIMEOUT_MILLIS].
     * @property adOverlayViewFactory Factory for creating the ad overlay view.
     * @property adWebViewControllerFactory Factory for creating the ad web view controller.
     * @property companionAdViewFactory Factory for creating the companion ad view.
     * @property clickHandler Click handler for ad click-through.
     * @property autoPrepareNextAd Controls automatic preparation of the next ad.
     */
    class Builder {
        /**
         * Every field is set in the copying constructor, so no field needs an initial value here.
         * The no-argument constructor reuses that path through a default instance.
         */
        private var maxBitrateKbps: Int
        private var mimeTypes: List<MimeType>
        private var enablePreloading: Boolean
        private var loadVideoTimeout: Long
        private var adOverlayViewFactory: ResolvedAdView.Factory
        private var adWebViewControllerFactory: AdWebView2.Factory
        private var companionAdViewFactory: ResolvedCompanionAdViewGroup.Factory
        private var clickHandler: ClickHandler
        private var autoPrepareNextAd: Boolean

        /**
         * Initializes a new builder with default values.
         */
        constructor() : this(VideoAdsRenderingOptions())

        /**
         * Initializes a new builder from an existing [VideoAdsRenderingOptions] instance.
         *
         * @param options The [VideoAdsRenderingOptions] to copy values from.
         */
        constructor(options: VideoAdsRenderingOptions) {
            maxBitrateKbps = options.maxBitrateKbps
            // Assignment copies the reference, not the list, so the builder and the source options
            // hold the same list object.
            mimeTypes = options.mimeTypes
            enablePreloading = options.enablePreloading
            loadVideoTimeout = options.loadVideoTimeout
            adOverlayViewFactory = options.adOverlayViewFactory
            adWebViewControllerFactory = options.adWebViewControllerFactory
            companionAdViewFactory = options.companionAdViewFactory
            clickHandler = options.clickHandler
            autoPrepareNextAd = options.autoPrepareNextAd
        }

        /**
         * Sets the maximum bitrate in Kbit/s to use when selecting media.
         *
         * Defaults to [DEFAULT_MAX_BITRATE_KBPS].
         *
         * @param maxBitrateKbps The maximum bitrate in Kbit/s.
         */
        fun setMaxBitrateKbps(maxBitrateKbps: Int) = apply {
            // No range check is made. Any Int, including zero or negatives, reaches the built
            // options unchanged.
            this.maxBitrateKbps = maxBitrateKbps
        }

        /**
         * Sets the list of supported MIME types.
         *
         * Defaults to [ALL_MIME_TYPES].
         *
         * @param mimeTypes The list of supported MIME types.
         */
        fun setMimeTypes(mimeTypes: List<MimeType>) = apply {
            this.mimeTypes = mimeTypes
        }

        /**
         * Sets whether media preloading is enabled.
         *
         * Defaults to `true`.
         *
         * @param enablePreloading Set to `true` to allow preloading.
         */
        fun setEnablePreloading(enablePreloading: Boolean) = apply {
            this.enablePreloading = enablePreloading
        }

        /**
         * Sets the timeout in milliseconds for loading ad media.
         *
         * @param loadVideoTimeout Timeout duration in milliseconds.
         */
        fun setLoadVideoTimeout(loadVideoTimeout: Long) = apply {
            // Zero and negative values are stored as given. Nothing here rejects them.
            this.loadVideoTimeout = loadVideoTimeout
        }

        /**
         * Sets the factory for creating the ad overlay view.
         *
         * @param adOverlayViewFactory The factory to create the ad overlay view.
         */
        fun setAdOverlayViewFactory(adOverlayViewFactory: ResolvedAdView.Factory) = apply {
            this.adOverlayViewFactory = adOverlayViewFactory
        }

        /**
         * Sets the factory for creating the ad web view controller.
         *
         * @param adWebViewControllerFactory The factory to create the ad web view controller.
         */
        fun setAdWebViewControllerFactory(adWebViewControllerFactory: AdWebView2.Factory) = apply {
            this.adWebViewControllerFactory = adWebViewControllerFactory
        }

        /**
         * Sets the factory for creating the companion ad view.
         *
         * @param companionAdViewFactory The factory to create the companion ad view.
         */
        fun setCompanionAdViewFactory(companionAdViewFactory: ResolvedCompanionAdViewGroup.Factory) = apply {
            this.companionAdViewFactory = companionAdViewFactory
        }

        /**
         * Sets the click handler for ad click-through.
         *
         * @param clickHandler The [ClickHandler] to handle ad click events.
         */
        fun setClickHandler(clickHandler: ClickHandler) = apply {
            this.clickHandler = clickHandler
        }

        /**
         * Controls automatic preparation of the next ad.
         *
         * Defaults to `true`.
         */
        fun setAutoPrepareNextAd(autoPrepareNextAd: Boolean) = apply {
            this.autoPrepareNextAd = autoPrepareNextAd
        }

        /**
         * Builds the [VideoAdsRenderingOptions] instance.
         *
         * @return The constructed [VideoAdsRenderingOptions] object.
         */
        fun build(): VideoAdsRenderingOptions {
            // Each call returns a new instance from the builder's current values. The builder
            // stays usable, and later setter calls do not affect instances already built.
            // Factories, the handler and the list are passed by reference, so built instances
            // share those objects with the builder.
            return VideoAdsRenderingOptions(
                maxBitrateKbps = maxBitrateKbps,
                mimeTypes = mimeTypes,
                enablePreloading = enablePreloading,
                loadVideoTimeout = loadVideoTimeout,
                adOverlayViewFactory = adOverlayViewFactory,
                companionAdViewFactory = companionAdViewFactory,
                adWebViewControllerFactory = adWebViewControllerFactory,
                clickHandler = clickHandler,
                autoPrepareNextAd = autoPrepareNextAd
            )
        }
    }

    /**
     * ALL_MIME_TYPES is computed once, when the companion is initialized. It holds every MimeType
     * constant in declaration order.
     */
    companion object {
        /**
         * Default value for the maximum bitrate in Kbit/s used when selecting ad media.
         */
        const val DEFAULT_MAX_BITRATE_KBPS = -1

        /**
         * Default timeout in milliseconds for loading ad media.
         */
        const val DEFAULT_LOAD_VIDEO_TIMEOUT_MILLIS = 8000L

        /**
         * Default list containing all MIME types.
         */
        val ALL_MIME_TYPES = MimeType.values().toList()
    }
}
