/*
 * Maps a presentation-layer BookMarkInfo onto a FeedItem, copying nine fields by name with no
 * conversion or defaults.
 */
package app.model2

import app.entity.FeedItem
import com.drabenia.android.portalmini.presentation.model.BookMarkInfo

fun BookMarkInfo.toBookMarkData(): FeedItem{
    return FeedItem(
        id = id,
        bookMark = bookMark,
        title = title,
        url = url,
        visits = visits,
        usedDate = usedDate,
        createdDate = createdDate,
        favIcon = favIcon,
        thumbnail = thumbnail
    )
}
