package com.naver.ads.util

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

/**
 * Utility object for handling date and time formatting.
 */
object HttpDateFormat {

    private const val GMT_ID = "GMT"
    private val TIMEZONE_GMT = TimeZone.getTimeZone(GMT_ID)

    /**
     * Formats a Date object into an ISO 8601 string in GMT, without milliseconds.
     *
     * @param date The date to be formatted.
     * @return A formatted date string in the ISO 8601 format.
     */
    @JvmStatic
    fun format(
        date: Date,
    ): String {
        return formatWithMillis(date, false)
    }

    /**
     * Formats a Date object into an ISO 8601 string in GMT.
     *
     * @param date The date to be formatted.
     * @param considerMillis If true, includes milliseconds in the format.
     * @return A formatted date string in the ISO 8601 format.
     */
    @JvmStatic
    fun formatWithMillis(
        date: Date,
        considerMillis: Boolean,
    ): String {
        return formatIso8601(date, considerMillis, TIMEZONE_GMT)
    }

    /**
     * Formats a Date object into an ISO 8601 string.
     *
     * @param date The date to be formatted.
     * @param considerMillis If true, includes milliseconds in the format. default: false
     * @param timezone The timezone to use for formatting the date default: GMT
     * @return A formatted date string in the ISO 8601 format.
     */
    @JvmStatic
    fun formatIso8601(
        date: Date,
        considerMillis: Boolean = false,
        timezone: TimeZone = TIMEZONE_GMT,
    ): String {
        val calendar = GregorianCalendar(timezone, Locale.US)
        calendar.time = date

        // The capacity is only a starting size for the builder. 19 is the length of
        // "yyyy-MM-ddTHH:mm:ss", 4 is ".SSS", and the zone part is 1 for 'Z' or 6 for "+hh:mm".
        val capacity = 19 + (if (considerMillis) 4 else 0) + (if (timezone.rawOffset == 0) 1 else 6)
        val formatted = StringBuilder(capacity)

        padNumber(formatted, calendar.get(Calendar.YEAR), 4)
        formatted.append('-')
        // Calendar.MONTH counts from 0, so 1 is added to print months 01 through 12.
        padNumber(formatted, calendar.get(Calendar.MONTH) + 1, 2)
        formatted.append('-')
        padNumber(formatted, calendar.get(Calendar.DAY_OF_MONTH), 2)
        formatted.append('T')
        padNumber(formatted, calendar.get(Calendar.HOUR_OF_DAY), 2)
        formatted.append(':')
        padNumber(formatted, calendar.get(Calendar.MINUTE), 2)
        formatted.append(':')
        padNumber(formatted, calendar.get(Calendar.SECOND), 2)

        if (considerMillis) {
            formatted.append('.')
            padNumber(formatted, calendar.get(Calendar.MILLISECOND), 3)
        }

        // The offset at this instant includes daylight saving time, so it can differ from
        // rawOffset.
        val offset = timezone.getOffset(calendar.timeInMillis)
        if (offset != 0) {
            // Integer division truncates toward zero and abs removes the sign. For example,
            // -12_600_000 ms is -210 minutes, which gives hours 3, minutes 30 and prints "-03:30".
            val hours = abs(offset / 60_000 / 60)
            val minutes = abs(offset / 60_000 % 60)

            formatted.append(if (offset >= 0) '+' else '-')
            padNumber(formatted, hours, 2)
            formatted.append(':')
            padNumber(formatted, minutes, 2)
        } else {
            // A zero offset is written as 'Z' rather than "+00:00".
            formatted.append('Z')
        }

        return formatted.toString()
    }

    /**
     * Returns the current date and time in GMT timezone.
     *
     * @return A Date object representing the current date and time in GMT.
     */
    @JvmStatic
    fun now(): Date {
        return nowIn(
            timezone = TIMEZONE_GMT,
        )
    }

    /**
     * Returns the current date and time in the specified timezone.
     *
     * @param timezone The timezone to use for getting the current date and time. default: GMT
     * @return A Date object representing the current date and time in the specified timezone.
     */
    @JvmStatic
    fun nowIn(
        timezone: TimeZone = TIMEZONE_GMT,
    ): Date {
        val calendar = Calendar.getInstance(timezone)
        return calendar.time
    }

    /**
     * Appends a number to the string builder, ensuring the number is padded to the specified width
     * with leading zeros.
     *
     * @param builder The StringBuilder to append the formatted number.
     * @param value The integer value to append.
     * @param width The desired width of the appended number. If the number's length is less than the
     * width, leading zeros are added.
     */
    private fun padNumber(
        builder: StringBuilder,
        value: Int,
        width: Int,
    ) {
        // Only adds zeros and never truncates. For example, 7 with width 3 gives "007", and 12345
        // with width 4 is appended in full.
        val valueStr = value.toString()
        for (i in valueStr.length until width) {
            builder.append('0')
        }
        builder.append(valueStr)
    }
}
