package app.entity

import app.history.model.MyHistoryEntity

fun List<HistoryEntity>.toDomainList(): List<MyHistoryEntity> {
    return map {
        it.toDomain()
    }
}

/**
 * Arguments are positional, so reordering the target's parameters can swap same-typed fields;
 * isSelected is not passed.
 */
fun HistoryEntity.toDomain(): MyHistoryEntity {
    return MyHistoryEntity(
        this.id,
        this.title,
        this.url,
        this.visitTime,
        this.createdDate,
        this.favIcon,
        this.thumbnail,
        this.bookmarkType,
        this.historyType,
        this.type
    )
}
