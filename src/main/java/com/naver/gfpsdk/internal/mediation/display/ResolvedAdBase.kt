package com.naver.gfpsdk.internal.mediation.display

import android.content.Context
import android.net.Uri
import com.naver.ads.deferred.CancellableCompletionSource
import com.naver.ads.deferred.Deferred
import com.naver.ads.util.Preconditions
import com.naver.ads.video.VastRequestSource
import com.naver.gfpsdk.GfpAdChoicesData
import com.naver.gfpsdk.GfpMediaData
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.internal.Ad
import com.naver.gfpsdk.internal.AdInfo
import com.naver.gfpsdk.internal.AdStyleSlots
import com.naver.gfpsdk.internal.AdStyleType
import com.naver.gfpsdk.internal.AdStyleVisual
import com.naver.gfpsdk.internal.MediaDataImpl
import com.naver.gfpsdk.internal.NativeAsset
import com.naver.gfpsdk.internal.NativeData
import com.naver.gfpsdk.internal.OmidVendor
import com.naver.gfpsdk.internal.RequestFactory
import com.naver.gfpsdk.internal.ResourceLoader
import com.naver.gfpsdk.internal.ResourceRequest
import com.naver.gfpsdk.internal.ResourceResponse
import com.naver.gfpsdk.internal.ResultCallback
import com.naver.gfpsdk.internal.SlotInfo
import com.naver.gfpsdk.internal.VideoAdRequestParam
import com.naver.gfpsdk.internal.mediation.nda.ImageResource
import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd
import com.naver.gfpsdk.internal.mediation.nda.ResolvedAdForTemplateImpl
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.TemplateSlotType
import com.naver.gfpsdk.mediation.NativeAdResolveResult

/**
 * A native ad whose assets are resolved: it holds the resolved resources, how it was resolved,
 * its time to live and its renderer, and renders through that renderer.
 *
 * The companion turns an ad's native data into resources under the keys the renderers and the
 * native asset provider read: labels "title", "body", "advertiser", "call_to_action", "notice"
 * and the extra text keys; images "icon", "main_image" (or "main_video_thumbnail_image" for a
 * video) and the extra image keys; the video "main_video".
 */
internal abstract class ResolvedAdBase<TRenderingOptions : ClickTarget>(
    val resolvedAd: ResolvedAd,
    val resolveResult: NativeAdResolveResult,
    val ttlMillis: Long,
    val tag: String?,
    open val renderer: RenderableAd<TRenderingOptions>,
    private val creativeId: String?,
) : AbstractRenderingAd<TRenderingOptions>(resolvedAd) {

    open val creativeIdValue: String?
        get() = creativeId

    override val adRenderer: RenderableAd<TRenderingOptions>
        get() = renderer

    /** True once the expiry time has passed; a non-positive expiry (template slots) never expires. */
    val isAdInvalidated: Boolean
        get() = ttlMillis > 0 && System.currentTimeMillis() > ttlMillis

    /** The media tag is the media's alternative text. */
    val mediaAltText: String?
        get() = tag

    /** Type, aspect ratio and video controller of the media renderer; empty without one. */
    val mediaData: GfpMediaData
        get() = (renderer as? BaseNativeAdRenderer<*>)?.adsRenderer?.let {
            MediaDataImpl(it.getMediaType(), it.getAspectRatio(), it.getMediaControllerOrNull())
        } ?: MediaDataImpl()

    companion object {
        const val KEY_TITLE = "title"
        const val KEY_BODY = "body"
        const val KEY_ADVERTISER = "advertiser"
        const val KEY_CALL_TO_ACTION = "call_to_action"
        const val KEY_NOTICE = "notice"
        const val KEY_ICON = "icon"
        const val KEY_MAIN_IMAGE = "main_image"
        const val KEY_MAIN_VIDEO = "main_video"
        const val KEY_MAIN_VIDEO_THUMBNAIL_IMAGE = "main_video_thumbnail_image"

        @JvmStatic
        fun getAdStyleType(adInfo: AdInfo): AdStyleType = adInfo.adStyleType

        /** The slot layout of the ad's style; null when the ad has no slots. */
        @JvmStatic
        fun getAdLayout(adInfo: AdInfo): AdStyleSlots? = adInfo.adStyle?.slots

        @JvmStatic
        fun getAdStyle(adInfo: AdInfo): AdStyleVisual? = adInfo.adStyle?.visual

        @JvmStatic
        fun getNativeData(adInfo: AdInfo): NativeData =
            Preconditions.checkNotNull(adInfo.nativeData, "Native data is null.")

        /** The media's alternative text, used as the media view's description. */
        @JvmStatic
        fun getMediaTag(nativeData: NativeData): String? = nativeData.media?.ext?.alt

        @JvmStatic
        fun getIconTag(nativeData: NativeData): String? = nativeData.icon?.ext?.alt

        /**
         * Both a privacy page and a mute URL give the opt-out choices, a mute URL alone the ad-mute
         * choices, a privacy page alone the privacy icon; neither gives no AdChoices.
         */
        @JvmStatic
        fun getAdChoicesData(adInfo: AdInfo, context: Context): GfpAdChoicesData? {
            val adChoice = adInfo.adChoice ?: return null
            val privacy = adChoice.privacy
            val mute = adChoice.mute
            return when {
                privacy.isNotBlank() && mute.isNotBlank() ->
                    GfpAdChoicesData.OptOut(privacy, NdaUtils.createMuteFeedbacks(context, mute))
                mute.isNotBlank() -> GfpAdChoicesData.AdMute(NdaUtils.createMuteFeedbacks(context, mute))
                privacy.isNotBlank() -> GfpAdChoicesData.Privacy(privacy)
                else -> null
            }
        }

        @JvmStatic
        fun getDefaultImageRequestFactory(): RequestFactory = RequestFactory(2.0)

        private fun labelResources(nativeData: NativeData, nativeAdOptions: GfpNativeAdOptions): Map<String, KeyProvider> {
            val theme = NdaUtils.getNativeTheme(nativeAdOptions)
            val labels = linkedMapOf<String, NativeAsset.Label?>(
                KEY_TITLE to nativeData.title,
                KEY_BODY to nativeData.desc,
                KEY_ADVERTISER to nativeData.sponsor,
                KEY_CALL_TO_ACTION to nativeData.cta,
                KEY_NOTICE to nativeData.notice,
            )
            nativeData.extraText.forEach { (key, label) -> labels.putIfAbsent(key, label) }
            val resources = LinkedHashMap<String, KeyProvider>()
            labels.forEach { (key, label) ->
                if (label != null) {
                    resources[key] = LabelResource(key, label.link ?: nativeData.link, label.text, theme, label.ext?.style)
                }
            }
            return resources
        }

        /** The image assets by key, with their sources. */
        private fun imageSources(nativeData: NativeData): Map<String, Pair<String, NativeAsset>> {
            val images = LinkedHashMap<String, Pair<String, NativeAsset>>()
            nativeData.icon?.let { images[KEY_ICON] = it.src to it }
            nativeData.media?.let { media ->
                when (media.type) {
                    NativeAsset.MediaType.VIDEO ->
                        if (media.tsrc.isNotBlank()) images[KEY_MAIN_VIDEO_THUMBNAIL_IMAGE] = media.tsrc to media
                    else -> if (media.src.isNotBlank()) images[KEY_MAIN_IMAGE] = media.src to media
                }
            }
            nativeData.extraImage.forEach { (key, image) ->
                if (image != null && !images.containsKey(key)) images[key] = image.src to image
            }
            return images.filterValues { (src, _) -> src.isNotBlank() }
        }

        /**
         * One slot of a slot ad: the slot's own ad resolved without loading (its images load in
         * its template view), shown with the template its visual key names.
         */
        @JvmStatic
        fun createSlot(ad: Ad, index: Int, count: Int, theme: GfpTheme, slotInfo: SlotInfo?): NativeSlot {
            val adInfo = Preconditions.checkNotNull(ad.adInfo, "Slot ad info is null.")
            val template = Preconditions.checkNotNull(
                adInfo.adStyle?.visual?.key?.let { TemplateSlotType.fromVisualKey(it) },
                "Not supported slot template.",
            )
            val options = GfpNativeAdOptions.Builder().setTheme(theme).build()
            val resolved = buildNativeAd(getNativeData(adInfo), options, slotInfo, emptyList(), adInfo.omid)
            return ResolvedAdForTemplateImpl(resolved, index, count, template)
        }

        /**
         * Builds the resolved ad without loading anything: labels now, the images as requests that
         * the views load when they show them.
         */
        @JvmStatic
        fun buildNativeAd(
            resolvedNativeData: NativeData,
            nativeAdOptions: GfpNativeAdOptions,
            slotInfo: SlotInfo?,
            slots: List<NativeSlot>,
            omidData: OmidVendor?,
        ): ResolvedAd {
            val requestFactory = getDefaultImageRequestFactory()
            val imageRequests = imageSources(resolvedNativeData).map { (key, source) ->
                requestFactory.createRequest(Uri.parse(source.first), key)
            }
            return ResolvedAdData(
                mediaType = resolvedNativeData.media?.type,
                resources = labelResources(resolvedNativeData, nativeAdOptions),
                imageRequests = imageRequests,
                slotInfo = slotInfo,
                slots = slots,
                omidVendor = omidData,
            )
        }

        /**
         * A native-simple image ad: its labels, images and video loaded as for a native ad, with
         * the default options, no slots and no OMID vendor.
         */
        @JvmStatic
        fun resolveNativeSimpleAd(
            resolvedNativeData: NativeData,
            requestFactory: RequestFactory,
            videoAdRequestParam: VideoAdRequestParam,
        ): Deferred<ResolvedAd> = resolveNativeNormalAd(
            resolvedNativeData = resolvedNativeData,
            nativeAdOptions = GfpNativeAdOptions.Builder().build(),
            requestFactory = requestFactory,
            videoAdRequestParam = videoAdRequestParam,
            slotInfo = null,
            slots = emptyList(),
            omidData = null,
        )

        /**
         * Loads the ad's images and its video (VAST) and gives the resolved ad once every one has
         * loaded; any failed load fails the whole ad.
         */
        @JvmStatic
        fun resolveNativeNormalAd(
            resolvedNativeData: NativeData,
            nativeAdOptions: GfpNativeAdOptions,
            requestFactory: RequestFactory,
            videoAdRequestParam: VideoAdRequestParam,
            slotInfo: SlotInfo?,
            slots: List<NativeSlot>,
            omidData: OmidVendor?,
        ): Deferred<ResolvedAd> {
            val images = imageSources(resolvedNativeData)
            val imageRequests = images.map { (key, source) ->
                requestFactory.createRequest(Uri.parse(source.first), key)
            }
            val media = resolvedNativeData.media
            val videoAdsRequests = if (media != null && media.type == NativeAsset.MediaType.VIDEO) {
                listOf(videoAdRequestParam.toVideoAdsRequest(VastRequestSource.XmlSource(media.body), KEY_MAIN_VIDEO))
            } else {
                emptyList()
            }
            val resourceRequest = ResourceRequest(imageRequests = imageRequests, videoAdsRequests = videoAdsRequests)
            val source = CancellableCompletionSource<ResolvedAd>()
            ResourceLoader.load(resourceRequest, object : ResultCallback {
                override fun onSuccess(request: ResourceRequest, response: ResourceResponse) {
                    val resources = LinkedHashMap(labelResources(resolvedNativeData, nativeAdOptions))
                    response.getImageMap().forEach { (key, imageResponse) ->
                        val asset = images[key]?.second
                        resources[key] = ImageResource(
                            key = key,
                            link = asset?.link ?: resolvedNativeData.link,
                            image = imageResponse.defaultImage,
                            imageForDarkMode = imageResponse.darkModeImage,
                            altText = when (asset) {
                                is NativeAsset.Image -> asset.ext?.alt
                                is NativeAsset.Media -> asset.ext?.alt
                                else -> null
                            },
                        )
                    }
                    response.getVastMap().forEach { (key, resolvedVast) ->
                        resources[key] = VideoResource(key, media?.link ?: resolvedNativeData.link, resolvedVast)
                    }
                    source.setResult(
                        ResolvedAdData(
                            mediaType = media?.type,
                            resources = resources,
                            imageRequests = imageRequests,
                            videoAdsRequests = videoAdsRequests,
                            slotInfo = slotInfo,
                            slots = slots,
                            omidVendor = omidData,
                        )
                    )
                }

                override fun onError(request: ResourceRequest, error: Exception) {
                    source.setException(error)
                }
            })
            return source.task
        }
    }
}
