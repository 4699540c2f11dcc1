package app.error

// 유효성 검증 관련 예외
class ValidationException(s: String) : Exception(s)
