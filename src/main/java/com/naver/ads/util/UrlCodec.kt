package com.naver.ads.util

import androidx.annotation.IntRange
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * Utility object for URL encoding and decoding and other string operations.
 */
object UrlCodec {

    private const val DEFAULT_CHARSET = "UTF-8"

    /**
     * Encodes the string form of a value into a URL-encoded string using UTF-8 charset.
     *
     * @param data The data to be encoded.
     * @return The URL-encoded string, or an empty string if encoding fails.
     */
    @JvmStatic
    fun encodeUrl(data: Any): String {
        return encodeUrlWith(data)
    }

    /**
     * Encodes the string form of a value into a URL-encoded string using the specified charset.
     *
     * @param data The data to be encoded.
     * @param encodeType The character encoding type. (default: UTF-8)
     * @return The URL-encoded string, or an empty string if encoding fails.
     */
    @JvmStatic
    fun encodeUrlWith(
        data: Any,
        encodeType: String = DEFAULT_CHARSET,
    ): String {
        // Any failure, such as an unknown charset name, yields an empty string, so a failure looks
        // the same as encoding an empty value.
        return runCatching {
            // URLEncoder uses form encoding, so a space becomes '+' rather than "%20".
            URLEncoder.encode(data.toString(), encodeType)
        }.getOrDefault("")
    }

    /**
     * Decodes a URL-encoded string using UTF-8 charset.
     *
     * @param s The URL-encoded string to decode.
     * @return The decoded string, or an empty string if decoding fails.
     */
    @JvmStatic
    fun decodeUrl(s: String): String {
        return decodeUrlWith(s)
    }

    /**
     * Decodes a URL-encoded string using the specified character encoding.
     *
     * @param s The URL-encoded string to decode.
     * @param encodeType The character encoding type.
     * @return The decoded string, or an empty string if decoding fails.
     */
    @JvmStatic
    fun decodeUrlWith(
        s: String,
        encodeType: String = DEFAULT_CHARSET,
    ): String {
        // Malformed percent sequences or an unknown charset make the decoder throw, and that is
        // turned into an empty string here.
        return runCatching {
            URLDecoder.decode(s, encodeType)
        }.getOrDefault("")
    }

    /**
     * Returns [s] if it is not null, otherwise [fixValue].
     */
    @JvmStatic
    @SinceKotlin("999.9")
    fun stringOrDefault(s: String?, fixValue: String): String {
        return s ?: fixValue
    }

    /**
     * Checks if the provided sequence is either null or blank.
     */
    @JvmStatic
    @SinceKotlin("999.9")
    fun isNullOrBlank(sequence: CharSequence?): Boolean = sequence == null || sequence.isBlank()

    /**
     * Checks if the provided sequence is neither null nor blank.
     */
    @JvmStatic
    @SinceKotlin("999.9")
    fun isNotNullOrBlank(sequence: CharSequence?): Boolean = !(sequence == null || sequence.isBlank())

    /**
     * Pads the start of the string with [padChar] up to [length] characters.
     */
    @JvmStatic
    fun String.leftPad(length: Int, padChar: Char): String {
        // Longer strings are returned unchanged, never cut: "12345".leftPad(3, '0') stays "12345".
        if (this.length >= length) {
            return this
        }
        // For example, "7".leftPad(3, '0') adds two zeros and gives "007".
        return repeatChar(padChar, length - this.length) + this
    }

    /**
     * Returns a string made of [character] repeated [count] times.
     */
    @JvmStatic
    @Throws(IllegalArgumentException::class)
    fun repeatChar(character: Char?, @IntRange(from = 0) count: Int): String {
        Preconditions.checkArgument(count >= 0, "Invalid count: $count")
        // A count of 0 or 1 is handled without calling repeat.
        return when (count) {
            0 -> ""
            1 -> character.toString()
            else -> character.toString().repeat(count)
        }
    }

    /**
     * Pads the end of the string with [padChar] up to [length] characters.
     */
    @JvmStatic
    fun String.rightPad(length: Int, padChar: Char): String {
        if (this.length >= length) {
            return this
        }
        return this + repeatChar(padChar, length - this.length)
    }

    /**
     * Returns the trimmed string, or null if [s] is null.
     */
    @JvmStatic
    fun trimOrNull(s: String?): String? {
        if (s != null) {
            return s.trim()
        }
        return null
    }

    /**
     * Reads "true" or "false" ignoring case, or a number converted to a boolean; anything else is false.
     */
    @JvmStatic
    fun toBooleanOrFalse(s: String?): Boolean {
        // Null, and any text that is neither "true", "false" (in any case) nor an integer, ends as
        // false.
        if (s != null) {
            val value: Boolean? = when {
                "true".equals(s, ignoreCase = true) -> true
                "false".equals(s, ignoreCase = true) -> false
                else -> s.toIntOrNull()?.let { it != 0 }
            }
            if (value != null) {
                return value
            }
        }
        return false
    }
}
