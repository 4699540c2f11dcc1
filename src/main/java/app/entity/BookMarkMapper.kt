package app.entity

import app.history.model.BookMark
import app.model2.NewBookMarkInfo

fun FeedItem.toBookMark(): BookMark {
    // Arguments are positional, so their order must match the BookMark constructor parameters.
    return BookMark(
        type,
        count,
        title,
        url,
        rank,
        fileSize,
        timestamp,
        thumbnail,
        icon
    )
}

fun List<FeedItem>.toBookMarkList(): List<NewBookMarkInfo> {
    return map { it.toBookMarkItem() }
}

/**
 * The first argument is always 0L; formattedDate is passed rather than timestamp.
 */
fun FeedItem.toBookMarkItem(): NewBookMarkInfo {
    // the last two constructor arguments keep their defaults
    return NewBookMarkInfo(
        0L,
        title,
        url,
        "",
        formattedDate,
        icon
    )
}
