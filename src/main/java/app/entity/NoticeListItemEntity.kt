/*
 * Every property defaults except isUnread, which callers must always supply.
 */
package app.entity

data class NoticeListItemEntity(
    var id: String = "",
    var title: String = "",
    var content: String = "",
    var contentHtml: String = "",
    var date: String = "",
    var isUnread: Boolean
)
