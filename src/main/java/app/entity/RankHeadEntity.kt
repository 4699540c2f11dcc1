package app.entity

/**
 * RankHeadEntity.kt
 *
 */

data class RankHeadEntity(
        // ヘッダ名
        val head: String,
        // ランキングリスト
        var list: List<RankContents>,
        // もっと見る
        val more: String
)
