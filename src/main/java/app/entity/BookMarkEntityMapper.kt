package app.entity

import app.model2.NewBookMarkInfo
import java.text.SimpleDateFormat

/**
 * Never returns null: a null createdDate gives an empty string. A value not matching the parse
 * pattern throws ParseException.
 */
fun BookMarkEntity.toYearMonth(): String? {
    this.createdDate?.let {
        return SimpleDateFormat("yyyy.MM").format(
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(it)
        )
    } ?: return ""
}

/**
 * Keeps order and size, so an empty list maps to an empty list.
 */
fun List<BookMarkEntity>.toEntityList(): List<NewBookMarkInfo> {
    return this.map { it.toEntity() }
}

fun BookMarkEntity.toEntity(): NewBookMarkInfo {
    return NewBookMarkInfo(
        bookMarkSeq = this.seq,
        bookMarkTitle = this.title,
        bookMarkUrl = this.bookmarkUrl,
        thumbUrl = this.thumbUrl,
        date = this.toYearMonth()
    )
}
