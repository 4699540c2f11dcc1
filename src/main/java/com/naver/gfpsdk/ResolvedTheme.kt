/*
 * Lists three themes by their string keys, and each one resolves to itself.
 */
package com.naver.gfpsdk

enum class ResolvedTheme(override val key: String) : GfpTheme {
    SYSTEM("system"),

    LIGHT("light"),

    DARK("dark");

    override val resolvedTheme get() = this

    companion object {
        @JvmStatic
        fun parse(s: String?): ResolvedTheme? {
            // Matches the key ignoring case, so null or unknown input gives null.
            return values().firstOrNull { it.key.equals(s, true) }
        }
    }
}
