package app.model2

import app.entity.FeedItem
import com.drabenia.android.portalmini.presentation.model.BookMarkInfo

fun BookMarkInfo.toBookMarkData(): FeedItem{
    // Each FeedItem field takes the matching BookMarkInfo value; nothing is converted or
    // defaulted.
    return FeedItem(
        type = id,
        count = bookMark,
        title = title,
        url = url,
        rank = visits,
        fileSize = usedDate,
        timestamp = createdDate,
        thumbnail = favIcon,
        icon = thumbnail
    )
}
