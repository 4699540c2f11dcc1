package app.entity

/**
 * @file EndingAdEntity.kt
 * 終了ダイアログで表示する広告のEntity
 *
 */
data class EndingAdEntity(
        var status: String,
        var imgPath: String,
        var clickUrl: String
)
