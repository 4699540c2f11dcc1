/*
 * Exercises how CrashController combines the user's crash-report choice with the server's
 * permission, reading the Crashlytics collection flag. It also checks that UrlUtil.openUrl sends a
 * notice link to NoticeViewActivity with its id and a web link to Portal with the URL in the gourl
 * extra.
 */
package com.drabenia.android.portalmini.app

import android.app.Activity
import com.drabenia.android.portalmini.common.utils.UrlUtil
import com.drabenia.android.portalmini.components.crash.CrashController
import com.drabenia.android.portalmini.presentation.view.NoticeViewActivity
import com.drabenia.android.portalmini.presentation.view.Portal
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Rules the app's jobs rest on: crash-report switch, links opened from notices and pushes. */
@RunWith(RobolectricTestRunner::class)
class AppRulesTest {
    /**
     * Traces the rule that collection is on only while the server value is "1" and the user has
     * enabled it. A disable survives initialize, and "0" makes a later enable have no effect.
     */
    @Test fun crashReportsFollowTheUsersSwitchAcrossStartsAndOnlyWhileTheServerAllows() {
        val collecting = { FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled }
        CrashController.updateAllowed("1")
        CrashController.enable()
        assertEquals(true, collecting())
        CrashController.disable()
        CrashController.initialize() // the next start
        assertEquals(false, collecting())
        CrashController.updateAllowed("0")
        CrashController.enable()
        assertEquals(false, collecting())
        CrashController.updateAllowed("1")
        CrashController.initialize()
        CrashController.enable()
        assertEquals(true, collecting())
    }

    /**
     * Keeps the stored choice, isCrashEnabled, apart from actual collection. After enable, then
     * server "0" and initialize, the choice still reads true while Crashlytics stays off.
     */
    @Test fun theUsersCrashReportChoiceAndTheServersPermissionAreKeptApartAcrossStarts() {
        CrashController.updateAllowed("1")
        CrashController.enable()
        CrashController.disable()
        CrashController.updateAllowed("1") // the server's answer on the next start
        CrashController.initialize()
        // The earlier disable is kept even though the server allows reports.
        assertEquals(false, CrashController.isCrashEnabled())
        CrashController.enable()
        CrashController.updateAllowed("0")
        CrashController.initialize()
        assertEquals(true, CrashController.isCrashEnabled())
        assertEquals(false, FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled)
    }

    @Test fun aNoticeLinkOpensThatNoticeAndAWebLinkOpensThePortal() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlUtil.openUrl("nate://noti/42", activity)
        val notice = shadowOf(activity).nextStartedActivity
        assertEquals(NoticeViewActivity::class.java.name, notice.component!!.className)
        assertEquals("42", notice.getStringExtra(NoticeViewActivity.getNoticeIdKey()))
        UrlUtil.openUrl("https://m.portal.example/news/1", activity)
        val portal = shadowOf(activity).nextStartedActivity
        assertEquals(Portal::class.java.name, portal.component!!.className)
        assertEquals("https://m.portal.example/news/1", portal.getStringExtra("gourl"))
    }
}
