/*
 * Data holder for a response: code, message, version and date strings, plus news and comment
 * lists.
 */
package app.entity

data class ResultEntity(
    var resultCode: String,
    var resultMessage: String,
    var resultVersion: String,
    var resultDate: String,
    var newsList: List<NewsListItemEntity>,
    var commentList: List<CommentListItemEntity>
)
