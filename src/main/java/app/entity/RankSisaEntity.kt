package app.entity

/**
 * RankSisaEntity.kt
 *
 */

data class RankSisaEntity(
        var result: ResultEntity
)
