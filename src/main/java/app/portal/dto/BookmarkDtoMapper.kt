package app.portal.dto

import app.entity.BookMarkEntity

/** BookmarkDto → 도메인 엔티티 변환 */
internal fun BookmarkDto.toDomain(): BookMarkEntity =
    BookMarkEntity(
        seq = bookmarkSeq,
        title = bookmarkTitle,
        bookmarkUrl = bookmarkUrl,
        createdDate = createDt,
        modifiedDate = modifyDt,
        thumbUrl = thumbUrl,
    )
