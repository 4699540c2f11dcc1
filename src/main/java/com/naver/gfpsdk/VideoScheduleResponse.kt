/*
 * Models a video ad schedule (head, ad breaks with their ad sources, and an error) as parcelable
 * data classes, each built from org.json by its companion's createFromJSONObject. Parsing cascades
 * top-down: the root parser calls the Head, AdBreak and Error parsers, and each AdBreak calls the
 * AdSource parser. Every parser returns null for null input or when anything inside its
 * runCatching throws. A separate factory builds a local schedule with a single pre-roll break
 * without any JSON.
 */
package com.naver.gfpsdk

import android.os.Parcelable
import androidx.annotation.Keep
import json.JsonCreator
import kotlin.math.floor
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * [VideoScheduleResponse] represents a schedule of video ads.
 */
@Parcelize
data class VideoScheduleResponse(
    val head: Head?,
    val requestId: String,
    val videoAdScheduleId: String,
    val adBreaks: List<AdBreak>,
    val error: Error?,
    val startOffsetUse: Int
) : Parcelable {

    /**
     * [AdBreak] represents an ad break that contains multiple ad sources.
     */
    @Keep
    @Parcelize
    data class AdBreak(
        val id: String,
        val startDelay: Long,
        val preFetch: Long,
        val adUnitId: String,
        val adSources: List<AdSource>
    ) : Parcelable {
        /**
         * Linear ad type based on [startDelay].
         */
        val linearAdType: LinearAdType
            get() = when (startDelay) {
                // Only 0 means pre-roll and only -2 means post-roll; every other value, including
                // -1 and positive delays such as 30, is treated as mid-roll.
                0L -> LinearAdType.PRE_ROLL
                -2L -> LinearAdType.POST_ROLL
                else -> LinearAdType.MID_ROLL
            }

        /**
         * Pre-fetch time in milliseconds, or 0 if [preFetch] is not positive.
         */
        val preFetchMillis: Long
            get() = if (preFetch > 0L) {
                // preFetch is read as seconds, so 3 becomes 3000.
                preFetch * 1000
            } else {
                0L
            }

        /**
         * Time offset in milliseconds.
         * @param defaultOffset The default offset in seconds.
         */
        fun getTimeOffsetMillis(defaultOffset: Long): Long {
            // The multiplication applies to the whole when-expression. A mid-roll with startDelay
            // 30 gives 30000, a pre-roll gives 0, and a post-roll ignores startDelay, so
            // defaultOffset 120 gives 120000.
            return when (linearAdType) {
                LinearAdType.PRE_ROLL,
                LinearAdType.MID_ROLL -> startDelay

                else -> defaultOffset
            } * 1000
        }

        /**
         * The companion implements JsonCreator, so AdBreak.createFromJSONObject is what the root
         * parser and the toList call use to build each break.
         */
        companion object : JsonCreator<AdBreak> {
            private const val KEY_ID = "id"
            private const val KEY_START_DELAY = "startDelay"
            private const val KEY_PRE_FETCH = "preFetch"
            private const val KEY_AD_UNIT_ID = "adUnitId"
            private const val KEY_AD_SOURCES = "adSources"

            @JvmStatic
            override fun createFromJSONObject(json: JSONObject?): AdBreak? {
                // The opt* getters fall back to org.json defaults instead of throwing on absent
                // keys. Any exception raised while building the break, including one from the
                // nested source list, makes the whole break null.
                return json?.runCatching {
                    AdBreak(
                        id = optString(KEY_ID),
                        startDelay = optLong(KEY_START_DELAY),
                        preFetch = optLong(KEY_PRE_FETCH),
                        adUnitId = optString(KEY_AD_UNIT_ID),
                        adSources = optJSONArray(KEY_AD_SOURCES)
                            .toList { AdSource.createFromJSONObject(it) },
                    )
                }?.getOrNull()
            }
        }
    }

    /**
     * [AdSource] represents an ad source that contains the ad ID and other details.
     */
    @Keep
    @Parcelize
    data class AdSource(
        val id: String,
        val withRemindAd: Int,
        val delayMills: Long = 0,
        val isLiveContent: Boolean = false
    ) : Parcelable {

        /**
         * Only id and withRemindAd are read from JSON. Parsed sources therefore always keep
         * delayMills at 0 and isLiveContent at false, and only the generator sets them.
         */
        companion object : JsonCreator<AdSource> {
            private const val KEY_ID = "id"
            private const val KEY_WITH_REMIND_AD = "withRemindAd"

            @JvmStatic
            override fun createFromJSONObject(json: JSONObject?): AdSource? {
                // A null json short-circuits through the safe call to null without building a
                // source.
                return json?.runCatching {
                    AdSource(
                        id = optString(KEY_ID),
                        withRemindAd = optInt(KEY_WITH_REMIND_AD),
                    )
                }?.getOrNull()
            }
        }
    }

    /**
     * [Error] represents an error response.
     */
    @Keep
    @Parcelize
    data class Error(val code: Int, val message: String) : Parcelable {

        /**
         * When the response has no error object, optJSONObject yields null, so Error stays null
         * rather than holding a default code.
         */
        companion object : JsonCreator<Error> {
            private const val KEY_CODE = "code"
            private const val KEY_MESSAGE = "message"

            @JvmStatic
            override fun createFromJSONObject(json: JSONObject?): Error? {
                return json?.runCatching {
                    Error(
                        code = optInt(KEY_CODE),
                        message = optString(KEY_MESSAGE)
                    )
                }?.getOrNull()
            }
        }
    }

    /**
     * Head carries the version and description strings of the response header, parsed the same
     * null-on-failure way as the other nested types.
     */
    @Keep
    @Parcelize
    data class Head(
        val version: String,
        val description: String
    ) : Parcelable {

        companion object : JsonCreator<Head> {
            private const val KEY_VERSION = "version"
            private const val KEY_DESCRIPTION = "description"

            @JvmStatic
            override fun createFromJSONObject(json: JSONObject?): Head? {
                return json?.runCatching {
                    Head(
                        version = optString(KEY_VERSION),
                        description = optString(KEY_DESCRIPTION),
                    )
                }?.getOrNull()
            }
        }
    }

    /**
     * These keys are public, unlike the nested types' private keys.
     */
    companion object : JsonCreator<VideoScheduleResponse> {
        const val KEY_HEAD = "head"
        const val KEY_REQUEST_ID = "requestId"
        const val KEY_VIDEO_AD_SCHEDULE_ID = "videoAdScheduleId"
        const val KEY_AD_BREAKS = "adBreaks"
        const val KEY_ERROR = "error"
        const val KEY_START_OFFSET_USE = "startOffsetUse"

        @JvmStatic
        fun generatePreRollVideoSchedule(
            adUnitId: String,
            numberOfAds: Int,
            isLiveContents: Boolean
        ): VideoScheduleResponse {
            // A blank ID (empty or whitespace-only) or a count of 0 or less is rejected before
            // anything is built.
            if (adUnitId.isBlank() || numberOfAds < 1) {
                throw IllegalArgumentException("'Ad Unit ID' and 'Number of ADs' are mandatory")
            }

            // Sources get IDs "1" through numberOfAds and a random delay from 0 to 4999 ms. For
            // example, Math.random() of 0.4321 gives floor(2160.5), which is 2160.
            val adSources = (1..numberOfAds).map {
                AdSource(it.toString(), 0, floor(Math.random() * 5 * 1000).toLong(), isLiveContents)
            }

            // The single break has startDelay 0 and preFetch 0, so linearAdType is PRE_ROLL and
            // preFetchMillis is 0. Head and error are null and startOffsetUse is 0.
            return VideoScheduleResponse(
                null,
                "",
                "",
                listOf(
                    AdBreak(
                        "generatedAdBreak",
                        0,
                        0,
                        adUnitId,
                        adSources
                    )
                ), null, 0
            )
        }

        @JvmStatic
        override fun createFromJSONObject(json: JSONObject?): VideoScheduleResponse? {
            // Nested parsers that return null leave head or error null. An exception anywhere, for
            // example while building the breaks list, discards the whole response as null.
            return json?.runCatching {
                VideoScheduleResponse(
                    head = Head.createFromJSONObject(optJSONObject(KEY_HEAD)),
                    requestId = optString(KEY_REQUEST_ID),
                    videoAdScheduleId = optString(KEY_VIDEO_AD_SCHEDULE_ID),
                    adBreaks = optJSONArray(KEY_AD_BREAKS).toList { AdBreak.createFromJSONObject(it) },
                    error = Error.createFromJSONObject(optJSONObject(KEY_ERROR)),
                    startOffsetUse = optInt(KEY_START_OFFSET_USE)
                )
            }?.getOrNull()
        }
    }

}
