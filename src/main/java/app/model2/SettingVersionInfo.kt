package app.model2

// 버전정보 설정용 model
data class SettingVersionInfo(val currentVersion: String,
                              val registeredVersion: String)
