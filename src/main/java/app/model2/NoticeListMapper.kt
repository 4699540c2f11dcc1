package app.model2

import app.entity.NoticeListEntity

fun NoticeListEntity.toNoticeListInfo(): NoticeListInfo{
    // Items keep the entity's order; an empty entity list gives an empty noticeListValue.
    val noticeItems = noticeListValue.map { item ->
        NoticeListItemInfo(
            id = item.idAlt,
            title = item.titleAlt,
            liveDate = item.dateAlt,
            text = item.contentAlt,
            html = item.contentHtmlAlt,
            isUnread = item.unreadAlt
        )
    }
    // Result fields pass through unchanged.
    return NoticeListInfo(
        resultCode = resultCodeValue,
        resultMessage = resultMessageValue,
        version = resultVersionValue,
        date = resultDateValue,
        noticeListValue = noticeItems
    )
}
