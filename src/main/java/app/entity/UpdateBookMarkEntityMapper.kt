package app.entity

import app.bookmark.form.UpdateBookMarkForm

/**
 * A null title or thumbnail stays null in the resulting form.
 */
fun UpdateBookMarkEntity.toUpdateBookMarkItem(): UpdateBookMarkForm {
    // The tag is not part of the entity, so it starts out empty
    return UpdateBookMarkForm(
        bookmarkSeq = this.seq,
        bookmarkTitle = this.title,
        bookmarkUrl = this.url,
        tag = "",
        thumbUrl = this.thumbnailUrl,
    )
}
