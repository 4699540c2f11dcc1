/*
 * Bundles three video ad settings into a Parcelable value that can travel inside a Bundle. The
 * companion supplies a shared default instance and fromBundle, which reads the value stored under
 * VIDEO_AD_COMMON_PARAM_KEY and falls back to that default when it is absent.
 */
package com.naver.gfpsdk.internal

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class VideoAdCommonParam(
    val vastSkippable: Boolean,
    val vastMaxRedirect: Int,
    val videoLoadTimeout: Long,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<VideoAdCommonParam> {
        const val VIDEO_LOAD_TIMEOUT_KEY = "video_load_timeout"
        const val VIDEO_AD_COMMON_PARAM_KEY = "video_ad_common_param"

        const val DEFAULT_VIDEO_LOAD_TIMEOUT = 8_000L

        /**
         * The default is not skippable, allows at most 5 redirects and uses
         * DEFAULT_VIDEO_LOAD_TIMEOUT, and JvmSynthetic hides it from Java callers.
         */
        @JvmSynthetic
        internal val DEFAULT = VideoAdCommonParam(
            vastSkippable = false,
            vastMaxRedirect = 5,
            videoLoadTimeout = DEFAULT_VIDEO_LOAD_TIMEOUT
        )

        @JvmSynthetic
            fun getDefault() = DEFAULT

        @JvmSynthetic
        fun fromBundle(bundle: Bundle?): VideoAdCommonParam {
            // Android 13 (API 33) added the typed getParcelable overload
            val param = if (Build.VERSION.SDK_INT >= 33) {
                bundle?.getParcelable(
                    VIDEO_AD_COMMON_PARAM_KEY,
                    VideoAdCommonParam::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                bundle?.getParcelable<VideoAdCommonParam>(
                    VIDEO_AD_COMMON_PARAM_KEY,
                )
            }
            // A null bundle or a missing key leaves param null, so the caller gets the same
            // default instance.
            return param ?: getDefault()
        }

        override fun createFromParcel(parcel: Parcel): VideoAdCommonParam {
            return VideoAdCommonParam(
                vastSkippable = parcel.readInt() != 0,
                vastMaxRedirect = parcel.readInt(),
                videoLoadTimeout = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<VideoAdCommonParam?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order matches createFromParcel: skippable as 1 or 0, then the redirect count, then
     * the timeout.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (vastSkippable) 1 else 0)
        out.writeInt(vastMaxRedirect)
        out.writeLong(videoLoadTimeout)
    }
}
