/*
 * Holds one event popup's display period, images, landing link and per-platform version bounds;
 * every field defaults to an empty string or zero, so it can be built without arguments and filled
 * in later.
 */
package app.entity

/**
 * Times and version bounds are stored as plain strings, not dates or numbers.
 */
data class EventPopupEntity(
        // イベント名
        var eventName: String = "",
        // イベント表示期間開始日時
        var startTime: String = "",
        // イベント表示期間終了日時
        var endTime: String = "",
        // イベントポップアップ縦長画像
        var imgUrl: String = "",
        // イベントポップアップ横長画像
        var imgLandscapeUrl: String = "",
        // ポップアップ画像押下時の遷移先
        var landingUrl: String = "",
        // イベント表示対応するAndroidバージョン最小値
        var androidVerMin: String = "",
        // イベント表示対応するAndroidバージョン最大値
        var androidVerMax: String = "",
        // イベント表示対応するiOSバージョン最小値
        var iosVerMin: String = "",
        // イベント表示対応するiOSバージョン最大値
        var iosVerMax: String = "",
        // サポート状態
        var supportAppStatus : Int = 0
)
