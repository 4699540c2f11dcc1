/*
 * Maps LinkListEntity to LinkListInfo field for field; the list form maps each element, keeping
 * order.
 */
package app.model2

import app.entity.LinkListEntity

fun List<LinkListEntity>.toLinkListInfos(): List<LinkListInfo> {
    return map { it.toLinkListInfo() }
}
fun  LinkListEntity.toLinkListInfo(): LinkListInfo {
    return LinkListInfo(
        id = id,
        osVersion = osVersion,
        appLink = appLink
    )
}
