/*
 * Holds a tracking URI with flags for one-time use and whether it has fired, plus a path suffix,
 * and can be sent through a Parcel. writeToParcel and CREATOR must keep the same field order.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable

data class NonProgressEventTracker @JvmOverloads constructor(
    override val uri: String,
    override val oneTime: Boolean,
    override var fired: Boolean = false,
    override var postfixPath: String = "",
) : PlayableMedia(), Parcelable {
    override fun toString(): String = "NonProgressEventTracker(uri=$uri, oneTime=$oneTime, fired=$fired, postfixPath=$postfixPath)"

    // Parcel
    override fun describeContents(): Int = 0

    /**
     * Field order is uri, oneTime, fired, postfixPath, with booleans stored as 1 or 0, and
     * createFromParcel reads them back in that order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uri)
        out.writeInt(if (oneTime) 1 else 0)
        out.writeInt(if (fired) 1 else 0)
        out.writeString(postfixPath)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NonProgressEventTracker> = object : Parcelable.Creator<NonProgressEventTracker> {
            // Any nonzero int reads as true, and the !! on each string throws if a null string was
            // read.
            override fun createFromParcel(`in`: Parcel) = NonProgressEventTracker(
                uri = `in`.readString()!!,
                oneTime = `in`.readInt() != 0,
                fired = `in`.readInt() != 0,
                postfixPath = `in`.readString()!!,
            )

            override fun newArray(size: Int): Array<NonProgressEventTracker?> {
                return arrayOfNulls(size)
            }
        }
    }
}
