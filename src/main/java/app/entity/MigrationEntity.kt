/*
 * Holds one bookmark to migrate: a title that may be null, plus a required URL.
 */
package app.entity

data class MigrationEntity(
    var bookMarkTitle: String?,
    var bookMarkUrl: String,
)
