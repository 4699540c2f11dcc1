package com.drabenia.android.portalmini.portal

import android.os.Looper
import app.account.UserSettings
import com.drabenia.android.portalmini.common.utils.AppUtils
import com.drabenia.android.portalmini.domain.usecase.ServiceSettingsUseCase
import com.drabenia.android.portalmini.presentation.viewmodel.PortalViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import preferences.PreferenceStore
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date

/** The main screen's service-info checks (PortalViewModel, as Portal creates it) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class PortalServiceInfoTest {
    private val stub = ServiceInfoStub()
    private val settings = GlobalContext.get().get<UserSettings>()
    private val now = System.currentTimeMillis()
    private val threeYearsAgo = (now - 3 * 365 * 86_400_000L).toString()

    @Before fun installedAndConsented() {
        // The stores keep a value cache and the first app's files across tests: start from empty ones.
        PreferenceStore.useNatePortalPrefs().clear()
        PreferenceStore.useSettingPrefs().clear()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "5.2.0"
        // Push consent given just now and marketing push on, so neither consent prompt comes first.
        settings.isTrackingOn = true
        settings.email = "$now"; settings.avatarUrl = "$now"; settings.languageTag = "$now"
        settings.isPremium = true
    }

    @After fun stop() = stub.close()

    /** Serves the service info (this app's version unless [edit] changes it), then waits for the view model's checks. */
    private fun load(edit: (String) -> String = { it }): PortalViewModel {
        stub.serve { edit(it.replace("<version>9.9.0<", "<version>5.2.0<")) }
        val vm = GlobalContext.get().get<PortalViewModel>()
        repeat(80) { if (vm.endingAdType() == 0) { Thread.sleep(25); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(1, vm.endingAdType()) // the answer arrived
        return vm
    }

    private fun status(code: Int): (String) -> String = { it.replace("<result_code>200<", "<result_code>$code<") }

    @Test fun statusCodesRaiseTheirPromptAndNothingElse() {
        for (code in listOf(9, 9999)) {
            val vm = load(status(code))
            assertEquals("Scheduled maintenance tonight.", vm.getIntroEventLive().value!!.text)
            assertNull(vm.getUpdateCodeEvent().value)
        }
        val vm = load(status(9009)) // a newer build is required: the store prompt
        assertNotNull(vm.getUpdateCodeEvent().value)
        assertNull(vm.getIntroEventLive().value)
    }

    @Test fun aNewerVersionIsOfferedOnceADay() {
        assertNotNull(load { it.replace("<version>5.2.0<", "<version>5.10<") }.getNewVersionEvent().value)
        assertNull(load { it.replace("<version>5.2.0<", "<version>5.10<") }.getNewVersionEvent().value)
    }

    @Test fun aNewerVersionIsOfferedOnTenDaysAtMost() {
        val days = GlobalContext.get().get<ServiceSettingsUseCase>()
        val offered = (1..11).map {
            days.setDate("") // the next day
            load { it.replace("<version>5.2.0<", "<version>5.10<") }.getNewVersionEvent().value != null
        }
        assertEquals(List(10) { true } + false, offered)
    }

    @Test fun aNoticeShowsAgainOnlyAfterItsInterval() {
        val notice = status(9001)
        val first = load(notice)
        assertEquals("9009", first.noticeEventLiveData().value!!.id)
        first.saveNoticeRead("9009") // closed today
        assertNull(load(notice).noticeEventLiveData().value)
        first.saveNoticeReadDate("9009", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(now - 2 * 86_400_000L)))
        assertNotNull(load(notice).noticeEventLiveData().value) // closed two days ago, interval one day
        first.saveNoticeReadDate("9009", "R") // its page was opened
        assertNull(load(notice).noticeEventLiveData().value)
    }

    @Test fun theEventPopupFollowsTheAppVersionRange() {
        val first = load() // the messenger app's install prompt comes first, declined for good
        assertEquals("com.example.messenger", first.getUrlListLive().value!![0].packageName)
        first.setNoticeDateValue(first.getNoShowValue())
        fun event(min: String, max: String): (String) -> String = {
            it.replace("</result>", "<event><eventItem><support_app_status>2</support_app_status><event_name>Festival</event_name>" +
                "<start_time>2000-01-01 00:00:00</start_time><end_time>2099-01-01 00:00:00</end_time>" +
                "<android_ver_min>$min</android_ver_min><android_ver_max>$max</android_ver_max></eventItem></event></result>")
        }
        assertEquals("Festival", load(event("5.0", "5.2.0")).breakingSisaLiveData().value!!.title)
        assertEquals("Festival", load(event("0", "0")).breakingSisaLiveData().value!!.title)
        assertNull(load(event("5.3", "6")).breakingSisaLiveData().value)
        assertNull(load(event("4", "5.1.9")).breakingSisaLiveData().value)
        load(event("0", "0")).scheduleWeekLaunch() // "not for a week"
        assertNull(load(event("0", "0")).breakingSisaLiveData().value)
    }

    @Test fun notificationConsentOlderThanTwoYearsIsAskedAgain() {
        settings.sessionToken = threeYearsAgo // the consent time
        settings.setSound(true) // vibration (the hub's on-deal row) on, its consent three years old
        settings.languageTag = threeYearsAgo
        assertNotNull(load().getConsentExpiredEvent().value)
        settings.languageTag = "$now" // its consent renewed
        assertNull(load().getConsentExpiredEvent().value)
    }

    @Test fun versionsCompareNumberByNumber() {
        assertTrue(AppUtils.isVersionNewer("1.9", "1.10"))
        assertFalse(AppUtils.isVersionNewer("1.10", "1.9"))
        assertFalse(AppUtils.isVersionNewer("1.2", "1.2.0"))
        assertTrue(AppUtils.isVersionEqual("1.2", "1.2.0"))
        assertTrue(AppUtils.isVersionNewer("", "1.0"))
        assertFalse(AppUtils.isVersionNewer("1.0", ""))
    }
}
