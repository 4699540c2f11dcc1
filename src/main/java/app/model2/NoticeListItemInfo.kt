/*
 * Holds one notice for display in mutable fields; toString prints all six, including the full text
 * and html bodies.
 */
package app.model2

data class NoticeListItemInfo(
    var id: String,
    var title: String,
    var liveDate: String,
    var text: String,
    var html: String,
    var isUnread: Boolean
) {

    override fun toString(): String {
        return "NoticeListItemInfo(id=$id, title=$title, liveDate=$liveDate, text=$text, html=$html, isUnread=$isUnread)"
    }

}
