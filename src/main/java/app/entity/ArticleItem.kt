/*
 * Mutable holder for an article's text, image and link URLs and three Int counts; as a plain
 * class, equality compares identity.
 */
package app.entity

class ArticleItem(
        var id: String,
        var category: String,
        var headline: String,
        var title: String,
        var image_url: String,
        var url: String,
        var hitCount: Int,
        var likeCount: Int,
        var replyCount: Int
)
