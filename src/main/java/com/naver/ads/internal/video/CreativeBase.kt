/*
 * Copies a Creative's identifiers and extension lists once at construction and leaves subclasses
 * to supply typed content and to render against a resolved wrapper.
 */
package com.naver.ads.internal.video

import vast.Creative
import com.naver.ads.video.vast.raw.Extension
import com.naver.ads.video.vast.raw.UniversalAdId
import com.naver.ads.video.vast.raw.Verification

internal abstract class CreativeBase<T>(
    creative: Creative
) {
    val id: String? = creative.id
    val adId: String? = creative.adId
    val sequence: Int? = creative.sequence
    val apiFramework: String? = creative.apiFramework

    val universalAdIds: List<UniversalAdId> = creative.universalAdIds
    val creativeExtensions: List<Extension> = creative.creativeExtensions
    /**
     * Recomputed on every read by flattening each extension's verifications; with no extensions
     * the result is an empty list.
     */
    val adVerifications: List<Verification> get() = creativeExtensions.flatMap { it.toVerifications() }

    abstract fun getContent(): T

    abstract fun render(wrapper: com.naver.ads.internal.video.ResolvedWrapper)
}
