package app.error

// 서버 사이드 예외
class ServerException(msg: String) : Exception(msg)
