package com.drabenia.android.portalmini.screens

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import org.junit.Assert.assertTrue
import java.io.File

/**
 * Lays [a]'s window out at 1080x1920 (the phone of @Config(qualifiers = PHONE)), saves it to
 * target/screens/[name].png (to look at, when run with -Drobolectric.graphicsMode=NATIVE; not
 * committed) and checks that each of [views] shows within the screen at 48dp or more each way.
 * Scroll a view into sight first.
 */
fun onScreen(a: Activity, name: String, vararg views: View) {
    val root = a.window.decorView
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, 1080, 1920)
    val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    File("target/screens").mkdirs()
    File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    val finger = 47 * a.resources.displayMetrics.density
    views.forEach { v ->
        val r = Rect()
        val seen = v.isShown && v.getGlobalVisibleRect(r) && Rect(0, 0, 1080, 1920).contains(r)
        assertTrue("$name: ${a.resources.getResourceEntryName(v.id.takeIf { it > 0 } ?: android.R.id.empty)} ${v.tag} at $r", seen && r.width() >= finger && r.height() >= finger)
    }
}

/** A phone screen of 1080x1920 pixels. */
const val PHONE = "w360dp-h640dp-xxhdpi"
