/*
 * Checks the address box history view model against the item store that Koin provides. Two visits
 * are saved, then the test selects an entry, deletes one and clears the rest, checking both the
 * view model and the store. Store changes reach the view model asynchronously, so each step polls
 * for the expected count before asserting.
 */
package com.drabenia.android.portalmini.domain

import android.os.Looper
import app.account.ItemStore
import app.model2.toHistoryEntity
import com.drabenia.android.portalmini.presentation.model.HistoryInfo
import com.drabenia.android.portalmini.presentation.viewmodel.AddressBoxHistoryViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The address box's history tab, through its view model as AddressBoxHistoryFragment uses it. */
@RunWith(RobolectricTestRunner::class)
class AddressBoxHistoryViewModelTest {
    /**
     * Polls up to 40 times, sleeping 25 ms and running queued main looper work while the condition
     * is false. It gives up silently after about a second, and the following assertion then
     * reports the failure.
     */
    private fun idle(until: () -> Boolean) = repeat(40) { if (!until()) { Thread.sleep(25); shadowOf(Looper.getMainLooper()).idle() } }

    @Test fun aVisitedPageIsPickedAsTheAddressAndDeletedThenAllAreCleared() {
        val history = GlobalContext.get().get<ItemStore>()
        for (url in listOf("https://a.example/", "https://b.example/")) history.saveItem(HistoryInfo().newVisit(url, url).toHistoryEntity())
        val vm = GlobalContext.get().get<AddressBoxHistoryViewModel>()
        idle { vm.getHistoryCount() == 2 }
        assertEquals(2, vm.getHistoryCount())

        vm.selectHistoryItem(1)
        assertEquals(vm.getHistoryItem(1)!!.url, vm.getAddress().value)

        // Row 1's URL is read before row 0 is deleted, because the rows shift afterwards. It must
        // be the only URL left in the store.
        val kept = vm.getHistoryItem(1)!!.url
        vm.deleteHistoryItem(0)
        idle { vm.getHistoryCount() == 1 }
        assertNotNull(vm.getActionTrigger().value)
        assertEquals(listOf(kept), history.loadItems().blockingGet().map { it.url })

        vm.clearHistory()
        idle { vm.getHistoryCount() == 0 }
        assertEquals(0, history.loadItems().blockingGet().size)
    }
}
