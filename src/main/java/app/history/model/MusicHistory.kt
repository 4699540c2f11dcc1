/*
 * Defines the Room row for the musichistory table, keyed by the link code so each code maps to at
 * most one row. Every other column is nullable. The date is held as a Long with DateTypeConverter
 * attached, and toString spells out each field.
 */
package app.history.model

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.drabenia.android.portalmini.data.source.db.DateTypeConverter

/**
 * The primary key is a caller-supplied string rather than a generated number, so saving the same
 * LINK_CODE again targets the same row.
 */
@Entity(tableName = "musichistory")
data class MusicHistory (

    @ColumnInfo(name = "linkCode")
    @PrimaryKey
    @NonNull
    val LINK_CODE: String,

    @ColumnInfo(name = "productCode")
    val PRODUCT_CODE: String?,

    @ColumnInfo(name = "songName")
    val SONG_NAME: String?,

    @ColumnInfo(name = "songShortInfo")
    val SONG_INFO: String?,

    @ColumnInfo(name = "artistName")
    val ARTIST_NAME: String?,

    @ColumnInfo(name = "albumName")
    val ALBUM_NAME: String?,

    @ColumnInfo(name = "lyric")
    val LYRIC: String?,

    @ColumnInfo(name = "coverartFont")
    val COVER_IMG: String?,

    @ColumnInfo(name = "coverartFrontThumb")
    val COVER_THUMB: String?,

    @ColumnInfo(name = "gradeYn")
    val GRADE_YN: String?,

    @ColumnInfo(name = "serviceYn")
    val SERVICE_YN: String?,

    @ColumnInfo(name = "date")
    @TypeConverters(DateTypeConverter::class)
    val DATE: Long?
)
{
    /**
     * Lists the fields in declaration order under the property names, not the column names.
     */
    override fun toString(): String {
        return "MusicHistory(" +
            "LINK_CODE=$LINK_CODE, " +
            "PRODUCT_CODE=$PRODUCT_CODE, " +
            "SONG_NAME=$SONG_NAME, " +
            "SONG_INFO=$SONG_INFO, " +
            "ARTIST_NAME=$ARTIST_NAME, " +
            "ALBUM_NAME=$ALBUM_NAME, " +
            "LYRIC=$LYRIC, " +
            "COVER_IMG=$COVER_IMG, " +
            "COVER_THUMB=$COVER_THUMB, " +
            "GRADE_YN=$GRADE_YN, " +
            "SERVICE_YN=$SERVICE_YN, " +
            "DATE=$DATE)"
    }
}
