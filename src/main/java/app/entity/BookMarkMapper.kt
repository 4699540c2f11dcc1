package app.entity

import app.history.model.BookMark
import app.model2.NewBookMarkInfo

fun FeedItem.toBookMark(): BookMark {
    // Arguments are positional, so their order must match the BookMark constructor parameters.
    return BookMark(
        id,
        bookMark,
        title,
        url,
        visits,
        usedDate,
        createdDate,
        favIcon,
        thumbnail
    )
}

fun List<FeedItem>.toBookMarkList(): List<NewBookMarkInfo> {
    return map { it.toBookMarkItem() }
}

/**
 * The first argument is always 0L; formattedDate is passed rather than createdDate.
 */
fun FeedItem.toBookMarkItem(): NewBookMarkInfo {
    // the last two constructor arguments keep their defaults
    return NewBookMarkInfo(
        0L,
        title,
        url,
        "",
        formattedDate,
        thumbnail
    )
}
