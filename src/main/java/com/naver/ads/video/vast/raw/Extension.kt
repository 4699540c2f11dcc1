package com.naver.ads.video.vast.raw

import android.os.Parcelable

/** A VAST <Extension>/<CreativeExtension> element kept as a tree: name, text, attributes, children. */
interface Extension : Parcelable {
    val name: String
    val value: String?
    val attributes: Map<String, String>
    val child: List<Extension>

    /** The <AdVerifications> this extension carries, as verifications. */
    fun toVerifications(): List<Verification>
}
