package app.portal.dto

import app.entity.BookMarkEntity
import app.entity.NewBookMarkListEntity

/**
 * map returns a new list in the same order as the input.
 */
internal fun List<BookmarkDto>.toDomainList(): List<BookMarkEntity> = map { it.toDomain() }

/** BookmarkPageDto → 도메인 엔티티 변환 */
internal fun BookmarkPageDto.toBookmarkPage(): NewBookMarkListEntity =
    NewBookMarkListEntity(
        isSuccess = isSuccess,
        hasNext = hasNext,
        totalElements = totalElements,
        bookMarkList = bookmarkList?.toDomainList() ?: arrayListOf(),
    )
