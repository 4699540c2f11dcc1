/*
 * Builds a native simple ad off the main thread from an ad response. It resolves the ad, chooses a
 * content renderer by style type and slot layout, optionally adds a media extension renderer, and
 * wraps them all in one NativeSimpleAdRenderer. create runs the steps in order: resolveAd, then
 * createRenderer, then createMediaExtensionRenderer; those three are also exposed for tests. The
 * local premium value records how far the media extension got. It is carried into the finished ad,
 * and into the NativeAdResolveException thrown when any step fails.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.DeferredUtils
import com.naver.ads.deferred.await
import com.naver.ads.util.Preconditions
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.internal.AdInfo
import com.naver.gfpsdk.internal.AdStyleType
import com.naver.gfpsdk.internal.AutoPlayConfig
import com.naver.gfpsdk.internal.NativeData
import com.naver.gfpsdk.internal.NativeAsset
import com.naver.gfpsdk.internal.RequestFactory
import com.naver.gfpsdk.internal.SlotInfo
import com.naver.gfpsdk.internal.VideoAdCommonParam
import com.naver.gfpsdk.internal.VideoAdRequestParam
import com.naver.gfpsdk.internal.mediation.display.ImageContainer
import com.naver.gfpsdk.internal.mediation.display.ImageRenderer
import com.naver.gfpsdk.internal.mediation.display.MediaExtensionRenderer
import com.naver.gfpsdk.internal.mediation.display.AdsRenderer
import com.naver.gfpsdk.internal.mediation.display.CenterCropAspectRatioImageView
import com.naver.gfpsdk.internal.mediation.display.NativeAdResolveException
import com.naver.gfpsdk.internal.mediation.display.NativeBackgroundStyler
import com.naver.gfpsdk.internal.mediation.display.NativeNormalAd
import com.naver.gfpsdk.internal.mediation.display.NativeRichMediaRenderer
import com.naver.gfpsdk.internal.mediation.display.NativeShoppingType
import com.naver.gfpsdk.internal.mediation.display.NativeSimpleAdRenderer
import com.naver.gfpsdk.internal.mediation.display.NativeSimpleAdRenderingOptions
import com.naver.gfpsdk.internal.mediation.display.NdaUtils.getNativeSimpleTheme
import com.naver.gfpsdk.internal.mediation.display.ResolvedAdBase
import com.naver.gfpsdk.internal.mediation.display.RichMediaRenderer
import com.naver.gfpsdk.internal.mediation.display.SmartChannelSlotsView
import com.naver.gfpsdk.mediation.NativeAdResolveResult
import image.decode.LimitedImageDecoder

/**
 * Holds a resolved native simple ad together with its renderer; visualKey is both passed to the
 * base class and kept as a public property.
 */
internal class NativeSimpleAd internal constructor(
    resolvedAd: ResolvedAd,
    resolveResult: NativeAdResolveResult,
    createdAtMillis: Long,
    mediaTag: String?,
    renderer: NativeSimpleAdRenderer,
    val visualKey: String?,
) : ResolvedAdBase<NativeSimpleAdRenderingOptions>(resolvedAd, resolveResult, createdAtMillis, mediaTag, renderer, visualKey) {

    companion object {
        private const val TAG = "NativeSimpleAd"

        /**
         * Built once and shared by every banner-image resolve in resolveAd; images decoded through
         * it are not downscaled.
         */
        private val defaultRequestFactory = RequestFactory(
            2.0,
            LimitedImageDecoder.LimitedImageDecoderFactory(downscaling = false)
        )

        /**
         * Returns at once with a Deferred whose work runs on a background thread; callers get the
         * ad, or the wrapped failure, by awaiting it.
         */
        @JvmStatic
        fun create(
            context: Context,
            adInfo: AdInfo,
            nativeSimpleAdOptions: GfpNativeSimpleAdOptions,
            autoPlayConfig: AutoPlayConfig,
            videoAdCommonParam: VideoAdCommonParam,
        ): Deferred<NativeSimpleAd> {
            return DeferredUtils.asyncOnBackground {
                // Starts as NOT_PREMIUM and changes only after the media extension step, so a
                // failure in any earlier step is reported as NOT_PREMIUM.
                var premium: NativeAdResolveResult = NativeAdResolveResult.NOT_PREMIUM
                try {
                    val theme = getNativeSimpleTheme(nativeSimpleAdOptions)
                    val nativeData = ResolvedAdBase.getNativeData(adInfo)
                    // The same options, with a media view enabled and the theme taken from the
                    // simple-ad options, go to NativeNormalAd.create and to any rich media
                    // renderer, so both see one theme.
                    val nativeAdOptions = GfpNativeAdOptions.Builder()
                        .setTheme(theme)
                        .setHasMediaView(true)
                        .build()

                    val (resolvedAd, nativeAd) = resolveAd(
                        context,
                        adInfo,
                        autoPlayConfig,
                        videoAdCommonParam,
                        nativeData,
                        nativeAdOptions
                    )

                    val richMediaExt = nativeData.ext
                    val backgroundOption = NativeBackgroundStyler(
                        source = richMediaExt,
                        theme = theme,
                        resolveResult = premium,
                        defaultStyle = nativeSimpleAdOptions.backgroundStyle,
                        darkModeStyle = nativeSimpleAdOptions.backgroundStyleForDarkMode,
                    )
                    val renderer =
                        createRenderer(adInfo, resolvedAd, nativeAd, nativeAdOptions, backgroundOption)

                    // runCatching keeps a media extension failure from aborting the ad: the error
                    // is logged and only downgrades premium, and the ad is still built without
                    // that renderer.
                    val mediaExtensionRendererResult = runCatching {
                        createMediaExtensionRenderer(nativeData.media?.ext, videoAdCommonParam)
                    }

                    mediaExtensionRendererResult.onFailure {
                        NasLogger.info(
                            TAG,
                            it.message ?: "Failed to resolve MediaExtensionAd."
                        )
                        premium = NativeAdResolveResult.PREMIUM_BUT_FAILED
                    }
                    // A null result, as when the media ext is absent or has no assets, leaves
                    // premium at NOT_PREMIUM; a non-null one marks it PREMIUM.
                    mediaExtensionRendererResult.getOrNull()?.let {
                        premium = NativeAdResolveResult.PREMIUM
                    }

                    val simpleRenderer = NativeSimpleAdRenderer(
                        resolvedAd = resolvedAd,
                        adChoicesData = if (renderer !is NativeRichMediaRenderer) {
                            getAdChoicesData(adInfo, context)
                        } else null,
                        theme = theme,
                        adsRenderer = renderer,
                        mediaExtensionRenderer = mediaExtensionRendererResult.getOrNull(),
                        backgroundOption = backgroundOption,
                    )

                    // The final premium value becomes the ad's resolve result, for example
                    // PREMIUM_BUT_FAILED when the extension threw.
                    NativeSimpleAd(
                        resolvedAd,
                        resolveResult = premium,
                        adInfo.expireTimeMillis,
                        ResolvedAdBase.getMediaTag(nativeData),
                        simpleRenderer,
                        adInfo.adStyle?.visual?.key
                    )
                } catch (e: Exception) {
                    // Every Exception from the steps above is rethrown wrapped with premium as it
                    // stood at that moment. For example, a throw from the NativeSimpleAdRenderer
                    // constructor after a working extension carries PREMIUM.
                    throw NativeAdResolveException(premium, e)
                }
            }
        }

        @VisibleForTesting
        internal fun resolveAd(
            context: Context,
            adInfo: AdInfo,
            autoPlayConfig: AutoPlayConfig,
            videoAdCommonParam: VideoAdCommonParam,
            nativeData: NativeData,
            nativeAdOptions: GfpNativeAdOptions,
        ): Pair<ResolvedAd, NativeNormalAd?> {
            // Banner images are resolved straight from the native data with empty assets allowed,
            // and give no NativeNormalAd. Every other style builds a full NativeNormalAd and
            // borrows its ResolvedAd.
            return if (adInfo.adStyleType == AdStyleType.BANNER_IMAGE) {
                val videoAdRequestParam = VideoAdRequestParam(
                    isBypassEmptyAssets = true,
                    isNativeSimpleAd = true,
                    videoAdCommonParam = videoAdCommonParam,
                )
                val resolvedAd: ResolvedAd? =
                    ResolvedAdBase.resolveNativeSimpleAd(nativeData, defaultRequestFactory, videoAdRequestParam).await()
                // checkNotNull narrows the nullable result to the non-null ResolvedAd that the
                // Pair needs.
                Preconditions.checkNotNull(resolvedAd) to null
            } else {
                val nativeAd =
                    NativeNormalAd.create(context, adInfo, nativeAdOptions, autoPlayConfig, videoAdCommonParam).await()
                val resolvedAd = Preconditions.checkNotNull(nativeAd?.resolvedAd)
                resolvedAd to nativeAd
            }
        }

        @VisibleForTesting
        fun createRenderer(
            adInfo: AdInfo,
            resolvedAd: ResolvedAd,
            nativeAd: NativeNormalAd?,
            nativeAdOptions: GfpNativeAdOptions,
            nativeSimpleBackgroundOption: NativeBackgroundStyler,
        ): AdsRenderer {
            val adStyleType = adInfo.adStyleType
            val slotType = adInfo.adStyleSlots?.type
            val slotInfo = SlotInfo.parse(slotType)

            // The branches are checked in order, so BANNER_IMAGE wins even when the slot type
            // parses to SLIDE_HORIZONTAL_1; only the last branch needs a visual key and a
            // NativeNormalAd.
            return if (adStyleType == AdStyleType.BANNER_IMAGE) {
                ImageRenderer(resolvedAd, CenterCropAspectRatioImageView.ImageViewFactory())
            } else if (slotInfo == SlotInfo.SLIDE_HORIZONTAL_1) {
                RichMediaRenderer(
                    resolvedAd,
                    nativeAdOptions,
                    slotInfo,
                    SmartChannelSlotsView.SmartChannelSlotsViewFactory(nativeSimpleBackgroundOption)
                )
            } else {
                // The visual key must name a NativeShoppingType template. nativeAd can be non-null
                // here because resolveAd builds one for every non-banner style.
                val visualKey = Preconditions.requireNotNull(adInfo.adStyle?.visual?.key, "Visual key is null.")

                val nativeTemplate = Preconditions.requireNotNull(
                    NativeShoppingType.findByTemplateName(visualKey),
                    "Invalid visual key: $visualKey"
                )
                NativeRichMediaRenderer(
                    resolvedAd = resolvedAd,
                    nativeSimpleTemplate = nativeTemplate,
                    nativeAdOptions = nativeAdOptions,
                    nativeNormalAd = Preconditions.requireNotNull(
                        nativeAd,
                        "Can't initiate NativeSimpleTemplateRenderer due to nullable NativeAd"
                    ),
                )
            }
        }

        @VisibleForTesting
        internal fun createMediaExtensionRenderer(
            ext: NativeAsset.MediaExt?,
            videoAdCommonParam: VideoAdCommonParam,
        ): MediaExtensionRenderer<ImageContainer>? {
            // Returns null, meaning no extension, both when ext is missing and when its asset list
            // is empty; only a non-empty ext reaches MediaExtensionRenderer.create.
            ext ?: return null
            val nonEmptyExt = ext.takeUnless { it.assets.isEmpty() } ?: return null
            return MediaExtensionRenderer.create(nonEmptyExt, videoAdCommonParam)
        }
    }
}
