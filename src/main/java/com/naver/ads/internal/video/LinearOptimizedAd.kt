/*
 * Wraps one resolved ad, its linear creative and the chosen media file into a single unit. It
 * derives size, bitrate, timing and media details from them at construction. The creative's
 * tracker is fetched once and checked for presence. Parceling stores only the four constructor
 * inputs, so the derived fields are computed again when CREATOR rebuilds the object.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.util.Preconditions
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.raw.MediaFile
import ads.vast.ResolvedAdMediaInfo

internal class LinearOptimizedAd(
    override val ad: ResolvedAd,
    override val creative: ResolvedLinear,
    private val mediaFile: MediaFile,
    private val creativeIndex: Int
) : OptimizedAdWithTracker.CreativeOptimizedAd<ResolvedLinear>(ad) {

    /**
     * Resolved once from the creative at construction; tracking returns this same instance each
     * time.
     */
    private val tracker: CreativeTracker =
        Preconditions.checkNotNull(getTracker(creative), "Tracker of Linear creative is required.")

    /**
     * A media file without a bitrate reports 0, and mediaInfo applies the same default.
     */
    override val linearBitrate: Int = mediaFile.bitrate ?: 0

    override val linearWidth: Int = mediaFile.width

    override val linearHeight: Int = mediaFile.height

    /**
     * A linear creative has no non-linear size, so both non-linear dimensions are fixed at 0.
     */
    override val nonLinearWidth: Int = 0

    override val nonLinearHeight: Int = 0

    override val tracking: CreativeTracker get() = tracker

    val duration: Long = creative.duration

    val skipOffset: Long = creative.skipOffset

    /**
     * A missing media uri becomes an empty string. The bitrate defaults to 0 as above, and
     * creativeIndex is passed through unchanged.
     */
    val mediaInfo: ResolvedAdMediaInfo =
        ResolvedAdMediaInfo(
            mediaFile.uri.orEmpty(),
            mediaFile.bitrate ?: 0,
            mediaFile.width,
            mediaFile.height,
            mediaFile.type,
            mediaFile.delivery,
            creativeIndex
        )

    override val isLinear: Boolean = true

    override fun describeContents(): Int = 0

    /**
     * Only the constructor inputs are written, in the order createFromParcel reads them back.
     * Derived values such as mediaInfo and tracker are rebuilt by the constructor.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(ad, flags)
        out.writeParcelable(creative, flags)
        out.writeParcelable(mediaFile, flags)
        out.writeInt(creativeIndex)
    }

    class LinearAdCreativeCreator : Parcelable.Creator<LinearOptimizedAd> {

        override fun createFromParcel(source: Parcel): LinearOptimizedAd {
            // Each readParcelable uses this class's class loader and asserts non-null.
            // writeToParcel writes all three objects from non-null properties.
            return LinearOptimizedAd(
                source.readParcelable<ResolvedAd>(LinearOptimizedAd::class.java.classLoader)!!,
                source.readParcelable<ResolvedLinear>(LinearOptimizedAd::class.java.classLoader)!!,
                source.readParcelable<MediaFile>(LinearOptimizedAd::class.java.classLoader)!!,
                source.readInt()
            )
        }

        override fun newArray(size: Int): Array<LinearOptimizedAd?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinearOptimizedAd> = LinearAdCreativeCreator()
    }
}
