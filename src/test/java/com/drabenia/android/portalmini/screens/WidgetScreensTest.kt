package com.drabenia.android.portalmini.screens

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.presentation.view.RankWidgetDayProvider
import com.drabenia.android.portalmini.presentation.view.RankWidgetNightProvider
import com.drabenia.android.portalmini.presentation.view.SearchActivity
import com.drabenia.android.portalmini.presentation.view.SearchWidgetActivity
import com.drabenia.auth.SignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The home-screen widgets as the launcher runs them: from the manifest's provider info, then an update. */
@RunWith(RobolectricTestRunner::class)
class WidgetScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

    /** The provider xml the manifest names for [provider]: its initialLayout. */
    private fun initialLayout(provider: Class<*>): Int {
        val info = app.packageManager.getReceiverInfo(ComponentName(app, provider), PackageManager.GET_META_DATA)
        val xml = info.loadXmlMetaData(app.packageManager, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER)!!
        // Moves the parser past the document start and any earlier events to the
        // appwidget-provider start tag, since attributes can be read only there.
        while (xml.name != "appwidget-provider") xml.next()
        // Yields 0 when the attribute is missing, which the rank test rules out before creating
        // the widget.
        return xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0)
    }

    /**
     * Depth-first: a TextView gives its text, a ViewGroup joins its children's lists in child
     * order, and any other view gives nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The click fires the pending intent the provider set on the button, so the started activity
     * is read from the application, not from an activity.
     */
    @Test fun searchWidgetButtonOpensTheSearchScreen() {
        val id = widgets.createWidget(SearchWidgetActivity::class.java, initialLayout(SearchWidgetActivity::class.java))
        widgets.getViewFor(id).findViewById<View>(R.id.ntNateWidgetButton2).performClick()
        ShadowLooper.idleMainLooper()
        val search = shadowOf(app).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, search.component!!.className)
        assertEquals(id, search.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)) // the tapped widget's id
    }

    @Test fun rankWidgetsFillTheirListsFromTheServer() {
        portalServer().use {
            for (provider in listOf(RankWidgetDayProvider::class.java, RankWidgetNightProvider::class.java)) {
                val layout = initialLayout(provider)
                assertTrue(layout != 0)
                val id = widgets.createWidget(provider, layout)
                SignIn.await("${provider.simpleName} ranking") { texts(widgets.getViewFor(id)).any { it.contains("City council vote") || it.contains("Final score tonight") } }
            }
        }
    }
}
