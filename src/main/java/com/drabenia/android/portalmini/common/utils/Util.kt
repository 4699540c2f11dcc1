/*
 * Holds stateless helpers used across the app: dp conversion, soft-keyboard show and hide, blank
 * checks, span builders, raw-resource reading, version-string encoding and system-bar styling. All
 * three span builders follow one path. A blank or missing target gives the plain text, and
 * otherwise the whole text comes back with a single span over the first match only.
 * applyStatusBarTheme picks one of three Android API tiers, and setupDialogWindow reuses it so
 * that a dialog's bars follow the current dark mode. The keyboard helpers and readRawResource
 * catch their exceptions, so callers never see a failure from them.
 */
package com.drabenia.android.portalmini.common.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.drabenia.android.portalmini.R
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * applyDimension multiplies dp by the screen density, so 16 dp at density 2.0 gives 32.0 px. The
 * result is not rounded.
 */
fun dpToPx(ctx: Context, dp: Float): Float {
    val metrics = ctx.resources.displayMetrics
    val fpx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        metrics
    )
    return fpx
}

fun hideKeyboard(context: Context, view: View) {
    try {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Only works when the view is attached to a window, because the window token identifies
        // which window's keyboard to hide.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    } catch (_: Exception) {
    }
}

/**
 * Both use no trimming, so a string of spaces counts as not empty here.
 */
fun isNotEmpty(obj: Any?): Boolean {
    return !isBlankOrNull(obj, false)
}

fun isEmpty(obj: Any?): Boolean {
    return isBlankOrNull(obj, false)
}

/**
 * Any object is judged by its toString(). With trim, every character at or below the space code,
 * control characters included, is stripped first, so "\t\n " counts as blank.
 */
fun isBlankOrNull(obj:Any?, trim:Boolean): Boolean {
    if (obj == null) {
        return true
    }

    if (trim) {
        val str = obj.toString().trim { it <= ' ' }

        return str.isEmpty()
    }
    return obj.toString().isEmpty()
}

/**
 * Only the plain space character counts. Null and "" give false, "   " gives true and " \t" gives
 * false.
 */
fun isAllSpaces(str:String?): Boolean {
    if (str == null) {
        return false
    }

    val len = str.length

    if (len <= 0) {
        return false
    }

    var flag = false

    for (i in 0 until len) {
        if (str[i] != ' ') {
            return false
        }
        flag = true
    }

    return flag
}

fun boldSpan(text:String, textToBold:String):SpannableStringBuilder? {
    val ssb = SpannableStringBuilder()

    // Trimming only decides whether to style anything, and the search itself uses textToBold as
    // given. With "Hello World" and "World", start is 6 and end is 11.
    if (textToBold.trim { it <= ' ' } != "") {
        val start = text.indexOf(textToBold)

        val end = start + textToBold.length

        if (start < 0 || end < 0) {
            return ssb.append(text)
        }

        if (start >= 0 && end >= 0 ) {
            ssb.append(text)

            ssb.setSpan(StyleSpan(Typeface.BOLD), start, end, 0)
        }
    } else {
        return ssb.append(text)
    }

    return ssb
}

fun colorSpan(text:String, textWithColor:String, color:Int):SpannableStringBuilder? {
    val ssb = SpannableStringBuilder()

    val fcs = ForegroundColorSpan(color)

    // Unlike the bold and underline builders, this span is marked SPAN_EXCLUSIVE_EXCLUSIVE, so
    // text inserted at either edge of the match later does not take the colour.
    if (textWithColor.trim { it <= ' ' } != "") {
        val start = text.indexOf(textWithColor)

        val end = start + textWithColor.length

        if (start < 0 || end < 0) {
            return ssb.append(text)
        }

        if (start >= 0 && end >= 0 ) {
            ssb.append(text)

            ssb.setSpan(fcs, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    } else {
        return ssb.append(text)
    }

    return ssb
}

fun underlineSpan(text:String, textToUnderline:String):SpannableStringBuilder? {
    val ssb = SpannableStringBuilder()

    if (textToUnderline.trim { it <= ' ' } != "") {
        val start = text.indexOf(textToUnderline)
        val end = start + textToUnderline.length

        if (start < 0 || end < 0) {
            return ssb.append(text)
        }

        if (start >= 0 && end >= 0 ) {
            ssb.append(text)

            ssb.setSpan(UnderlineSpan(), start, end, 0)
        }
    } else {
        return ssb.append(text)
    }

    return ssb
}

fun readRawResource(context: Context, resource: Int): String

{
    var content = ""

    try {
        val rawResource = context.resources.openRawResource(resource)

        val buffer = StringBuffer()

        val reader = BufferedReader(InputStreamReader(rawResource))

        var line: String?

        reader.use {
            // Each line, the last one included, is appended with "\n", so a file of two lines
            // without a final newline comes back ending in a newline. On any exception the result
            // is "".
            while ((reader.readLine().also { line = it })!= null) {
                buffer.append(line).append("\n")
            }
        }
        content = buffer.toString()
    } catch (e: Exception) {
        Log.e("Util", e.toString())
    }
    return content
}

/**
 * The last part is added as is. Earlier parts are weighted 100, 10000, 1000000 (den grows 100 times
 * each step), so parts below 100 never run into each other. So "1.2.3" gives 3 + 200 + 10000 =
 * 10203. null gives 0, and a non-numeric or empty part throws NumberFormatException.
 */
fun versionToInt(version: String?):Int {
    if (version == null) {
        return 0
    }

    var ver = 0
    var den = 100

    val verList = version.split(".")

    // The walk runs from the last part to the first. On the first pass ver is still 0 and i is the
    // last index, so the last part is added unweighted, and every earlier part is multiplied by
    // the growing den.
    for (i in verList.indices.reversed()) {
        if (ver == 0 && i == verList.size - 1) {
            ver += verList[i].toInt()
        } else {
            ver += verList[i].toInt() * den
            den *= 100
        }
    }
    return ver
}

@Suppress("DEPRECATION")
private fun setupDialogWindow(activity: Activity, dialog: Dialog) {
    dialog.window?.apply {
        clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        attributes = attributes.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        applyStatusBarTheme(activity, !DarkModeUtil.isDarkModeEnabled(activity))
    }
}
/*
    - 앱이 실행되는 기기의 Os 버전을 확인하고 기기 버전이 맞는 메서드를 선택 바인딩하여 동작하도록 함
 */
fun applyStatusBarTheme(activity: Activity, isLightTheme: Boolean) {
    val window = activity.window ?: return
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM -> {
            // From API 35, bar colours set on the window no longer take effect, so the decor
            // view's background is coloured instead. App pads that view by the bar insets, so this
            // colour shows behind the bars.
            window.insetsController?.let { controller ->
                when {
                    isLightTheme -> {
                        // The second argument is the mask of bits to change and the first is their
                        // new value, so giving both flags turns on dark icons for both bars. The
                        // dark branch passes 0 with the same mask to clear them.
                        controller.setSystemBarsAppearance(
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or
                                    WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or
                                    WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                        )
                        window.decorView.setBackgroundColor(
                            activity.resources.getColor(R.color.bg_F8F8FA, activity.theme)
                        )
                    }
                    else -> {
                        controller.setSystemBarsAppearance(
                            0,
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or
                                    WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                        )
                        window.decorView.setBackgroundColor(
                            activity.resources.getColor(R.color.black_0e0e10, activity.theme)
                        )
                    }
                }
            }
        }
        // Covers API 30 to 34, where the window's bar colours still apply and icon appearance goes
        // through the insets controller.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
            if (isLightTheme) {
                window.statusBarColor =
                    activity.resources.getColor(R.color.bg_F8F8FA, activity.theme)
                window.navigationBarColor =
                    activity.resources.getColor(R.color.white, activity.theme)
                window.insetsController?.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or
                            WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or
                            WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                )
            } else {
                window.statusBarColor =
                    activity.resources.getColor(R.color.black_0e0e10, activity.theme)
                window.navigationBarColor =
                    activity.resources.getColor(R.color.black, activity.theme)
                window.insetsController?.setSystemBarsAppearance(
                    0,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or
                            WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                )
            }
        }

        else -> {
            window.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                // Below API 30 the light-icon bits live in systemUiVisibility. Light mode ORs both
                // bits in, and dark mode ANDs with their inverse so only those two bits are
                // cleared and the rest are kept.
                var flags = decorView.systemUiVisibility
                if (isLightTheme) {
                    statusBarColor = activity.resources.getColor(R.color.bg_F8F8FA, activity.theme)
                    navigationBarColor = activity.resources.getColor(R.color.white, activity.theme)
                    flags = flags or
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                            View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    decorView.systemUiVisibility = flags
                } else {
                    statusBarColor = activity.resources.getColor(R.color.black_0e0e10, activity.theme)
                    navigationBarColor = activity.resources.getColor(R.color.black, activity.theme)
                    flags = flags and
                            ((View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR).inv())
                    decorView.systemUiVisibility = flags
                }
            }
        }
    }
}

fun showKeyboard(context: Context, view: View?) {
    try {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // A null or unfocused view may not bring up the keyboard, and any exception from the
        // service lookup is swallowed.
        imm.showSoftInput(view, 0)
    } catch (_: Exception) {
    }
}
