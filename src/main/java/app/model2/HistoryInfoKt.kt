package app.model2

import app.entity.HistoryEntity
import com.drabenia.android.portalmini.presentation.model.HistoryInfo

/**
 * Keeps list order and size; an empty list gives an empty list.
 */
fun List<HistoryInfo>.toHistoryEntityList() = map { it.toHistoryEntity() }
/**
 * Reads every field through the HistoryInfo value getters rather than properties.
 */
fun HistoryInfo.toHistoryEntity(): HistoryEntity =
    HistoryEntity(
        id = this.getIdValue(),
        title = this.getTitleValue(),
        url = this.getUrl(),
        visitTime = this.getUsedDateValue(),
        visitCount = this.getCreatedDateValue(),
        sortOrder = this.getFavIconValue(),
        memo = this.getThumbnailValue(),
        sourceTag = this.getBookmarkTypeValue(),
        thumbnailUrl = this.getHistoryTypeValue(),
        thumbnail = this.getType(),
        isPinned = this.isSelectedValue()
    )

/**
 * Builds HistoryInfo from the entity's properties by named arguments.
 */
fun HistoryEntity.toHistoryInfo(): HistoryInfo =
    HistoryInfo(
        id = this.id,
        title = this.title,
        url = this.url,
        visitTime = this.visitTime,
        visitCount = this.visitCount,
        sortOrder = this.sortOrder,
        memo = this.memo,
        sourceTag = this.sourceTag,
        thumbnailUrl = this.thumbnailUrl,
        thumbnail = this.thumbnail,
        isPinned = this.isPinned
    )

/**
 * Keeps order and size; an empty list gives an empty list.
 */
fun List<HistoryEntity>.toHistoryInfoList() = map { it.toHistoryInfo() }
