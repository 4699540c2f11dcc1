/*
 * Carries a resolved VAST result, made up of its ads, error URL templates and an optional version,
 * across Android parcels. writeToParcel writes the ad count, each ad, the template list and the
 * version in that order. ResolvedVastCreator reads them back in the same order, so the two methods
 * must change together. CREATOR exposes the creator under the static field name that Parcelable
 * requires.
 */
package com.naver.ads.video.vast

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
public data class ResolvedVast(
    public val resolvedAds: List<ResolvedAd>,
    public val errorUrlTemplates: List<String>,
    public val version: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count is written first so that createFromParcel knows how many parcelables to read
        // back before it reaches the string list.
        out.writeInt(resolvedAds.size)
        resolvedAds.forEach { out.writeParcelable(it, flags) }
        out.writeStringList(errorUrlTemplates)
        out.writeString(version)
    }

    public class ResolvedVastCreator : Parcelable.Creator<ResolvedVast> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ResolvedVast {
            return ResolvedVast(
                resolvedAds = mutableListOf<ResolvedAd?>().apply {
                    repeat(parcel.readInt()) {
                        add(parcel.readParcelable<ResolvedAd>(ResolvedVast::class.java.classLoader))
                    }
                } as List<ResolvedAd>,
                errorUrlTemplates = parcel.createStringArrayList(),
                version = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<ResolvedVast?> {
            return arrayOfNulls(size)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ResolvedVast> = ResolvedVastCreator()
    }
}
