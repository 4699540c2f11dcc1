/*
 * Copies text to the system clipboard as a plain-text clip, using an empty string for null text
 * and doing nothing if no clipboard service comes back.
 */
package com.naver.gfpsdk.internal

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardHelper {
    fun copyToClipboard(
        context: Context,
        text: CharSequence?,
        label: String = "text copied to clipboard"
    ) {
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?)
            ?.setPrimaryClip(ClipData.newPlainText(label, text ?: ""))
    }
}
