package app.model2

// 알림 설정 아이템 정보
data class NotificationSettingItemInfo(
    var id: Int,
    var itemName: String,
    var isChecked: Boolean,
    var itemType: Int
)
