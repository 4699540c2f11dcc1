/*
 * Builds a description of a non-linear VAST ad from resolved creatives. `of` parses every creative
 * extension value as JSON and keeps the objects that carry a targetId. It then matches the first
 * ResolvedNonLinear creative's id against them to take its offset and duration, which are given in
 * seconds and stored in milliseconds. The remaining fields are copied from that creative. The base
 * class also holds a mutable view and an atomic started flag that callers set while the ad runs.
 */
package com.naver.gfpsdk

import com.naver.ads.video.vast.ResolvedCreative
import com.naver.ads.video.vast.ResolvedNonLinear
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject

/**
 * The private constructor makes NonLinearAdInfoImpl the only possible subclass.
 */
abstract class NonLinearAdInfo private constructor() {

    abstract val id: String?
    abstract val apiFrameworkType: VastApiFrameworkType?
    abstract val data: String?
    abstract val creativeViewUrl: String?
    abstract val clickThrough: String?
    abstract val clickTracking: String?
    abstract val offsetMillis: Long
    abstract val durationMillis: Long
    /**
     * An AtomicBoolean makes each read and write of isStarted atomic across threads.
     */
    private val started = AtomicBoolean(false)

    var view: GfpNonLinearAdView? = null

    // Whether this ad has already been started.
    var isStarted: Boolean
        get() = started.get()
        set(value) = started.set(value)

    /**
     * Integer division truncates, so 2500 ms becomes 2.
     */
    @Deprecated("this will be replaced with durationMillis", ReplaceWith("use durationMillis"))
    val duration: Long
        get() = durationMillis / MILLIS_PER_SECOND

    @Deprecated("this will be replaced with offsetMillis", ReplaceWith("use offsetMillis"))
    val offset: Long
        get() = offsetMillis / MILLIS_PER_SECOND

    internal data class NonLinearAdInfoImpl(
        override val id: String?,
        override val apiFrameworkType: VastApiFrameworkType?,
        override val data: String?,
        override val creativeViewUrl: String?,
        override val clickThrough: String?,
        override val clickTracking: String?,
        override val offsetMillis: Long,
        override val durationMillis: Long
    ) : NonLinearAdInfo()

    companion object {

        private const val MILLIS_PER_SECOND = 1000L

        private const val TARGET_ID_KEY = "targetId"
        private const val OFFSET_KEY = "offset"
        private const val DURATION_KEY = "duration"

        private const val CREATIVE_VIEW_EVENT = "creativeView"

        @Throws(JSONException::class)
        fun of(creatives: List<ResolvedCreative>): NonLinearAdInfo? {
            // JSONObject throws JSONException on any extension value that is not valid JSON, so
            // one malformed extension fails the whole call.
            return creatives
                .flatMap { it.creativeExtensions }
                .mapNotNull { it.value }
                .map { JSONObject(it) }
                .filter { it.has(TARGET_ID_KEY) }
                .map {
                    mapOf(
                        TARGET_ID_KEY to it.getString(TARGET_ID_KEY),
                        OFFSET_KEY to it.optValueAsString(OFFSET_KEY),
                        DURATION_KEY to it.optValueAsString(DURATION_KEY)
                    )
                }
                .run {
                    // Returns null when no non-linear creative exists, even if matching target
                    // info was found.
                    val resolvedNonLinearCreative =
                        creatives.filterIsInstance<ResolvedNonLinear>().firstOrNull()
                            ?: return null
                    // A null creative id never matches, so offset and duration both fall back to
                    // 0.
                    val nonLinearAdTargetInfo = firstOrNull {
                        val id = resolvedNonLinearCreative.id
                        id != null && id == it[TARGET_ID_KEY]
                    }
                    // toLong throws NumberFormatException on a non-integer string such as "1.5".
                    val offset: Long? = nonLinearAdTargetInfo?.get(OFFSET_KEY)?.toLong()
                    val duration: Long? = nonLinearAdTargetInfo?.get(DURATION_KEY)?.toLong()
                    NonLinearAdInfoImpl(
                        id = resolvedNonLinearCreative.id,
                        apiFrameworkType = VastApiFrameworkType.valueOfDesc(resolvedNonLinearCreative.apiFramework),
                        data = resolvedNonLinearCreative.staticResources.firstOrNull()?.content,
                        creativeViewUrl = resolvedNonLinearCreative.trackingEvents.find { CREATIVE_VIEW_EVENT.equals(it.event.value, true) }?.url,
                        clickThrough = resolvedNonLinearCreative.clickThroughUrlTemplate,
                        clickTracking = resolvedNonLinearCreative.clickTrackingUrlTemplates.firstOrNull(),
                        offsetMillis = (offset ?: 0L) * MILLIS_PER_SECOND,
                        durationMillis = (duration ?: 0L) * MILLIS_PER_SECOND
                    )
                }
        }

        private fun JSONObject.optValueAsString(key: String): String? {
            // Tries the value as a string first and then as a long. It returns null when neither
            // works, for example when the key is absent.
            return runCatching {
                this.getString(key)
            }.getOrElse {
                runCatching {
                    this.getLong(key).toString()
                }.getOrNull()
            }
        }
    }
}
