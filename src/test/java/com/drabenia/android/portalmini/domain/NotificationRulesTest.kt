/*
 * Tests NotificationUseCase against Fake-backed UserSettings and AuthManager. Quiet-hour ranges
 * are built from times relative to now, and the consent time is read back after the vibration and
 * LED toggles.
 */
package com.drabenia.android.portalmini.domain

import app.account.AuthManager
import app.account.UserSettings
import com.drabenia.android.portalmini.domain.usecase.NotificationUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

/** Quiet hours (the etiquette time range) and when a consent time is recorded. */
class NotificationRulesTest {
    private val settings = fake<UserSettings>()
    private val useCase = NotificationUseCase(settings.obj, fake<AuthManager>().obj)

    /**
     * Formats now plus the offset as an unpadded hour and minute, for example 9:5. Offsets wrap
     * past midnight.
     */
    private fun hm(offsetMinutes: Int): String {
        val c = Calendar.getInstance().apply { add(Calendar.MINUTE, offsetMinutes) }
        return "${c.get(Calendar.HOUR_OF_DAY)}:${c.get(Calendar.MINUTE)}"
    }

    @Test
    fun quietHoursHoldOnlyInsideTheRangeAndWhileSet() {
        // The string is the start hour and minute followed by the end hour and minute. The range
        // only counts once AdultUser reads true.
        useCase.setTimeRange("${hm(-60)}:${hm(60)}")
        assertFalse(useCase.isInTimeRange)
        settings.values["AdultUser"] = true
        assertTrue(useCase.isInTimeRange)

        useCase.setTimeRange("${hm(120)}:${hm(180)}")
        assertFalse(useCase.isInTimeRange)

        // A range that crosses midnight holds from 22:00 until before 06:00. The formatted bounds
        // are zero-padded.
        useCase.setTimeRange("22:0:6:0")
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        assertEquals(hour >= 22 || hour < 6, useCase.isInTimeRange)
        assertEquals("22:00:00", useCase.getStartTimeFormatted())
        assertEquals("06:00:00", useCase.getEndTimeFormatted())
    }

    @Test
    fun consentTimeIsStoredWhenTheFirstConsentIsGiven() {
        useCase.setVibrationEnabled(true)
        val first = useCase.timeSetting
        assertTrue(first.toLong() > 0)

        // Once Verified and SessionToken are set, timeSetting reads the SessionToken value, and
        // switching LED off again does not change it.
        settings.values["Verified"] = true
        settings.values["SessionToken"] = "1"
        useCase.setLedEnabled(true)
        assertEquals("1", useCase.timeSetting)
        useCase.setLedEnabled(false)
        assertEquals("1", useCase.timeSetting)
    }
}
