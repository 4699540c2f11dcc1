/*
 * Converts VAST time offsets to milliseconds and formats milliseconds back into clock strings.
 * Parsing tries the clock patterns from most to least specific and hands the first match to
 * SimpleDateFormat in UTC, so the epoch-based result equals the offset itself. Percent offsets are
 * resolved against a duration, and parse failures return -1 rather than throwing.
 */
package com.naver.ads.internal.video

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.math.abs
import kotlin.math.roundToLong

object VastTimeFormat {
    /**
     * Accepts 0 to 99 with optional decimals, or exactly 100, followed by %, so 150% is rejected.
     */
    private val PERCENT_PATTERN = Pattern.compile("^(\\d?\\d(\\.\\d*)?|100(?:\\.0*)?)%$")
    private val TIME_WITH_MILLIS_PATTERN = Pattern.compile("^(([01]?\\d|2[0-3])(:|\\.)[0-5]\\d(:|\\.)[0-5]\\d(:|\\.)\\d{1,3}$)")
    private val TIME_PATTERN = Pattern.compile("^(([01]?\\d|2[0-3])(:|\\.)[0-5]\\d(:|\\.)[0-5]\\d$)")
    private val MINUTES_SECONDS_PATTERN = Pattern.compile("^([0-5]\\d(:|\\.)[0-5]\\d$)")
    private val SECONDS_PATTERN = Pattern.compile("^([0-5]\\d$)")

    private fun parseDate(source: String, pattern: String): Long {
        // A fresh formatter per call keeps SimpleDateFormat instances unshared.
        val format = SimpleDateFormat(pattern, Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        val date = try {
            // Dots become colons, so 00:01:30.250 parses with HH:mm:ss:SSS as 90250 ms.
            format.parse(source.replace('.', ':'))
        } catch (e: Exception) {
            null
        }
        val time = date?.time
        return if (time == null) {
            -1L
        } else {
            time
        }
    }

    @JvmStatic
    fun parseClockTime(offset: String): Long {
        return if (TIME_WITH_MILLIS_PATTERN.matcher(offset).matches()) {
            parseDate(offset, "HH:mm:ss:SSS")
        } else if (TIME_PATTERN.matcher(offset).matches()) {
            parseDate(offset, "HH:mm:ss")
        } else if (MINUTES_SECONDS_PATTERN.matcher(offset).matches()) {
            parseDate(offset, "mm:ss")
        } else if (SECONDS_PATTERN.matcher(offset).matches()) {
            parseDate(offset, "ss")
        } else {
            -1L
        }
    }

    @JvmStatic
    fun parseTimeOffsetForDuration(offset: String?, duration: Long): Long {
        return if (!offset.isNullOrBlank()) {
            // A clock time wins over a percent: a bare 50 matches the seconds pattern and gives
            // 50000.
            val clockTime = parseClockTime(offset)
            if (clockTime >= 0L) {
                clockTime
            } else if (PERCENT_PATTERN.matcher(offset).matches()) {
                // For 25% of an 8000 ms duration, the result is 8000 / 100.0 * 25 = 2000.
                val percent = offset.replace("%", "").toFloatOrNull()
                if (percent != null) {
                    (duration / 100.0 * percent).roundToLong()
                } else {
                    -1L
                }
            } else {
                -1L
            }
        } else {
            -1L
        }
    }

    @JvmStatic
    fun parseTimeOffset(offset: String?): Long {
        return if (offset.isNullOrBlank()) {
            -1L
        } else {
            // Unlike parseTimeOffsetForDuration, this path does not support percent offsets, which
            // yield -1.
            parseClockTime(offset)
        }
    }

    @JvmStatic
    fun formatClockTime(timeInMillis: Long): String {
        // Negative input formats as an empty string, and only whole seconds are kept, so
        // milliseconds are truncated.
        if (timeInMillis < 0L) return ""
        val seconds = timeInMillis / TimeUnit.SECONDS.toMillis(1)
        val sec = TimeUnit.SECONDS.toSeconds(seconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(seconds))
        val min = TimeUnit.SECONDS.toMinutes(seconds) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(seconds))
        val hours = TimeUnit.SECONDS.toHours(seconds)
        // 3725000 ms gives 01:02:05, and below one hour the hours field is dropped, so 65000 ms
        // gives 01:05.
        return if (hours > 0) {
            String.format(Locale.US, "%02d:%02d:%02d", hours, min, sec)
        } else {
            String.format(Locale.US, "%02d:%02d", min, sec)
        }
    }

    @JvmStatic
    fun formatTimeWithMillis(ms: Long): String {
        // The sign is kept separately and the fields come from the absolute value, so -3725123
        // gives -01:02:05.123; hours are not capped at 24.
        val sign = if (ms < 0) "-" else ""
        val origin = abs(ms)
        val millis = origin % 1000
        val hours = TimeUnit.MILLISECONDS.toHours(origin)
        val min = TimeUnit.MILLISECONDS.toMinutes(origin) % TimeUnit.HOURS.toMinutes(1L)
        val sec = TimeUnit.MILLISECONDS.toSeconds(origin) % TimeUnit.MINUTES.toSeconds(1L)
        return String.format(Locale.US, "%s%02d:%02d:%02d.%03d", sign, hours, min, sec, millis)
    }
}
