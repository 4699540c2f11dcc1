/*
 * Tests the bookmark view models against a PortalStubServer bound to the port in the
 * portalmini.server system property. Before each test, setup starts the server, swaps the
 * repository inside the BookmarkMigrationManager object and empties the device bookmark table.
 * After each test the server is closed. Bookmarks are created through editBookmark, and each
 * asynchronous step is awaited by polling while main looper work runs.
 */
package com.drabenia.android.portalmini.domain

import android.os.Looper
import app.account.AuthManager
import app.account.SyncRepository
import app.entity.FeedItem
import app.model2.NewBookMarkInfo
import com.drabenia.android.portalmini.components.bookmark.BookmarkEditListener
import com.drabenia.android.portalmini.components.bookmark.BookmarkMigrationManager
import com.drabenia.android.portalmini.data.source.db.BookMarkDataSource
import com.drabenia.android.portalmini.domain.usecase.UserUseCase
import com.drabenia.android.portalmini.presentation.viewmodel.AddressBoxBookmarkViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.AddressBoxBookmarkViewModel.ViewState
import com.drabenia.android.portalmini.presentation.viewmodel.BookmarkEditViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.NewBookMarkViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.portal.PortalStubServer
import java.net.BindException
import java.net.URI

/**
 * The server bookmark list, its edits, the migration of the device's bookmarks and the address box's
 * bookmark tab, through the view models as their screens use them, against the stand-in server on
 * the port the app's clients are set to (held only while a test runs).
 */
@RunWith(RobolectricTestRunner::class)
class BookmarkJobsTest {
    private lateinit var server: PortalStubServer
    /**
     * Any getter whose name, without its get or is prefix, is Initialized answers true, so
     * UserUseCase sees an initialized session. Other calls fall back to Fake's defaults.
     */
    private val auth = fake<AuthManager>().apply { values["Initialized"] = true }
    private val user = UserUseCase(auth.obj)
    /**
     * A getter, so the data source is fetched from Koin on every access rather than once when the
     * test instance is built.
     */
    private val device get() = GlobalContext.get().get<BookMarkDataSource>()

    @Before
    fun start() {
        // Only the port of the configured URI is used; its host is ignored.
        val port = URI(System.getProperty("portalmini.server")).port
        // Tries to bind up to 300 times with 200 ms pauses, about a minute, while a previous
        // server still holds the port. Any failure other than BindException is rethrown at once.
        // If every try fails, the last construction runs outside runCatching, so its exception
        // fails setup.
        server = (1..300).firstNotNullOfOrNull { runCatching { PortalStubServer(port) }.onFailure { if (it !is BindException) throw it; Thread.sleep(200) }.getOrNull() }
            ?: PortalStubServer(port)
        // The manager is an object that injects its repository once per test JVM: hand it this test's.
        val lazy = BookmarkMigrationManager::class.java.getDeclaredField("repository\$delegate").apply { isAccessible = true }.get(null)
        // Writes the lazy delegate's _value field directly, so later reads return this test's
        // SyncRepository instead of the one injected first. This relies on the delegate storing
        // its value in a field named _value.
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, GlobalContext.get().get<SyncRepository>())
        device.deleteAll() // the device's bookmark table outlives a test: empty it
    }

    @After
    fun stop() = server.close()

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Runs queued main looper tasks between 10 ms sleeps, so LiveData posts and callbacks land
        // while polling.
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertTrue("timed out", done())
    }

    /** Saves a page as the browser's bookmark button does; returns its seq. */
    private fun add(title: String, url: String): Long {
        // Starts at -1 so that await waits for a listener callback. A saved item sets its id; a
        // cancel sets 0, which ends the wait and is returned as the seq.
        var seq = -1L
        BookmarkMigrationManager.editBookmark(NewBookMarkInfo(bookMarkTitle = title, bookMarkUrl = url), object : BookmarkEditListener {
            override fun onItemEdited(id: Long) { seq = id }
            override fun onStartEdit() {}
            override fun onCancelEdit() { seq = 0 }
            override fun onDelete() {}
            override fun onUpdate() {}
        })
        await { seq >= 0 }
        return seq
    }

    /**
     * A null list counts as empty, so a missing value gives a readable mismatch instead of a
     * NullPointerException.
     */
    private fun urls(list: List<NewBookMarkInfo>?) = list.orEmpty().map { it.bookMarkUrl }

    @Test
    fun savedPagesAreListedNewestFirstOnTheBookmarkScreen() {
        add("A", "https://a.example/")
        add("B", "https://b.example/")
        val vm = NewBookMarkViewModel(user)
        await { vm.bookmarkCount == 2 }
        assertEquals(1, vm.currentListMode())
        // B was added second and is listed first, so index 1 is A, the bookmark that
        // openBookmark(1) must open.
        assertEquals(listOf("https://b.example/", "https://a.example/"), urls(vm.bookmarks.value))
        vm.openBookmark(1)
        assertEquals("A", vm.openLinkEvent.value!!.title)
    }

    @Test
    fun aBookmarkIsRenamedThenDeletedOnTheServer() {
        val seq = add("A", "https://a.example/")
        add("B", "https://b.example/")
        val edit = BookmarkEditViewModel()
        // loadBookmark fetches asynchronously, so the rename waits until bookmarkInfo arrives. The
        // title is checked only after the save has published it.
        edit.loadBookmark(seq)
        await { edit.bookmarkInfo.value != null }
        edit.saveBookmark("Renamed")
        await { edit.title.value != null }
        assertEquals("Renamed", edit.title.value)

        val list = NewBookMarkViewModel(user)
        await { list.bookmarkCount == 2 }
        // Index 1 is the renamed A, since the list is newest first. Removing it must leave only B
        // on the server.
        assertEquals("Renamed", list.getBookmarkAt(1)!!.bookMarkTitle)
        list.removeBookmark(1)
        await { list.bookmarkCount == 1 }
        // A new view model reloads from the server, so the check does not rely on the first view
        // model's local list.
        assertEquals(listOf("https://b.example/"), urls(NewBookMarkViewModel(user).also { v -> await { v.loading.value == false } }.bookmarks.value))
    }

    @Test
    fun selectingAllButOneDeletesTheOthersOnTheServer() {
        listOf("a", "b", "c").forEach { add(it, "https://$it.example/") }
        val vm = NewBookMarkViewModel(user)
        await { vm.bookmarkCount == 3 }
        // Enters edit mode and selects all three bookmarks. Toggling index 1 then deselects b,
        // because the list reads c, b, a, and selectMode must read 3.
        vm.onEditClick(false)
        vm.onSelectAllClick(false)
        vm.toggleSelection(1)
        assertEquals(3, vm.selectMode)
        vm.deleteSelected()
        await { vm.bookmarkCount == 1 }
        assertEquals(listOf("https://b.example/"), urls(NewBookMarkViewModel(user).also { v -> await { v.loading.value == false } }.bookmarks.value))
    }

    @Test
    fun deviceBookmarksAreMigratedToTheServerWhenASignedInUserOpensTheList() {
        device.saveBookmark(FeedItem(title = "Local", url = "https://local.example/"))
        val vm = NewBookMarkViewModel(user)
        // guideState reads 2 right after construction, while a device bookmark is waiting. It
        // becomes 0 once the migration has put that bookmark on the server.
        assertEquals(2, vm.guideState.value)
        await { vm.bookmarkCount == 1 }
        assertEquals(0, vm.guideState.value)
        assertEquals(listOf("https://local.example/"), urls(vm.bookmarks.value))
        // A second view model must find the bookmark on the server without migrating it again, so
        // the list still holds exactly one entry.
        val again = NewBookMarkViewModel(user)
        await { again.loading.value == false }
        assertEquals(listOf("https://local.example/"), urls(again.bookmarks.value))
    }

    @Test
    fun addressBoxBookmarkTabListsOpensAndDeletes() {
        add("A", "https://a.example/")
        add("B", "https://b.example/")
        val vm = AddressBoxBookmarkViewModel(user)
        await { vm.state.value == ViewState.RESULT }
        assertEquals(listOf("https://b.example/", "https://a.example/"), urls(vm.bookmarks.value))
        vm.openBookmark(0)
        assertEquals("https://b.example/", vm.openUrlEvent.value!!.url)
        // Deleting index 0 twice removes B and then A. After the second deletion the tab must
        // report EMPTY.
        vm.deleteBookmark(0)
        await { vm.itemCount == 1 }
        vm.deleteBookmark(0)
        await { vm.state.value == ViewState.EMPTY }
        assertEquals(emptyList<String>(), urls(NewBookMarkViewModel(user).also { v -> await { v.loading.value == false } }.bookmarks.value))
    }

    @Test
    fun aBookmarkRowNamesAKnownServiceAndOtherwiseTheHost() {
        assertEquals("포털 뉴스", BookmarkMigrationManager.getServiceName("https://news.portal.example/view/1"))
        assertEquals("포털 메일", BookmarkMigrationManager.getServiceName("http://mail.portal.example/"))
        assertEquals("a.example", BookmarkMigrationManager.getServiceName("https://a.example/x"))
    }

    @Test
    fun migrationStatesFollowTheLoginAndTheDeviceBookmarks() {
        // Fresh AuthManager fakes answer false, so the guest states appear at once without waiting
        // for the server.
        assertEquals(ViewState.LOGIN, AddressBoxBookmarkViewModel(UserUseCase(fake<AuthManager>().obj)).state.value)
        val guest = NewBookMarkViewModel(UserUseCase(fake<AuthManager>().obj))
        assertEquals(1, guest.guideState.value)
        assertEquals(0, guest.currentListMode())

        // With both flags cleared and no device bookmarks, canMigrate(true) is false and
        // shouldMigrate follows its argument. completeMigration then leaves both flags unset.
        BookmarkMigrationManager.setMigrated(false)
        BookmarkMigrationManager.setSynced(false)
        assertFalse(BookmarkMigrationManager.canMigrate(true))
        assertTrue(BookmarkMigrationManager.shouldMigrate(true))
        assertFalse(BookmarkMigrationManager.shouldMigrate(false))
        BookmarkMigrationManager.completeMigration()
        assertFalse(BookmarkMigrationManager.isMigrationDone() || BookmarkMigrationManager.hasSyncCompleted())

        // Once a device bookmark exists, canMigrate follows its argument and shouldMigrate(false)
        // becomes true. completeMigration then sets both flags.
        device.saveBookmark(FeedItem(title = "Local", url = "https://local.example/"))
        assertFalse(BookmarkMigrationManager.canMigrate(false))
        assertTrue(BookmarkMigrationManager.canMigrate(true))
        assertTrue(BookmarkMigrationManager.shouldMigrate(false))
        BookmarkMigrationManager.completeMigration()
        assertTrue(BookmarkMigrationManager.isMigrationDone() && BookmarkMigrationManager.hasSyncCompleted())

        server.close() // a migration that cannot reach the server ends in ERROR
        // Built after the server is closed, so migrating the device bookmark saved above cannot
        // reach it.
        val vm = AddressBoxBookmarkViewModel(user)
        await { vm.state.value == ViewState.ERROR }
    }
}
