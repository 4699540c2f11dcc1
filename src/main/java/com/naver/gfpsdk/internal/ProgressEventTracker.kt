/*
 * A media tracking entry holding a URI, a one-time flag, an offset, and mutable fired and
 * postfixPath state. It is Parcelable so it can be written to a Parcel and rebuilt from one.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ProgressEventTracker @JvmOverloads constructor(
    override val uri: String,
    override val oneTime: Boolean,
    val offset: Long,
    override var fired: Boolean = false,
    override var postfixPath: String = "",
) : PlayableMedia(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in a fixed order, with booleans as 1 or 0, and createFromParcel must read
     * them back in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(uri)
            writeInt(if (oneTime) 1 else 0)
            writeLong(offset)
            writeInt(if (fired) 1 else 0)
            writeString(postfixPath)
        }
    }

    companion object CREATOR : Parcelable.Creator<ProgressEventTracker> {
        /**
         * The !! on both string reads throws if a null comes back; writeToParcel writes only the
         * non-null uri and postfixPath there.
         */
        override fun createFromParcel(parcel: Parcel): ProgressEventTracker {
            return ProgressEventTracker(
                uri = parcel.readString()!!,
                oneTime = parcel.readInt() != 0,
                offset = parcel.readLong(),
                fired = parcel.readInt() != 0,
                postfixPath = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<ProgressEventTracker?> {
            return arrayOfNulls(size)
        }
    }
}
