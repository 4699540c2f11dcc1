/*
 * Holds one resolved VAST icon as a Parcelable so it can travel in a Parcel. writeToParcel and the
 * CREATOR's createFromParcel must handle the fields in the same order, because a Parcel keeps no
 * field names, only the sequence of values. Nullable Ints use a presence flag. The static resource
 * list is stored as a count followed by that many parcelables.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.video.vast.ResolvedIcon
import com.naver.ads.video.vast.raw.StaticResource
import androidx.annotation.Keep

@Keep
internal data class ResolvedIconImpl(
    override val clickThroughUrlTemplate: String?,
    override val clickTrackingUrlTemplates: List<String>,
    override val customClickUrlTemplates: List<String>,
    override val impressionUrlTemplates: List<String>,
    override val program: String?,
    override val width: Int?,
    override val height: Int?,
    override val xPosition: String?,
    override val yPosition: String?,
    override val duration: Long,
    override val offset: Long,
    override val apiFramework: String?,
    override val staticResources: List<StaticResource>,
    override val iFrameResources: List<String>,
    override val htmlResources: List<String>,
): ResolvedIcon {
    /**
     * Field order here is the wire format. Reordering, adding or removing a write without the
     * matching change in createFromParcel shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(clickThroughUrlTemplate)
        out.writeStringList(clickTrackingUrlTemplates)
        out.writeStringList(customClickUrlTemplates)
        out.writeStringList(impressionUrlTemplates)
        out.writeString(program)
        // Nullable ints are written as a 0/1 presence flag followed by the value
        val width = this.width
        if (width == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(width)
        }
        val height = this.height
        if (height == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(height)
        }
        out.writeString(xPosition)
        out.writeString(yPosition)
        out.writeLong(duration)
        out.writeLong(offset)
        out.writeString(apiFramework)
        // The count comes first so the reader knows how many parcelables to read. For two
        // resources, the Parcel gets 2 followed by the two parcelables.
        out.writeInt(staticResources.size)
        for (staticResource in staticResources) {
            out.writeParcelable(staticResource, flags)
        }
        out.writeStringList(iFrameResources)
        out.writeStringList(htmlResources)
    }

    /**
     * Returns 0, so no special contents such as file descriptors are declared.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResolvedIconImpl> {
        /**
         * Reads in the same order as writeToParcel. A width flag of 0 gives null. A flag of 1
         * followed by 320 gives 320. The height line tests the flag the other way round to the
         * same effect. The string lists use the non-null assertion, so a null list in the Parcel
         * throws.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) = ResolvedIconImpl(
            clickThroughUrlTemplate = parcel.readString(),
            clickTrackingUrlTemplates = parcel.createStringArrayList()!!,
            customClickUrlTemplates = parcel.createStringArrayList()!!,
            impressionUrlTemplates = parcel.createStringArrayList()!!,
            program = parcel.readString(),
            width = if (parcel.readInt() == 0) null else parcel.readInt(),
            height = if (parcel.readInt() != 0) parcel.readInt() else null,
            xPosition = parcel.readString(),
            yPosition = parcel.readString(),
            duration = parcel.readLong(),
            offset = parcel.readLong(),
            apiFramework = parcel.readString(),
            staticResources = List(parcel.readInt()) {
                // The class loader of ResolvedIconImpl is passed so the StaticResource
                // implementation can be found. readParcelable's result is nullable, so the list is
                // cast to List<StaticResource> without a check.
                parcel.readParcelable<StaticResource>(ResolvedIconImpl::class.java.classLoader)
            } as List<StaticResource>,
            iFrameResources = parcel.createStringArrayList()!!,
            htmlResources = parcel.createStringArrayList()!!,
        )

        /**
         * Lets the framework allocate typed arrays of this class, with every slot null.
         */
        override fun newArray(size: Int) = arrayOfNulls<ResolvedIconImpl>(size)
    }
}
