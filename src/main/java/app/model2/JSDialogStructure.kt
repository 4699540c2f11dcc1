/*
 * Pairs an AlertDialog with a WebView JsResult so both are handled together.
 */
package app.model2

import android.app.AlertDialog
import android.webkit.JsResult

data class JSDialogStructure(
    val dialog: AlertDialog,
    val result: JsResult
)
