/*
 * Pairs an integer result code with the popular-TV entity.
 */
package app.entity

data class TvEntity(
    var resultCode: Int,
    var tvPopular: TvPopularEntity
)
