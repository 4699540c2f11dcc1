package app.model2

import app.entity.NoticeListEntity

fun NoticeListEntity.toNoticeListInfo(): NoticeListInfo{
    // Items keep the entity's order; an empty entity list gives an empty noticeList.
    val noticeItems = noticeList.map { item ->
        NoticeListItemInfo(
            id = item.id,
            title = item.title,
            liveDate = item.date,
            text = item.content,
            html = item.contentHtml,
            isUnread = item.isUnread
        )
    }
    // Result fields pass through unchanged.
    return NoticeListInfo(
        resultCode = resultCode,
        resultMessage = resultMessage,
        resultVersion = resultVersion,
        resultDate = resulDate,
        noticeList = noticeItems
    )
}
