/*
 * Builds insert and update entities from a NewBookMarkInfo; both mappings copy the same four
 * fields: seq, title, url and thumbnail URL.
 */
package app.model2

import app.entity.InsertBookMarkEntity
import app.entity.UpdateBookMarkEntity

/**
 * thumbUrl goes into thumbnailUrl; date, thumbnail and both flags are dropped.
 */
fun NewBookMarkInfo.toBookMarkEntity(): InsertBookMarkEntity {
    return InsertBookMarkEntity(
        seq = bookMarkSeq,
        title = bookMarkTitle,
        url = bookMarkUrl,
        thumbnailUrl = thumbUrl
    )
}

/**
 * The update entity gets exactly the fields the insert mapping copies.
 */
fun NewBookMarkInfo.toBookMarkModel(): UpdateBookMarkEntity {
    return UpdateBookMarkEntity(
        seq = bookMarkSeq,
        title = bookMarkTitle,
        url = bookMarkUrl,
        thumbnailUrl = thumbUrl
    )
}
