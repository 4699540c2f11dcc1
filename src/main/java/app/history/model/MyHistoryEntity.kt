package app.history.model

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "my_history"
)
/**
 * rowId defaults to 0, so new rows can be built without a key; with autoGenerate, Room assigns one
 * on insert. The thumbnail property lives in the column named thumbail, so raw queries must use
 * that name.
 */
data class MyHistoryEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name="_id")
    @NonNull
    val rowId: Int = 0,

    @ColumnInfo(name="title")
    val title: String?,

    @ColumnInfo(name="url")
    @NonNull
    val url: String,

    @ColumnInfo(name="usedDate")
    val usedDate: Long?,

    @ColumnInfo(name="createdDate")
    val createdDate: String?,

    @ColumnInfo(name="favIcon",typeAffinity = ColumnInfo.BLOB)
    val favIcon: ByteArray?,

    @ColumnInfo(name="thumbail",typeAffinity = ColumnInfo.BLOB)
    val thumbnail: ByteArray?,

    @ColumnInfo(name="bookmark_type")
    val bookmarkType: Int?,

    @ColumnInfo(name="history_type")
    val historyType: Int?,

    @ColumnInfo(name="type")
    val type: String?

) {
    /**
     * Overridden because a data class prints arrays by type and hash; contentToString lists the
     * blob bytes instead, and a null blob prints as null.
     */
    override fun toString(): String {
        return "MyHistory(ID=$rowId, " +
                "TITLE=$title, " +
                "URL=$url, " +
                "USED_DATE=$usedDate, " +
                "CREATED_DATE=$createdDate, " +
                "FAV_ICON=${favIcon?.contentToString()}, " +
                "THUMBNAIL=${thumbnail?.contentToString()}, " +
                "BOOKMARK_TYPE=$bookmarkType, " +
                "HISTORY_TYPE=$historyType, " +
                "TYPE=$type)"
    }
}
