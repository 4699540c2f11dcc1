package app.entity

/**
 * @file GCMEntity.kt
 *
 */
data class GCMEntity(
        // トークンのKEY
        var tokenKey: String,
        // バージョンを判定するKEY
        var versionKey: String,
        // シーケンス番号を判定するKEY
        var sequenceKey: String
)
