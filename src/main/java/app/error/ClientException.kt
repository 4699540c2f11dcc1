package app.error

// 클라이언트 사이드 예외
class ClientException(msg: String) : Exception(msg)
