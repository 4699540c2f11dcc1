/*
 * Checks that every notification setting switch keeps its value. For each of the four setting
 * types, first signed out and then signed in, the test turns every item on and then off, rebuilds
 * the items, and collects each item whose checked state differs.
 */
package com.drabenia.android.portalmini.app

import com.drabenia.android.portalmini.presentation.viewmodel.NotificationSettingViewModel
import com.drabenia.auth.external.preference.AuthPreference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The notification settings screen's switches (news, pann, tv, fortune) read back what they store, signed out and signed in. */
@RunWith(RobolectricTestRunner::class)
class AlarmSwitchesTest {
    @Test fun everySwitchReadsBackItsValue() {
        val vm = NotificationSettingViewModel(GlobalContext.get().get(), GlobalContext.get().get())
        val wrong = mutableListOf<String>()
        // Each pair is a setting type and the number of labels built for it; for example, type 1
        // builds five items.
        for (signedIn in listOf(false, true)) for ((type, count) in listOf(0 to 3, 1 to 5, 2 to 2, 3 to 2)) {
            if (signedIn) AuthPreference.accessToken = "token".also { AuthPreference.accessTokenSecret = "secret" } // every option shows
            vm.setSelectedType(type)
            val labels = Array(count) { "option $it" }
            for (on in listOf(true, false)) {
                vm.buildSettingItems(labels)
                vm.settingItems.value!!.indices.forEach { vm.setItemEnabled(it, on) }
                vm.buildSettingItems(labels)
                // Mismatches are gathered rather than asserted one by one, so a single failure
                // lists every wrong switch.
                vm.settingItems.value!!.filter { it.isChecked != on }.forEach { wrong += "type $type option ${it.itemType} on=$on" }
            }
        }
        assertEquals(emptyList<String>(), wrong)
    }
}
