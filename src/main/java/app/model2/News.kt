/*
 * Holds one mashup result as mutable fields, with a MashupSetEntity among them, and a toString
 * override that prints all ten fields in declaration order.
 */
package app.model2

import app.entity.MashupSetEntity

data class News(
    var mashupCode: String,
    var mashupMessage: String,
    var mashupVersion: String,
    var mashupType: String,
    var mashupDate: String,
    var mashupTitle: String,
    var mashupSetEntity: MashupSetEntity,
    var mashupUri: String,
    var mashupElapsed: String,
    var mashupCache: String
) {
    override fun toString(): String {
        return "News(mashupCode=${mashupCode}, mashupMessage=${mashupMessage}, mashupVersion=${mashupVersion}, mashupType=${mashupType}, mashupDate=${mashupDate}, mashupTitle=${mashupTitle}, mashupSetEntity=${mashupSetEntity}, mashupUri=${mashupUri}, mashupElapsed=${mashupElapsed}, mashupCache=${mashupCache})"
    }
}
