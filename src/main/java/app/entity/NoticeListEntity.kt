package app.entity

// Notice Entity
data class NoticeListEntity(
    var resultCode: String,
    var resultMessage: String,
    var resultVersion: String,
    var resulDate: String,
    var noticeList: List<NoticeListItemEntity>
)
