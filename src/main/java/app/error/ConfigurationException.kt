package app.error

// 설정 등 예외
class ConfigurationException(msg: String) : Exception(msg)
