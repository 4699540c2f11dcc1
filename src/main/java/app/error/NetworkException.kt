package app.error

// 네트워크 관련 예외
class NetworkException(msg: String) : Exception(msg)
