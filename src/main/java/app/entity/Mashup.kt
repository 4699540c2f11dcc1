package app.entity

/**
 * The merged news feed ("mashup") that MashupDto.toModel builds, field by field in this order.
 */
data class Mashup(
    var code: String,
    var message: String,
    var version: String,
    var type: String,
    var date: String,
    var title: String,
    var setEntity: MashupSetEntity,
    var uri: String,
    var elapsed: String,
    var cache: String
)
