/*
 * Converts migration entities into MigrationBookMarkForm values, copying the title and URL
 * unchanged.
 */
package app.entity

import app.bookmark.form.MigrationBookMarkForm

/**
 * The output keeps the input's order and length.
 */
fun List<MigrationEntity>.toBookMarkItems(): List<MigrationBookMarkForm> {
    return this.map { it.toBookMarkItem() }
}

fun MigrationEntity.toBookMarkItem(): MigrationBookMarkForm {
    return MigrationBookMarkForm(
        bookmarkTitle = this.bookMarkTitle,
        bookmarkUrl = this.bookMarkUrl
    )
}
