/*
 * Converts history records between the presentation HistoryInfo and the storage HistoryEntity, in
 * both directions, for one item or a whole list. The two single-item functions mirror each other,
 * and each list function just maps one of them. The only field whose name changes is the time
 * field: usedDate on the info side pairs with visitTime on the entity side. Any field added to one
 * class must be added to both mappers, or it will be lost when a record is converted.
 */
package app.model2

import app.entity.HistoryEntity
import com.drabenia.android.portalmini.presentation.model.HistoryInfo

/**
 * Keeps the list order and returns an empty list for empty input.
 */
fun List<HistoryInfo>.toHistoryEntityList() = map { it.toHistoryEntity() }
/**
 * Copies each HistoryInfo field into the entity field at the same position.
 */
fun HistoryInfo.toHistoryEntity(): HistoryEntity =
    HistoryEntity(
        id = this.id,
        title = this.title,
        url = this.url,
        visitTime = this.usedDate,
        createdDate = this.createdDate,
        favIcon = this.favIcon,
        thumbnail = this.thumbnail,
        bookmarkType = this.bookmarkType,
        historyType = this.historyType,
        type = this.type,
        isSelected = this.isSelected
    )

/**
 * Builds HistoryInfo from the entity field at the same position.
 */
fun HistoryEntity.toHistoryInfo(): HistoryInfo =
    HistoryInfo(
        id = this.id,
        title = this.title,
        url = this.url,
        usedDate = this.visitTime,
        createdDate = this.createdDate,
        favIcon = this.favIcon,
        thumbnail = this.thumbnail,
        bookmarkType = this.bookmarkType,
        historyType = this.historyType,
        type = this.type,
        isSelected = this.isSelected
    )

/**
 * Mirrors toHistoryEntityList: the order is kept and empty input gives an empty list.
 */
fun List<HistoryEntity>.toHistoryInfoList() = map { it.toHistoryInfo() }
