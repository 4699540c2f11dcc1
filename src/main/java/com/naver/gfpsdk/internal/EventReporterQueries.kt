/*
 * Holds the optional values attached to an ad event report and turns them into a query map with
 * short keys. Values are set one by one on Builder, fixed by build into this data class, and then
 * toQueryMap adds a key only for values that are present and pass its filters. The class is
 * Parcelable, so writeToParcel and CREATOR must keep the same field order. Each nullable field
 * except bannerAdSize is preceded by an int flag, 0 for null and 1 for present.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.mediation.NativeAdResolveResult

@Keep
data class EventReporterQueries(
    val creativeType: AdViewType? = null,
    val bannerAdSize: GfpBannerAdSize? = null,
    val error: GfpError? = null,
    val eventTrackingStatType: EventTrackingStatType? = null,
    val responseTimeMillis: Long? = null,
    /**
     * 광고 콜 결과 수신 경과 시간
     */
    val adCallResTimeMillis: Long? = null,
    val nativeAdResolveResult: NativeAdResolveResult? = null,
    /**
     * 광고 이벤트 발행 시점 경과 시간
     */
    val elapsedTimeMillis: Long? = null,
    val bounceBackTimeMillis: Long? = null,
) : Parcelable {
    /**
     * Builds a fresh map on each call, and absent fields add no key, so an instance with every
     * field null yields an empty map.
     */
    internal fun toQueryMap(): Map<String, Any> {
        val queryMap = mutableMapOf<String, Any>()
        creativeType?.let { queryMap[CREATIVE_TYPE_KEY] = it }
        bannerAdSize?.let { queryMap[BANNER_AD_SIZE_KEY] = it }
        eventTrackingStatType?.let { queryMap[STAT_TYPE_KEY] = it }
        // Runs after the stat type step, so when both are set the error's stat overwrites "st".
        // For example, a stat type plus an error gives st = error.stat and also adds erc, ersc and
        // erm.
        error?.let { error ->
            queryMap[STAT_TYPE_KEY] = error.stat
            queryMap[ERROR_CODE_KEY] = error.errorCode
            queryMap[ERROR_SUB_CODE_KEY] = error.errorSubCode
            queryMap[ERROR_MESSAGE_KEY] = error.errorMessage
        }
        // Negative response and ad-call times are left out, but zero is sent: -1 adds no "rt" key,
        // while 0 adds rt = 0.
        responseTimeMillis?.takeIf { it >= 0 }?.let { queryMap[RESPONSE_TIME_KEY] = it }
        adCallResTimeMillis?.takeIf { it >= 0 }?.let { queryMap[AD_CALL_RES_TIME_KEY] = it }
        // NOT_PREMIUM adds no "prm" key; any other result sends its value property rather than the
        // enum itself.
        nativeAdResolveResult?.takeIf { it != NativeAdResolveResult.NOT_PREMIUM }
            ?.let { queryMap[PREMIUM_KEY] = it.value }
        // Unlike the two times above, elapsed and bounce-back times are sent even when negative.
        elapsedTimeMillis?.let { queryMap[ELAPSED_TIME_KEY] = it }
        bounceBackTimeMillis?.let { queryMap[BOUNCE_BACK_TIME_KEY] = it }
        return queryMap
    }

    /**
     * The short keys are what toQueryMap writes into the map, and "st" is shared by the stat type
     * and the error's stat.
     */
    internal companion object {
        const val CREATIVE_TYPE_KEY = "ct"
        const val BANNER_AD_SIZE_KEY = "sz"
        const val RESPONSE_TIME_KEY = "rt"
        const val STAT_TYPE_KEY = "st"
        const val ERROR_CODE_KEY = "erc"
        const val ERROR_SUB_CODE_KEY = "ersc"
        const val ERROR_MESSAGE_KEY = "erm"
        const val AD_CALL_RES_TIME_KEY = "t0"
        const val PREMIUM_KEY = "prm"
        const val ELAPSED_TIME_KEY = "t2"
        const val BOUNCE_BACK_TIME_KEY = "bbt"

        @JvmField
        val CREATOR: Parcelable.Creator<EventReporterQueries> = object : Parcelable.Creator<EventReporterQueries> {
            override fun createFromParcel(parcel: Parcel): EventReporterQueries {
                // Reads values in the exact order writeToParcel wrote them. A 0 flag gives null
                // without reading a value, and bannerAdSize is read straight back as a
                // Serializable with no flag.
                return EventReporterQueries(
                    if (parcel.readInt() == 0) null else AdViewType.fromName(parcel.readString()),
                    parcel.readSerializable() as GfpBannerAdSize?,
                    if (parcel.readInt() == 0) null else GfpError.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else EventTrackingStatType.valueOf(
                        parcel.readString()
                    ),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else NativeAdResolveResult.valueOf(
                        parcel.readString()
                    ),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                )
            }

            override fun newArray(size: Int): Array<EventReporterQueries?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Callers can read the fields from outside but can change them only through the chained
     * setters, each of which returns this Builder. Fields that are never set stay null.
     */
    class Builder {
        var creativeType: AdViewType? = null
            private set
        var bannerAdSize: GfpBannerAdSize? = null
        private set
        var error: GfpError? = null
            private set
        var eventTrackingStatType: EventTrackingStatType? = null
            private set
        var responseTimeMillis: Long? = null
            private set
        var adCallResTimeMillis: Long? = null
            private set
        var nativeAdResolveResult: NativeAdResolveResult? = null
            private set
        var elapsedTimeMillis: Long? = null
            private set
        var bounceBackTimeMillis: Long? = null
            private set

        fun setCreativeType(creativeType: AdViewType) = apply { this.creativeType = creativeType }
        fun setBounceBackTimeMillis(value: Long) = apply { bounceBackTimeMillis = value }
        fun setElapsedTimeMillis(value: Long) = apply { elapsedTimeMillis = value }
        fun setResponseTimeMillis(value: Long) = apply { responseTimeMillis = value }
        /**
         * Unlike most setters, this one and setNativeAdResolveResult accept null, which clears a
         * value set earlier.
         */
        fun setBannerAdSize(bannerAdSize: GfpBannerAdSize?) = apply { this.bannerAdSize = bannerAdSize }
        fun setError(error: GfpError) = apply { this.error = error }
        fun setEventTrackingStatType(eventTrackingStatType: EventTrackingStatType) =
            apply { this.eventTrackingStatType = eventTrackingStatType }

        fun setAdCallResTimeMillis(value: Long) = apply { adCallResTimeMillis = value }
        fun setNativeAdResolveResult(nativeAdResolveResult: NativeAdResolveResult?) =
            apply { this.nativeAdResolveResult = nativeAdResolveResult }

        /**
         * Passes the current values to a new instance whose properties are vals, so later setter
         * calls do not change an instance that has already been built.
         */
        fun build() = EventReporterQueries(
            creativeType,
            bannerAdSize,
            error,
            eventTrackingStatType,
            responseTimeMillis,
            adCallResTimeMillis,
            nativeAdResolveResult,
            elapsedTimeMillis,
            bounceBackTimeMillis,
        )
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must write fields in the order CREATOR reads them. Adding or reordering a field needs the
     * same change on both sides, or every later read consumes the wrong data.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        creativeType.let {
            if (creativeType == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                // Only the name is stored, and CREATOR restores the value with
                // AdViewType.fromName.
                out.writeString(creativeType.name)
            }
        }
        out.writeSerializable(bannerAdSize)
        error.let {
            if (error == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                // The error writes its own fields inline, and CREATOR reads them back with
                // GfpError.CREATOR.createFromParcel.
                error.writeToParcel(out, flags)
            }
        }
        eventTrackingStatType.let {
            if (eventTrackingStatType == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeString(eventTrackingStatType.name)
            }
        }
        responseTimeMillis.let {
            if (responseTimeMillis == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(responseTimeMillis)
            }
        }
        adCallResTimeMillis.let {
            if (adCallResTimeMillis == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(adCallResTimeMillis)
            }
        }
        nativeAdResolveResult.let {
            if (nativeAdResolveResult == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeString(nativeAdResolveResult.name)
            }
        }
        elapsedTimeMillis.let {
            if (elapsedTimeMillis == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(elapsedTimeMillis)
            }
        }
        bounceBackTimeMillis.let {
            if (bounceBackTimeMillis == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(bounceBackTimeMillis)
            }
        }
    }
}
