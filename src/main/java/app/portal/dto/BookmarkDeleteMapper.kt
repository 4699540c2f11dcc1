package app.portal.dto

import app.entity.DeleteBookMarkEntity

/** BookmarkDeleteDto → 도메인 엔티티 변환 */
internal fun BookmarkDeleteDto.toDomain(): DeleteBookMarkEntity =
    DeleteBookMarkEntity(
        isSuccess = isDeleted,
        bookmarkSeq = bookmarkSeq,
        seq = seq,
        delCount = delCount,
    )
