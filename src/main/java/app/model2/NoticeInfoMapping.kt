package app.model2

import app.entity.NoticeEntity

// NoticeEntity를 NoticeInfo로 변환한다. 필드를 순서대로 1:1 매핑.
fun NoticeEntity.toNoticeInfo(): NoticeInfo {
    // Every field keeps its name.
    return NoticeInfo(
        id = id,
        title = title,
        text = text,
        imageUrl = imageUrl,
        callbackUrl = callbackUrl,
        interval = interval,
        type = type
    )
}
