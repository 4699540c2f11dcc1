/*
 * Holds the options for a video ad request as an immutable, parcelable value, with a builder to
 * create or change one. Most VastRequestOptions values come straight from constructor properties.
 * adChoiceNeeded and alternativePrivacyUrl are instead read from the extra Bundle when the object
 * is constructed. writeToParcel and the private creator share one fixed field order, so adding or
 * moving a field means changing both together. Builder copies an existing request, lets callers
 * replace every field except source, and build returns a new instance.
 */
package com.naver.ads.video

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import ads.vast.VastRequestOptions
import androidx.annotation.Keep
import com.naver.ads.video.player.ContentProgressProvider

/**
 * Represents input for the ad request.
 *
 * @property adWillAutoPlay Whether or not the video ad will autoplay.
 * @property adWillPlayMuted Whether or not the video ad will play muted.
 * @property allowMultipleAds if allows multiple ads
 * @property maxRedirects max redirects allowed
 * @property vastLoadTimeout vast load timeout
 * @property inStreamAd whether the ad is an in-stream ad
 * @property contentProgressProvider provider that provides content progress
 * @property contentDuration content duration
 * @property contentUrl content url
 * @property useVideoClicksTag whether to use the video clicks tag
 * @property extra extra to put additional ad info
 * @property companionAdWillDisplayWithOutSkip should companion display without skip completion
 */
@Keep
data class VideoAdsRequest internal constructor(
    val source: VideoAdsRequestSource,
    val adWillAutoPlay: Boolean = true,
    val adWillPlayMuted: Boolean = DEFAULT_AD_WILL_PLAY_MUTED,
    override val allowMultipleAds: Boolean = false,
    override val maxRedirects: Int = DEFAULT_MAX_REDIRECTS,
    override val vastLoadTimeout: Long = DEFAULT_VAST_LOAD_TIMEOUT,
    val inStreamAd: Boolean = true,
    val contentProgressProvider: ContentProgressProvider? = null,
    val contentDuration: Float? = -1f,
    val contentUrl: String? = null,
    val useVideoClicksTag: Boolean = true,
    val extra: Bundle? = null,
    val companionAdWillDisplayWithOutSkip: Boolean = true
) : VastRequestOptions, Parcelable {

    /**
     * Falls back to 0 when extra is null. Bundle.getInt also returns 0 when the key is absent, so
     * a Bundle holding 1 under the key gives 1 and an empty Bundle gives 0.
     */
    override val adChoiceNeeded: Int = extra?.getInt(AD_CHOICE_NEEDED_KEY) ?: 0
    /**
     * Null either when extra is null or when the key is missing from it.
     */
    override val alternativePrivacyUrl: String? = extra?.getString(ALTERNATIVE_PRIVACY_URL_KEY)

    override fun describeContents(): Int = 0

    /**
     * Booleans are written as 1 or 0 ints. Every write here must appear in the same position in
     * createFromParcel, because Parcel fields carry no names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(source, flags)
        out.writeInt(if (adWillAutoPlay) 1 else 0)
        out.writeInt(if (adWillPlayMuted) 1 else 0)
        out.writeInt(if (allowMultipleAds) 1 else 0)
        out.writeInt(maxRedirects)
        out.writeLong(vastLoadTimeout)
        out.writeInt(if (inStreamAd) 1 else 0)
        // writeValue stores a type marker before the value, so a null provider round-trips. A
        // non-null provider must be a type Parcel.writeValue supports, or writing throws.
        out.writeValue(contentProgressProvider)
        // A presence flag comes before the float so that null can be told apart. For example, null
        // writes only 0, while the default -1f writes 1 and then -1.0.
        if (contentDuration != null) {
            out.writeInt(1)
            out.writeFloat(contentDuration)
        } else {
            out.writeInt(0)
        }
        out.writeString(contentUrl)
        out.writeInt(if (useVideoClicksTag) 1 else 0)
        // writeBundle accepts null, and readBundle gives null back for it.
        out.writeBundle(extra)
        out.writeInt(if (companionAdWillDisplayWithOutSkip) 1 else 0)
    }

    /**
     * Converts the [VideoAdsRequest] to an [VideoAdsRequest.Builder].
     */
    @SinceKotlin("999.9")
    fun toBuilder() = Builder(this)

    private class VideoAdsRequestCreator : Parcelable.Creator<VideoAdsRequest> {

        override fun createFromParcel(parcel: Parcel): VideoAdsRequest {
            // Reading must follow the exact order used in writeToParcel. The !! throws if the
            // parcel held null in the source slot.
            val source: VideoAdsRequestSource = parcel.readParcelable(VideoAdsRequest::class.java.classLoader)!!
            val adWillAutoPlay = parcel.readInt() != 0
            val adWillPlayMuted = parcel.readInt() != 0
            val allowMultipleAds = parcel.readInt() != 0
            val maxRedirect = parcel.readInt()
            val timeout = parcel.readLong()
            val adsOnDemand = parcel.readInt() != 0
            // The provider is read with this class's loader. The cast fails if the stored value is
            // some other type.
            val contentTimeOffset = parcel.readValue(VideoAdsRequest::class.java.classLoader) as ContentProgressProvider?
            val contentDuration = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readFloat()
            }
            val contentUrl = parcel.readString()
            val useVideoClicksTag = parcel.readInt() != 0
            val extra = parcel.readBundle(VideoAdsRequest::class.java.classLoader)
            val companionAdWillDisplayWithOutSkip = parcel.readInt() != 0
            // Arguments are positional and must match the constructor order. adsOnDemand therefore
            // lands in inStreamAd and contentTimeOffset in contentProgressProvider.
            return VideoAdsRequest(
                source,
                adWillAutoPlay,
                adWillPlayMuted,
                allowMultipleAds,
                maxRedirect,
                timeout,
                adsOnDemand,
                contentTimeOffset,
                contentDuration,
                contentUrl,
                useVideoClicksTag,
                extra,
                companionAdWillDisplayWithOutSkip
            )
        }

        // Gives Android an empty typed array of the requested size when it unparcels arrays of
        // requests.
        override fun newArray(size: Int) = arrayOfNulls<VideoAdsRequest?>(size)
    }

    /**
     * Starts from every field of an existing request. The Bundle and provider references are
     * shared with that request, not duplicated. source is a val, so a builder can never switch to
     * another source.
     */
    class Builder(adsRequest: VideoAdsRequest) {
        private val source: VideoAdsRequestSource = adsRequest.source
        private var adWillAutoPlay: Boolean = adsRequest.adWillAutoPlay
        private var adWillPlayMuted: Boolean = adsRequest.adWillPlayMuted
        private var allowMultipleAds: Boolean = adsRequest.allowMultipleAds
        private var maxRedirects: Int = adsRequest.maxRedirects
        private var vastLoadTimeout: Long = adsRequest.vastLoadTimeout
        private var inStreamAd: Boolean = adsRequest.inStreamAd
        private var contentProgressProvider: ContentProgressProvider? = adsRequest.contentProgressProvider
        private var contentDuration: Float? = adsRequest.contentDuration
        private var contentUrl: String? = adsRequest.contentUrl
        private var useVideoClicksTag: Boolean = adsRequest.useVideoClicksTag
        private var extra: Bundle? = adsRequest.extra
        private var companionAdWillDisplayWithOutSkip: Boolean = adsRequest.companionAdWillDisplayWithOutSkip

        /**
         * Builds a throwaway request that uses the constructor defaults and then copies it. For
         * example, maxRedirects starts at 5, vastLoadTimeout at 5000 and contentDuration at -1f.
         */
        constructor(source: VideoAdsRequestSource) : this(VideoAdsRequest(source))

        /**
         * See [VideoAdsRequest.adWillAutoPlay].
         */
        fun setAdWillAutoPlay(adWillAutoPlay: Boolean): Builder {
            this.adWillAutoPlay = adWillAutoPlay
            return this
        }

        /**
         * See [VideoAdsRequest.adWillPlayMuted].
         */
        fun setAdWillPlayMuted(adWillPlayMuted: Boolean): Builder {
            this.adWillPlayMuted = adWillPlayMuted
            return this
        }

        /**
         * See [VideoAdsRequest.allowMultipleAds].
         */
        fun setAllowMultipleAds(allowMultipleAds: Boolean): Builder {
            this.allowMultipleAds = allowMultipleAds
            return this
        }

        /**
         * See [VideoAdsRequest.maxRedirects].
         */
        fun setMaxRedirects(maxRedirects: Int): Builder {
            this.maxRedirects = maxRedirects
            return this
        }

        /**
         * See [VideoAdsRequest.vastLoadTimeout].
         */
        fun setVastLoadTimeout(timeoutMillis: Long): Builder {
            this.vastLoadTimeout = timeoutMillis
            return this
        }

        /**
         * See [VideoAdsRequest.inStreamAd].
         */
        fun setInStreamAd(inStreamAd: Boolean): Builder {
            this.inStreamAd = inStreamAd
            return this
        }

        /**
         * See [VideoAdsRequest.contentProgressProvider].
         */
        fun setContentProgressProvider(contentProgressProvider: ContentProgressProvider): Builder {
            // The setters take non-null arguments, so a provider, duration, URL or extra can be
            // replaced but never set back to null through the builder.
            this.contentProgressProvider = contentProgressProvider
            return this
        }

        /**
         * See [VideoAdsRequest.contentDuration].
         */
        fun setContentDuration(duration: Float): Builder {
            this.contentDuration = duration
            return this
        }

        /**
         * See [VideoAdsRequest.contentUrl].
         */
        fun setContentUrl(contentUrl: String): Builder {
            this.contentUrl = contentUrl
            return this
        }

        /**
         * See [VideoAdsRequest.useVideoClicksTag].
         */
        fun setUseVideoClicksTag(use: Boolean): Builder {
            this.useVideoClicksTag = use
            return this
        }

        /**
         * See [VideoAdsRequest.extra].
         */
        fun setExtra(extra: Bundle): Builder {
            this.extra = extra
            return this
        }

        /**
         * See [VideoAdsRequest.companionAdWillDisplayWithOutSkip].
         */
        fun setCompanionAdWillDisplayWithOutSkip(companionAdWillDisplayWithOutSkip: Boolean): Builder {
            this.companionAdWillDisplayWithOutSkip = companionAdWillDisplayWithOutSkip
            return this
        }

        /**
         * Returns a [VideoAdsRequest] instance with the configured properties.
         */
        fun build(): VideoAdsRequest {
            // Each call creates a new request. adChoiceNeeded and alternativePrivacyUrl are
            // recomputed from whatever extra the builder holds at that moment.
            return VideoAdsRequest(
                source,
                adWillAutoPlay,
                adWillPlayMuted,
                allowMultipleAds,
                maxRedirects,
                vastLoadTimeout,
                inStreamAd,
                contentProgressProvider,
                contentDuration,
                contentUrl,
                useVideoClicksTag,
                extra,
                companionAdWillDisplayWithOutSkip
            )
        }
    }

    /**
     * Private defaults used by the constructor and, through the secondary Builder constructor, by
     * new builders. The two keys are looked up in extra.
     */
    companion object {
        /**
         * Default value for whether the video ad plays muted.
         */
        private const val DEFAULT_AD_WILL_PLAY_MUTED = false

        /**
         * Default max redirect count.
         */
        private const val DEFAULT_MAX_REDIRECTS: Int = 5

        /**
         * Default timeout for VAST redirects in milliseconds.
         */
        private const val DEFAULT_VAST_LOAD_TIMEOUT: Long = 5000

        /**
         * Key for to retrieve whether ad choice is needed from extra.
         */
        private const val AD_CHOICE_NEEDED_KEY = "is_ad_choice_needed"

        /**
         * Key for to retrieve alternative privacy url to use from extra.
         */
        private const val ALTERNATIVE_PRIVACY_URL_KEY = "alternative_privacy_url"

        @JvmField
        val CREATOR: Parcelable.Creator<VideoAdsRequest> = VideoAdsRequestCreator()
    }
}
