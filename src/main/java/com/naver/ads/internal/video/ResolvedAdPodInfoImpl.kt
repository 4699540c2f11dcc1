/*
 * Carries an ad's place in a pod: its position, the total ad count and the time offset in
 * milliseconds. The defaults describe position 1 of 1 at offset 0. The nested creator reads back
 * two ints and then a long, in the order writeToParcel writes them.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.video.vast.ResolvedAdPodInfo

internal data class ResolvedAdPodInfoImpl(
    override val adPosition: Int = 1,
    override val totalAds: Int = 1,
    override val timeOffsetMillis: Long = 0L
) : ResolvedAdPodInfo, Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ResolvedAdPodInfoImpl> = ResolvedAdPodInfoParcelCreator()
    }

    /**
     * The read order must match this write order; swapping the two ints would silently swap
     * position and total.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(adPosition)
        out.writeInt(totalAds)
        out.writeLong(timeOffsetMillis)
    }

    override fun describeContents(): Int = 0

    internal class ResolvedAdPodInfoParcelCreator :
        Parcelable.Creator<ResolvedAdPodInfoImpl> {
        override fun createFromParcel(parcel: Parcel): ResolvedAdPodInfoImpl {
            return ResolvedAdPodInfoImpl(
                adPosition = parcel.readInt(),
                totalAds = parcel.readInt(),
                timeOffsetMillis = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<ResolvedAdPodInfoImpl?> {
            return arrayOfNulls(size)
        }
    }
}
