/*
 * Maps command strings to command types. findByValue scans the constants in declaration order and
 * returns the first whose value equals the input ignoring case. Null, empty or unknown input gives
 * NOT_SUPPORTED.
 */
package com.naver.gfpsdk.internal.mediation.display

internal enum class NdaCommandType(val value: String) {
    RESIZE("resize"),

    EXPOSURE_CHANGE_SETTING("exposureChangeSetting"),

    AD_META_CHANGED("adMetaChanged"),
    NOT_SUPPORTED("notSupported");

    companion object {
        /**
         * Finds the type whose value matches ignoring case, or [NOT_SUPPORTED].
         */
        @JvmStatic
        fun findByValue(value: String?): NdaCommandType {
            var type = NOT_SUPPORTED
            for (it in values()) {
                if (it.value.equals(value, ignoreCase = true)) {
                    type = it
                    break
                }
            }
            return type
        }
    }
}
