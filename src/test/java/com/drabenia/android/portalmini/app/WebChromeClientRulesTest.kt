/*
 * Calls BaseWebChromeClient directly, with no WebView or activity, and reads its LiveData values
 * to pin down when the loading bar shows and how file-chooser results reach the page's callback.
 */
package com.drabenia.android.portalmini.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.drabenia.android.portalmini.components.webview.BaseWebChromeClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rules of the web views' chrome client: the loading bar and the page's file chooser. */
@RunWith(RobolectricTestRunner::class)
class WebChromeClientRulesTest {
    private val client = BaseWebChromeClient()

    @Test fun theLoadingBarShowsOnlyBetweenTenAndEightyPercent() {
        // Both ends of the range count as inside: 10 and 80 show the bar, while 5 and 95 hide it.
        // progressLive keeps the last raw value, 95.
        val shown = listOf(5, 10, 80, 95).map { client.onProgressChanged(null, it); client.loadingVisibleLive.value }
        assertEquals(listOf(false, true, true, false), shown)
        assertEquals(95, client.progressLive.value)
    }

    @Test fun aChosenFileIsHandedToThePageOnceAndACancelGivesNothing() {
        val answers = mutableListOf<Array<Uri>?>()
        client.startFileChooser({ answers += it }, null)
        val picked = Intent().setData(Uri.parse("content://media/1"))
        // The second identical result must not reach the callback again, so two deliveries record
        // only one answer.
        client.onFileChooserResult(101, Activity.RESULT_OK, picked)
        client.onFileChooserResult(101, Activity.RESULT_OK, picked)
        assertEquals(listOf("content://media/1"), answers.map { it!!.single().toString() })

        client.startFileChooser({ answers += it }, null)
        // A cancel still answers the pending callback, with null, so the page is not left waiting.
        client.onFileChooserResult(101, Activity.RESULT_CANCELED, null)
        assertEquals(2, answers.size)
        assertNull(answers[1])
    }
}
