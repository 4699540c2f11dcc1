/*
 * Holds three required string keys; unlike EventPopupInfo, none has a default.
 */
package app.model2

data class GCM(
        var tokenKey: String,
        var versionKey: String,
        var sequenceKey: String
)
