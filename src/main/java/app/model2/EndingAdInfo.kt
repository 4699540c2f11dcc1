package app.model2

// EndingAd 정보 데이터 클래스
data class EndingAdInfo(
    var status: String,
    var imgPath: String,
    var clickUrl: String
)
