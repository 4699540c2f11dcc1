/*
 * Defines the two kinds of VAST request source: one holds a Uri and the other holds VAST XML text
 * directly. Each writes a single value to the parcel, and its CREATOR reads that same value back,
 * so the write and read sides must change together.
 */
package com.naver.ads.video

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

sealed class VastRequestSource : VideoAdsRequestSource() {

    @Keep
    data class UriSource(val uri: Uri) : VastRequestSource() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(uri, flags)
        }

        private class UriSourceCreator : Parcelable.Creator<UriSource> {
            /**
             * The Uri is read with this class's class loader. The !! throws if the parcel held
             * null at this position.
             */
            override fun createFromParcel(parcel: Parcel) = UriSource(
                parcel.readParcelable(UriSource::class.java.classLoader)!!
            )

            override fun newArray(size: Int) = arrayOfNulls<UriSource>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UriSource> = UriSourceCreator()
        }
    }

    @Keep
    data class XmlSource(val xml: String) : VastRequestSource() {

        private class XmlSourceCreator : Parcelable.Creator<XmlSource> {
            override fun newArray(size: Int) = arrayOfNulls<XmlSource>(size)

            /**
             * xml is a non-null String, so writeString never stores null here; the !! only fails
             * on a parcel written some other way.
             */
            override fun createFromParcel(parcel: Parcel) = XmlSource(
                parcel.readString()!!
            )
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flag: Int) {
            out.writeString(xml)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<XmlSource> = XmlSourceCreator()
        }
    }
}
