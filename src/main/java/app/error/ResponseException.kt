package app.error

// 응답 관련 예외
class ResponseException(msg: String) : Exception(msg)
