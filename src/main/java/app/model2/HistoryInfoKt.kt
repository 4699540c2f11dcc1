package app.model2

import app.entity.HistoryEntity
import com.drabenia.android.portalmini.presentation.model.HistoryInfo

/**
 * Keeps list order and size; an empty list gives an empty list.
 */
fun List<HistoryInfo>.toHistoryEntityList() = map { it.toHistoryEntity() }
/**
 * Copies each HistoryInfo field into the entity field at the same position.
 */
fun HistoryInfo.toHistoryEntity(): HistoryEntity =
    HistoryEntity(
        sortOrder = this.id,
        title = this.title,
        url = this.url,
        visitTime = this.usedDate,
        thumbnailUrl = this.createdDate,
        thumbnail = this.favIcon,
        favicon = this.thumbnail,
        sortOrder2 = this.bookmarkType,
        visitCount = this.historyType,
        memo = this.type,
        pinned = this.isSelected
    )

/**
 * Builds HistoryInfo from the entity field at the same position.
 */
fun HistoryEntity.toHistoryInfo(): HistoryInfo =
    HistoryInfo(
        id = this.sortOrder,
        title = this.title,
        url = this.url,
        usedDate = this.visitTime,
        createdDate = this.thumbnailUrl,
        favIcon = this.thumbnail,
        thumbnail = this.favicon,
        bookmarkType = this.sortOrder2,
        historyType = this.visitCount,
        type = this.memo,
        isSelected = this.pinned
    )

/**
 * Keeps order and size; an empty list gives an empty list.
 */
fun List<HistoryEntity>.toHistoryInfoList() = map { it.toHistoryInfo() }
