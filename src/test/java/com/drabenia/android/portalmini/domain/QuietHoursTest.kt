/*
 * Clears the setting preferences, then reads the default start of quiet hours from the
 * NotificationUseCase that Koin provides. Next it saves an end time through the etiquette view
 * model.
 */
package com.drabenia.android.portalmini.domain

import com.drabenia.android.portalmini.domain.usecase.NotificationUseCase
import com.drabenia.android.portalmini.presentation.viewmodel.NotificationSettingEtiquetteViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import preferences.PreferenceStore

/** The quiet hours a fresh install reports, and the time the etiquette screen saves, are what pushes read. */
@RunWith(RobolectricTestRunner::class)
class QuietHoursTest {
    @Test
    fun freshInstallHasARangeAndTheEtiquetteScreenSavesIt() {
        PreferenceStore.useSettingPrefs().clear()
        val useCase = GlobalContext.get().get<NotificationUseCase>()
        assertEquals("22:00:00", useCase.getStartTimeFormatted())

        val vm = NotificationSettingEtiquetteViewModel(useCase)
        // selectEndTime comes before saveTime, so hour 6, minute 5 becomes the end time while the
        // start keeps its default.
        vm.selectEndTime()
        vm.saveTime(6, 5)
        assertEquals("06:05:00", useCase.getEndTimeFormatted())
        assertEquals("22:00:00", useCase.getStartTimeFormatted())
    }
}
