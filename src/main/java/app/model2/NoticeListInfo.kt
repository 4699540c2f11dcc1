/*
 * Mutable holder for a notice list result: status fields plus the notice items.
 */
package app.model2

data class NoticeListInfo(
    var resultCode: String,
    var resultMessage: String,
    var resultVersion: String,
    var resultDate: String,
    var noticeList: List<NoticeListItemInfo>
) {

}
