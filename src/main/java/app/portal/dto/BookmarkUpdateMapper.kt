package app.portal.dto

import app.entity.InsertDeleteBookMarkEntity

/** BookmarkUpdateDto → 도메인 엔티티 변환 */
internal fun BookmarkUpdateDto.toDomain(): InsertDeleteBookMarkEntity =
    InsertDeleteBookMarkEntity(
        isSuccess = isSuccess,
        bookmarkSeq = bookmarkSeq,
        process = process,
    )
