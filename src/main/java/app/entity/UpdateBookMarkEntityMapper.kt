package app.entity

import app.bookmark.form.UpdateBookMarkForm

/**
 * A null title or thumbnail stays null in the resulting form.
 */
fun UpdateBookMarkEntity.toUpdateBookMarkItem(): UpdateBookMarkForm {
    // The cover URL is not part of the entity, so it starts out empty
    return UpdateBookMarkForm(
        seq = this.seq,
        title = this.title,
        url = this.url,
        coverUrl = "",
        thumbnailUrl = this.thumbnailUrl,
    )
}
