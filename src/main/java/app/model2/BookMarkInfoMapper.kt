package app.model2

import app.entity.FeedItem
import com.drabenia.android.portalmini.presentation.model.BookMarkInfo

fun BookMarkInfo.toBookMarkData(): FeedItem{
    // Each FeedItem field takes the matching BookMarkInfo value; nothing is converted or
    // defaulted.
    return FeedItem(
        id = idValue,
        bookMark = bookMarkValue,
        title = titleValue,
        url = url,
        visits = visitsValue,
        usedDate = usedDateValue,
        createdDate = createdDateValue,
        favIcon = favIconValue,
        thumbnail = thumbnailValue
    )
}
