package app.entity

import app.bookmark.form.InsertBookMarkForm

/**
 * tag is always set empty; only title, url and thumbnail come from the entity.
 */
fun InsertBookMarkEntity.toInsertBookMarkForm(): InsertBookMarkForm{
    return InsertBookMarkForm(
        bookmarkTitle = this.title,
        bookmarkUrl = this.url,
        tag = "",
        thumbUrl = this.thumbnailUrl
    )
}
