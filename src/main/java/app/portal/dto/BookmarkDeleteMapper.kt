package app.portal.dto

import app.entity.DeleteBookmarkEntity

/** BookmarkDeleteDto → 도메인 엔티티 변환 */
internal fun BookmarkDeleteDto.toDomain(): DeleteBookmarkEntity =
    DeleteBookmarkEntity(
        isDeleted = isDeleted,
        bookmarkSeq = bookmarkSeq,
        seq = seq,
        delCount = delCount,
    )
