/*
 * Describes one OMID verification vendor by its key, optional verification parameters and script
 * address, and converts it to and from JSON and Parcels. The script address is parsed into a URL
 * while the instance is built, so a malformed address makes construction fail on every path. JSON
 * creation turns that failure, or a missing required key, into a logged null.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger
import json.JsonCreator
import org.json.JSONObject
import java.net.MalformedURLException
import java.net.URL
import java.security.InvalidParameterException

data class OmidVendor(
    val vendorKey: String,

    val verificationParameters: String?,

    val mJavaScriptResourceUrl: String
) : Parcelable {

    /**
     * The exception leaves the constructor: createFromJSONObject catches it, but createFromParcel
     * does not.
     */
    private val url: URL = try {
        URL(mJavaScriptResourceUrl)
    } catch (e: MalformedURLException) {
        throw InvalidParameterException("Not ready to read omid verification script - ${e.message}")
    }

    fun getUrl(): URL = url

    fun toJson(): JSONObject = JSONObject().apply {
        put(KEY_VENDOR_KEY, vendorKey)
        // In org.json a null value removes the key, so the entry is absent when there are no
        // parameters.
        put(KEY_VERIFICATION_PARAMETERS, verificationParameters)
        put(KEY_URL, mJavaScriptResourceUrl)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the read order in OmidVendorCreator.
        dest.writeString(vendorKey)
        dest.writeString(verificationParameters)
        dest.writeString(mJavaScriptResourceUrl)
    }

    companion object : JsonCreator<OmidVendor> {
        @VisibleForTesting
        const val KEY_URL = "url"

        @VisibleForTesting
        const val KEY_VENDOR_KEY = "vendorKey"

        @VisibleForTesting
        const val KEY_VERIFICATION_PARAMETERS = "verificationParameters"

        @JvmField
        val CREATOR: Parcelable.Creator<OmidVendor> = OmidVendorCreator()

        @JvmStatic
        override fun createFromJSONObject(jsonObject: JSONObject?): OmidVendor? =
            jsonObject?.let { json ->
                runCatching {
                    // optString gives a non-null value for a missing key, so only the vendor key
                    // and the URL are required.
                    OmidVendor(
                        json.getString(KEY_VENDOR_KEY),
                        json.optString(KEY_VERIFICATION_PARAMETERS),
                        json.getString(KEY_URL)
                    )
                }.onFailure {
                    NasLogger.warn("OmidVendor", "Failed to create OmidVendor from JSONObject: $json")
                }.getOrNull()
            }
    }

    class OmidVendorCreator : Parcelable.Creator<OmidVendor> {
        override fun createFromParcel(parcel: Parcel): OmidVendor =
            OmidVendor(parcel.readString()!!, parcel.readString(), parcel.readString()!!)

        override fun newArray(size: Int): Array<OmidVendor?> = arrayOfNulls(size)
    }
}
