package app.entity

/**
 * RankEntity.kt
 * ランキングAPIのレスポンスを格納
 *
 */

data class RankEntity(
        val spo: RankHeadEntity,
        val sisa: RankHeadEntity,
        val ent: RankHeadEntity
)
