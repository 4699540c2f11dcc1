/*
 * Lets Room store java.sql.Date values as epoch milliseconds and read them back, with null passing
 * through unchanged in both directions.
 */
package com.drabenia.android.portalmini.data.source.db

import androidx.room.TypeConverter
import java.sql.Date

class DateTypeConverter {
    @TypeConverter
    fun toTimestamp(value: Date?): Long? = value?.time

    @TypeConverter
    fun toDate(timestamp: Long?): Date? = timestamp?.let { Date(it) }
}
