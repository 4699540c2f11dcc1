/*
 * Exercises the JavaScript interfaces registered on a BaseWebView made by WebViewQueue, without
 * loading any page. Each test fetches a registered object from Robolectric's shadow WebView and
 * invokes its annotated method by reflection. After every call the main looper is idled, so
 * handlers posted there run before the assertions read LiveData values, the clipboard, toasts or
 * the last loaded URL.
 */
package com.drabenia.android.portalmini.app

import android.app.Activity
import android.content.ClipboardManager
import android.os.Looper
import android.webkit.JavascriptInterface
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.components.webview.BaseWebView
import com.drabenia.android.portalmini.components.webview.WebViewQueue
import com.drabenia.android.portalmini.domain.usecase.CommentItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The page's JavaScript bridges on a browser tab, called as a page calls them. */
@RunWith(RobolectricTestRunner::class)
class WebBridgeTest {
    private val app = RuntimeEnvironment.getApplication()

    /** A browser tab as WebViewQueue makes it for the screen that shows it. */
    private fun tab(): BaseWebView = WebViewQueue.createView(Robolectric.buildActivity(Activity::class.java).setup().get())

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A page reaches only @JavascriptInterface methods of the object registered under [bridge]. */
    private fun call(view: BaseWebView, bridge: String, method: String, vararg args: Any) {
        // getJavascriptInterface returns the object added under that name through
        // addJavascriptInterface.
        val target = shadowOf(view).getJavascriptInterface(bridge)
        // single fails the test when no annotated method, or more than one, has that name.
        val m = target.javaClass.methods.single { it.name == method && it.isAnnotationPresent(JavascriptInterface::class.java) }
        // isAccessible lets reflection call the method even when its declaring class is not
        // public.
        m.isAccessible = true
        m.invoke(target, *args)
        idle()
    }

    @Test fun eachBridgeReachesItsHandler() {
        val view = tab()
        call(view, "nateApp", "enablePullToRefresh", false)
        assertEquals(false, view.enablePullToRefresh.value)
        call(view, "natePortalApp", "appLoginConfirm", true)
        assertEquals(1, view.appLoginConfirm.value)
        call(view, "android", "writeToClipboard", "copied text")
        assertEquals("copied text", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
    }

    @Test fun aPurchaseFromThePageIsRefusedAsUnpaid() {
        val view = tab()
        // The billing module is held in a shared static field, so it is ended and cleared to make
        // each run start without a connection.
        CommentItem.billingModule?.endConnection()
        CommentItem.billingModule = null
        call(view, "natePortalApp", "buyInAppItem", "bookscash_0001", "inapp")
        // The refusal toast may follow asynchronous work, so the loop waits up to five seconds,
        // idling the main looper every 20 ms.
        val end = System.currentTimeMillis() + 5_000
        val refused = app.getString(R.string.nt_bill)
        while (!ShadowToast.showedToast(refused) && System.currentTimeMillis() < end) { Thread.sleep(20); idle() }
        assertTrue(ShadowToast.showedToast(refused))
        // A refused purchase must not report completion back to the page through a loaded URL.
        assertFalse(shadowOf(view).lastLoadedUrl.orEmpty().contains("completePurchaseInApp"))
    }
}
