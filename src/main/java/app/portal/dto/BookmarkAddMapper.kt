package app.portal.dto

import app.entity.InsertDeleteBookMarkEntity

/** BookmarkAddDto → 도메인 엔티티 변환 */
internal fun BookmarkAddDto.toDomain(): InsertDeleteBookMarkEntity =
    InsertDeleteBookMarkEntity(
        isSuccess = isSuccess,
        bookmarkSeq = bookmarkSeq,
        process = process,
    )
