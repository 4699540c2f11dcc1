package app.entity

// 앱설정 Entity
data class AppConfigurationEntity(
    var mainScreenIdx: Int,
    var autoRefresh: Boolean,
    var onlyWifiRefresh: Boolean,
    var strWeatherCode: String,
    var appLaunchTime: String
) {

}
