package app.portal.dto

import app.entity.BookMarkEntity

/** BookmarkDto → 도메인 엔티티 변환 */
internal fun BookmarkDto.toDomain(): BookMarkEntity =
    BookMarkEntity(
        bookmarkSeq = bookmarkSeq,
        bookmarkTitle = bookmarkTitle,
        bookmarkUrl = bookmarkUrl,
        createDt = createDt,
        modifyDt = modifyDt,
        thumbUrl = thumbUrl,
    )
