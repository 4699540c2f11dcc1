/*
 * Defines the Room row for the bookmark table and the conversions from its rows into feed items or
 * migration entries. The conversions copy fields one to one. The migration path goes through
 * withHttpsPrefix, so every link it emits starts with an http or https scheme.
 */
package app.history.model

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.entity.FeedItem
import app.entity.MigrationEntity
import java.util.Arrays

@Entity(tableName = "bookmark")
data class BookMark (

    @ColumnInfo(name = "_id")
    @PrimaryKey(autoGenerate = true)
    @NonNull
    val ID: Int = 0,

    @ColumnInfo(name = "bookMark")
    val BOOKMARK: Int? = 0,

    @ColumnInfo(name = "title")
    val TITLE: String?,

    @ColumnInfo(name = "url")
    @NonNull
    val URL: String,

    @ColumnInfo(name = "visits")
    val VISITS: Int? = 0,

    @ColumnInfo(name = "usedDate")
    val USED_DATE: Long?,

    @ColumnInfo(name = "createdDate")
    val CREATED_DATE: Long?,

    @ColumnInfo(name = "favIcon", typeAffinity = ColumnInfo.BLOB)
    val FAV_ICON: ByteArray?,

    @ColumnInfo(name = "thumbail", typeAffinity = ColumnInfo.BLOB)
    val THUMBNAIL: ByteArray?
) {
    /**
     * Passes the two BLOB columns through Arrays.toString so their byte contents are printed; the
     * data class default would show only array identities.
     */
    override fun toString(): String {
        val favIconString = Arrays.toString(FAV_ICON)
        val thumbString = Arrays.toString(THUMBNAIL)
        return "BookMark(" +
            "ID=$ID, " +
            "BOOKMARK=$BOOKMARK, " +
            "TITLE=$TITLE, " +
            "URL=$URL, " +
            "VISITS=$VISITS, " +
            "USED_DATE=$USED_DATE, " +
            "CREATED_DATE=$CREATED_DATE, " +
            "FAV_ICON=$favIconString, " +
            "THUMBNAIL=$thumbString)"
    }
}

fun BookMark.withHttpsPrefix(): String = if (URL.startsWith("https://").not() && URL.startsWith("http://").not())
    "https://$URL" else URL

fun List<BookMark>.toBookMarkItems(): List<FeedItem> = map { it.toBookMarkItem() }

fun BookMark.toBookMarkItem(): FeedItem = FeedItem(
    id = ID,
    bookMark = BOOKMARK,
    title = TITLE,
    url = URL,
    visits = VISITS,
    usedDate = USED_DATE,
    createdDate = CREATED_DATE,
    favIcon = FAV_ICON,
    thumbnail = THUMBNAIL
)

fun List<BookMark>.toLinkItems(): List<MigrationEntity> = map { it.toLinkItem() }

/**
 * Only the title and the scheme-prefixed URL carry over; the id, counts, dates and images are
 * dropped.
 */
fun BookMark.toLinkItem(): MigrationEntity = MigrationEntity(TITLE, withHttpsPrefix())
