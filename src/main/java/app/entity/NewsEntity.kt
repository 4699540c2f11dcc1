/*
 * Holds mutable mashup fields, all strings except a nested MashupSetEntity, with data-class
 * equality and copy.
 */
package app.entity

data class NewsEntity(
    var mashupCode: String,
    var mashupMessage: String,
    var mashupVersion: String,
    var mashupType: String,
    var mashupDate: String,
    var mashupTitle: String,
    var mashupSetEntity: MashupSetEntity,
    var mashupUri: String,
    var mashupElapsed: String,
    var mashupCache: String,
)
