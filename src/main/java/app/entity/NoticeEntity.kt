package app.entity

// 화면노출정보 Entity
data class NoticeEntity(
    var id: String = "",
    var title: String = "",
    var text: String = "",
    var imageUrl: String = "",
    var callbackUrl: String = "",
    var interval: Int = 0,
    var type: String = ""
)
