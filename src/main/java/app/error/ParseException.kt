package app.error

// 파싱 관련 예외
class ParseException(msg: String) : Exception(msg)
