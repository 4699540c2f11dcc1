/*
 * Room entity for the history table, keyed by the search keyword, so saving an existing keyword
 * conflicts with the stored row; each row also has an optional date converted by DateTypeConverter
 * and an optional integer topic.
 */
package app.history.model

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.drabenia.android.portalmini.data.source.db.DateTypeConverter

@Entity(tableName = "history")
data class SearchHistoryEntity(

    @PrimaryKey
    @ColumnInfo(name = "keyword")
    @NonNull
    val keyword: String,

    @TypeConverters(DateTypeConverter::class)
    @ColumnInfo(name = "date")
    val date: Long?,

    @ColumnInfo(name = "bc_topic")
    val bcTopic: Int?
){
    override fun toString(): String {
        return "SearchHistory(KEYWORD=$keyword, DATE=$date, BC_TOPIC=$bcTopic)"
    }
}
