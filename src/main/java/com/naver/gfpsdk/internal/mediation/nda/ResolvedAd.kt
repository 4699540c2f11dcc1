/*
 * Declares lookups that return a resolved ad's markup, tracking, property, video, label, image,
 * config holder and request entries by string key, plus an adapter that exposes those lookups
 * through NativeAssetProvider. The adapter builds an anonymous provider whose getters turn fixed
 * asset names such as "title", "body", "icon" and "main_image" into getLabelResource and
 * getImageAsset calls on the receiver. Text getters read the label's text, option getters convert
 * the label with toLabelOption, and image getters take the image from the ImageResource.
 */
package com.naver.gfpsdk.internal.mediation.nda

import com.naver.ads.video.VideoAdsRequest
import com.naver.gfpsdk.AdStyleOption
import com.naver.gfpsdk.Image
import com.naver.gfpsdk.LabelOption
import com.naver.gfpsdk.internal.NativeAsset
import com.naver.gfpsdk.internal.OmidVendor
import com.naver.gfpsdk.internal.SlotInfo
import com.naver.gfpsdk.internal.mediation.display.ConfigHolder
import com.naver.gfpsdk.internal.mediation.display.LabelResource
import com.naver.gfpsdk.internal.mediation.display.MarkupResource
import com.naver.gfpsdk.internal.mediation.display.NativeSlot
import com.naver.gfpsdk.internal.mediation.display.PropertyResource
import com.naver.gfpsdk.internal.mediation.display.TrackingResource
import com.naver.gfpsdk.internal.mediation.display.VideoResource
import com.naver.gfpsdk.mediation.NativeAssetProvider
import image.ImageRequest

/**
 * Gives access to the resources of a resolved ad by their keys.
 */
internal interface ResolvedAd {

    val mediaType: NativeAsset.MediaType?

    val omidVendor: OmidVendor?

    val slotInfo: SlotInfo?

    val slots: List<NativeSlot>

    /**
     * The key strings used by asNativeAssetProvider below, such as "title" or "icon", reach these
     * lookups unchanged.
     */
    fun getMarkupResource(key: String): MarkupResource?

    fun getTrackingResource(key: String): TrackingResource?

    fun getPropertyResource(key: String): PropertyResource?

    fun getVideoResource(key: String): VideoResource?

    fun getLabelResource(key: String): LabelResource?

    fun getImageAsset(key: String): ImageResource?

    fun getConfigHolder(key: String): ConfigHolder?

    fun getImageRequest(key: String): ImageRequest?

    fun getVideoAdsRequest(key: String): VideoAdsRequest?

    companion object {
        // @JvmStatic lets Java callers reach this as a static method that takes the ResolvedAd as
        // its first argument.
        @JvmStatic
        fun ResolvedAd.asNativeAssetProvider(): NativeAssetProvider {
            // The object keeps no fields of its own, so each getter calls the receiver again and
            // returns whatever the ad gives at that moment.
            return object : NativeAssetProvider {

                /**
                 * Only the main image is returned; imageForDarkMode, altText and style of the
                 * ImageResource are not passed on by this provider.
                 */
                fun imageOf(key: String): Image? {
                    return getImageAsset(key)?.image
                }

                /**
                 * A missing label gives null here through the safe call, before toLabelOption is
                 * reached.
                 */
                fun labelOptionOf(key: String): LabelOption? {
                    return getLabelResource(key)?.toLabelOption()
                }

                fun textOf(key: String): String? {
                    return getLabelResource(key)?.text
                }

                /**
                 * Each text getter and its WithOption partner read the same label key, so getBody
                 * and getBodyWithOption both look up "body".
                 */
                override fun getAdvertiserName(): String? {
                    return textOf("advertiser")
                }

                override fun getAdvertiserNameWithOption(): LabelOption? {
                    return labelOptionOf("advertiser")
                }

                override fun getBody(): String? {
                    return textOf("body")
                }

                override fun getBodyWithOption(): LabelOption? {
                    return labelOptionOf("body")
                }

                override fun getCallToAction(): String? {
                    return textOf("call_to_action")
                }

                override fun getCallToActionWithOption(): LabelOption? {
                    return labelOptionOf("call_to_action")
                }

                /**
                 * Extra keys are passed straight through and share one namespace with the fixed
                 * names, so getExtraText("title") returns the same value as getTitle().
                 */
                override fun getExtraImage(key: String): Image? {
                    return imageOf(key)
                }

                override fun getExtraText(key: String): String? {
                    return textOf(key)
                }

                override fun getExtraTextWithOption(key: String): LabelOption? {
                    return labelOptionOf(key)
                }

                override fun getIcon(): Image? {
                    return imageOf("icon")
                }

                override fun getImage(): Image? {
                    return imageOf("main_image")
                }

                override fun getNotice(): String? {
                    return textOf("notice")
                }

                override fun getNoticeWithOption(): LabelOption? {
                    return labelOptionOf("notice")
                }

                override fun getSocialContext(): String? {
                    return textOf("social_context")
                }

                override fun getSocialContextWithOption(): LabelOption? {
                    return labelOptionOf("social_context")
                }

                override fun getTitle(): String? {
                    return textOf("title")
                }

                override fun getTitleWithOption(): LabelOption? {
                    return labelOptionOf("title")
                }

                /**
                 * This always returns null, since no style option is read from the resolved ad.
                 */
                override fun getAdStyleOption(): AdStyleOption? = null
            }
        }
    }
}
