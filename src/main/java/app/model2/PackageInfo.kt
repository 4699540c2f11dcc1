package app.model2

// 패키지 정보 데이터 클래스
data class PackageInfo(
    var packageName: String,
    var lastVer: String
)
