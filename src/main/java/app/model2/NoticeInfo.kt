/*
 * Holds one notice's id, text, image and callback URLs, Int interval and type, with a matching
 * toString.
 */
package app.model2

data class NoticeInfo(
    var id: String,
    var title: String,
    var text: String,
    var imageUrl: String,
    var callbackUrl: String,
    var interval: Int,
    var type: String
) {
    override fun toString(): String {
        return "NoticeInfo(id=$id, title=$title, text=$text, imageUrl=$imageUrl, callbackUrl=$callbackUrl, interval=$interval, type=$type)"
    }
}
