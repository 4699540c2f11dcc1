/*
 * Builds HTML for a suggestion by wrapping match ranges in red font tags. An empty text returns an
 * empty string, and an empty inner range list is skipped.
 */
package com.drabenia.android.portalmini.presentation.view

import org.json.JSONException

// Wraps each [start, end) range of the text in a red font tag, escaping angle brackets inside it.
fun highlightKeywords(text:String, list: List<List<Int>>):String {
    if(text.isEmpty()) return ""
    try {
        var plainText: String = text
        var textLength: Int = plainText.length
        var first:Int
        var last:Int
        var prefix:String
        var midfix:String
        var postfix:String

        // Ranges are applied from last to first, so inserted tags never shift the offsets of
        // ranges that are still waiting. For example, text "abcd" with ranges [0,1] and [2,3] gets
        // "c" wrapped first, and "a" keeps offset 0.
        for(i in list.size-1 downTo  0) {
            if (list[i].isNotEmpty()) {
                first = list[i][0]
                last = list[i][1]
                // A range that ends past the current text length stops the loop. Every range
                // earlier in the list is then left unwrapped.
                if (textLength < first || textLength < last) {
                    break
                }
                prefix = plainText.substring(0, first)
                midfix = plainText.substring(first, last)
                postfix = plainText.substring(last, textLength)

                midfix = midfix.replace("<".toRegex(), "&#60")
                midfix = midfix.replace(">".toRegex(), "&#62")
                midfix = "<font color=#e61818>${midfix}</font>"
                plainText = "$prefix$midfix$postfix"
                textLength = plainText.length
            }
        }
        return plainText
    } catch (je: JSONException) {
        je.printStackTrace()
    }

    return text
}
