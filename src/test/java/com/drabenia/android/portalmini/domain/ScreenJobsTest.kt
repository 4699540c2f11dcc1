/*
 * Tests the search, suggestion, notice and text-size view models over use cases backed by Fake
 * proxies whose named answers return Rx Singles. Before each test, the io and Android main
 * schedulers are replaced with trampoline, so every Single finishes inside the call that started
 * it and assertions can follow directly. After each test both plugins are reset.
 */
package com.drabenia.android.portalmini.domain

import android.app.Application
import app.account.NoticeSource
import app.account.AuthManager
import app.account.CacheRepository
import app.account.ListRepository
import app.account.ProfileSettings
import app.account.SettingsStore
import app.account.SkaiRepository
import app.entity.NoticeListEntity
import app.entity.NoticeListItemEntity
import app.entity.SearchAutoCompleteEntity
import app.entity.SearchHistoryEntity
import com.drabenia.android.portalmini.domain.usecase.BrowserSettingUseCase
import com.drabenia.android.portalmini.domain.usecase.PortalNoticeUseCase
import com.drabenia.android.portalmini.domain.usecase.SearchAutoCompleteUseCase
import com.drabenia.android.portalmini.domain.usecase.SearchHistoryUseCase
import com.drabenia.android.portalmini.domain.usecase.UserUseCase
import com.drabenia.android.portalmini.presentation.viewmodel.AutoCompleteViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.NoticeDetailViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.NoticeListViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.SearchViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.TextSizeViewModel
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The search, address-box autocomplete, notice and text-size screens' jobs, through their view models. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenJobsTest {
    /**
     * Shared by every view model in a test; failedNoticeListIsReported reads its recorded logout
     * call.
     */
    private val auth = fake<AuthManager>()

    @Before
    fun sameThread() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun searchHistoryListsThenMovesARepeatedKeywordToTheFront() {
        val stored = listOf("a", "b", "c").mapIndexed { i, k -> SearchHistoryEntity(i, k) }
        // deleteEntry answers true only for c, and getCount answers the plain Int 20.
        val history = fake<CacheRepository>(
            "listEntries" to { _ -> Single.just(stored) },
            "deleteEntry" to { a -> Single.just(a[0] == "c") },
            "clearEntry" to { _ -> Single.just(true) },
            "updateEntry" to { _ -> Single.just(true) },
            "getCount" to { _ -> 20 })
        val vm = SearchViewModel(SearchHistoryUseCase(history.obj), SearchAutoCompleteUseCase(fake<ListRepository>().obj), UserUseCase(auth.obj))

        vm.fetchHistory()
        assertEquals(3, vm.viewState.value)
        assertEquals(listOf("a", "b", "c"), vm.historyItems.value!!.map { it.keyword })

        // Searching c, which is already stored, clears that entry and moves it to the front, so a,
        // b, c becomes c, a, b.
        vm.searchKeyword("c", 0)
        assertEquals("c", vm.searchRequestEvent.value!!.keyword)
        assertEquals(listOf("c"), history.called("clearEntry").map { it[0] })
        assertEquals(listOf("c", "a", "b"), vm.historyItems.value!!.map { it.keyword })

        vm.searchKeyword("d", 0)
        // A new keyword, d, is written through updateEntry together with the second searchKeyword
        // argument, 0.
        assertEquals(listOf(listOf<Any?>("d", 0)), history.called("updateEntry"))

        var empty = 0
        vm.emptyKeywordEvent.observeForever { empty++ }
        // A blank keyword fires the empty event once. By now deleteEntry has been called twice
        // over the three searches.
        vm.searchKeyword("   ", 0)
        assertEquals(1, empty)
        assertEquals(2, history.called("deleteEntry").size)
    }

    @Test
    fun searchSuggestionsFollowTheTypedKeyword() {
        // Answers one suggestion whose keyword is the query plus x, so ab gives abx.
        val suggest = fake<ListRepository>("fetchList" to { a -> Single.just(listOf(SearchAutoCompleteEntity(a[0] as String, "${a[0]}x", emptyList()))) })
        val vm = SearchViewModel(SearchHistoryUseCase(fake<CacheRepository>().obj), SearchAutoCompleteUseCase(suggest.obj), UserUseCase(auth.obj))
        vm.fetchAutoComplete("ab")
        assertEquals(2, vm.viewState.value)
        assertEquals(listOf("abx"), vm.autoCompleteItems.value!!.map { it.keyword })
    }

    @Test
    fun addressBoxSuggestsForTheQueryAndClearsOnEmpty() {
        val suggest = fake<ListRepository>("fetchList" to { a -> Single.just(listOf(SearchAutoCompleteEntity(a[0] as String, "${a[0]}.com", emptyList()))) })
        val vm = AutoCompleteViewModel(SearchAutoCompleteUseCase(suggest.obj), UserUseCase(auth.obj))
        vm.query.value = "portal"
        // afterTextChanged receives null, so the suggestion must come from the query value set
        // just before.
        vm.queryWatcher.afterTextChanged(null)
        assertEquals(1, vm.getResultCount())
        assertEquals("portal.com", vm.getResult(0)!!.keyword)
        vm.query.value = ""
        vm.queryWatcher.afterTextChanged(null)
        assertEquals(0, vm.getResultCount())
        // Only one call is recorded, so clearing the query empties the results without another
        // fetch.
        assertEquals(1, suggest.calls.size)
    }

    @Test
    fun noticeListOpensTheChosenNoticeAndTheDetailMarksItSeen() {
        val items = listOf(NoticeListItemEntity("n1", "First", "", "", "2026-01-01", true), NoticeListItemEntity("n2", "Second", "", "", "2026-01-02", false))
        val notices = fake<NoticeSource>("fetchNoticeList" to { _ -> Single.just(NoticeListEntity("0", "ok", "1", "", items)) })
        val profile = fake<ProfileSettings>()
        val useCase = PortalNoticeUseCase(profile.obj, notices.obj, fake<SkaiRepository>().obj)

        val list = NoticeListViewModel(useCase, UserUseCase(auth.obj))
        list.fetchNoticeList()
        assertEquals(listOf("First", "Second"), list.noticeList.value!!.noticeList.map { it.title })
        list.selectNotice(1)
        // Index 1 selects the second notice, so the event carries its id, n2.
        assertEquals("n2", list.noticeSelectedEvent.value)

        val detail = NoticeDetailViewModel(useCase, UserUseCase(auth.obj))
        // The detail loads the notice whose id is in its current-id LiveData. It then records that
        // id through the profile store's FirstName setter.
        detail.getCurrentNoticeId().value = "n2"
        detail.fetchNotice()
        assertEquals("Second", detail.getNoticeData().value!!.title)
        assertEquals("n2", profile.values["FirstName"])
    }

    @Test
    fun failedNoticeListIsReported() {
        val notices = fake<NoticeSource>("fetchNoticeList" to { _ -> Single.error<NoticeListEntity>(RuntimeException("down")) })
        val list = NoticeListViewModel(PortalNoticeUseCase(fake<ProfileSettings>().obj, notices.obj, fake<SkaiRepository>().obj), UserUseCase(auth.obj))
        list.fetchNoticeList()
        assertEquals(null, list.noticeList.value)
        // A failed list logs out through AuthManager, and the third logout argument names the API
        // error.
        assertEquals("noti_landing_notice_list_api_error", auth.called("logout").single()[2])
    }

    @Test
    fun textSizeIsRaisedToOneAndApplied() {
        val settings = fake<SettingsStore>()
        // Stores 120 under Mode, the key that loadFontSize reads.
        settings.values["Mode"] = 120
        val vm = TextSizeViewModel(BrowserSettingUseCase(settings.obj))
        vm.loadFontSize()
        assertEquals(120, vm.fontSize.value)
        // A size of 0 is raised to 1, and applying it writes 1 back through setMode.
        vm.setFontSize(0)
        assertEquals(1, vm.fontSize.value)
        vm.applyCurrentFontSize()
        assertEquals(1, settings.values["Mode"])
        assertTrue(settings.called("setMode").isNotEmpty())
    }
}
