package app.entity

/**
 * RankHeadEntity.kt
 *
 */

data class RankHeadEntity(
        // ヘッダ名
        val head: String,
        // ランキングリスト
        var list: List<RankContentsEntity>,
        // もっと見る
        val more: String
)
