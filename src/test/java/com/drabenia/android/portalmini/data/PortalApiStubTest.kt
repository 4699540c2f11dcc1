/*
 * Builds the app's Retrofit interfaces through NetworkManager, pointed at a PortalStubServer on a
 * free port. Each test checks a call end to end: the request sent, the reply and its conversion to
 * the app's models. JUnit makes one instance per test method, so every test gets a fresh server,
 * which is closed after it. Calls block with blockingGet, so requests run in order on the test
 * thread. JSON endpoints use the scalars-and-JSON service, and XML endpoints the SimpleXml
 * service.
 */
package com.drabenia.android.portalmini.data

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.bookmark.form.AppInfoForm
import app.bookmark.form.DeleteBookMarkForm
import app.bookmark.form.InsertBookMarkForm
import app.bookmark.form.MigrationForm
import app.entity.MigrationEntity
import app.entity.toBookMarkItems
import app.bookmark.form.UpdateBookMarkForm
import app.network.AccessTokenProvider
import app.network.ConsumerKeyProvider
import app.network.NetworkManager
import app.portal.dto.toBookmarkPage
import app.portal.dto.toDomain
import app.portal.dto.toRankSet
import com.drabenia.android.portalmini.data.source.remote.AdApi
import com.drabenia.android.portalmini.data.source.remote.PortalApi
import com.drabenia.android.portalmini.data.source.remote.WidgetMergedApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import stubs.portal.PortalStubServer

/** The app's Retrofit PortalApi, built by app.network.NetworkManager, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PortalApiStubTest {
    /**
     * Port 0 lets the system pick any free port; url() then gives the address the services are
     * built against.
     */
    private val server = PortalStubServer(0)
    /**
     * One object serves as both the access token provider and the consumer key provider, with
     * fixed values.
     */
    private val keys = object : AccessTokenProvider, ConsumerKeyProvider {
        override fun accessToken() = "token"
        override fun accessTokenSecret() = "secret"
        override fun consumerKey() = "key"
        override fun consumerSecret() = "secret"
    }

    /**
     * A new NetworkManager is built for every service. The json flag picks which of the two init
     * methods sets the base URL, which must happen before createService.
     */
    private fun <T> service(json: Boolean, type: Class<T>): T =
        NetworkManager(RuntimeEnvironment.getApplication(), keys, keys).apply {
            if (json) initScalarsJsonService(server.url()) else initSimpleXmlService(server.url())
        }.createService(type)

    private fun api(json: Boolean): PortalApi = service(json, PortalApi::class.java)

    @After
    fun stop() = server.close()

    @Test
    fun serverBookmarkIsAddedListedRenamedAndDeleted() {
        val api = api(json = true)
        // The new bookmark's seq must match the seq in the listing, and it is used below for both
        // the rename and the delete.
        val added = api.postBookmarkBook(InsertBookMarkForm("Portal", "https://m.portal.example", "", null), emptyMap()).blockingGet().toDomain()
        assertTrue(added.isSuccess)

        val page = api.fetchBookmarks(emptyMap()).blockingGet().toBookmarkPage()
        assertEquals(listOf("https://m.portal.example"), page.bookMarkList.map { it.bookmarkUrl })
        assertEquals(added.bookmarkSeq, page.bookMarkList[0].seq)

        // The rename reports success through isUpdated, and the next listing must show the new
        // title.
        assertTrue(api.putBookmark(UpdateBookMarkForm(added.bookmarkSeq, "Home", "https://m.portal.example", "", null), emptyMap()).blockingGet().isUpdated)
        assertEquals("Home", api.fetchBookmarks(emptyMap()).blockingGet().toBookmarkPage().bookMarkList[0].title)

        val deleted = api.postBookmarkDelete(DeleteBookMarkForm(listOf(added.bookmarkSeq), false, false), emptyMap()).blockingGet().toDomain()
        // delCount counts the removed bookmarks, one here, after which the list must be empty.
        assertEquals(1, deleted.delCount)
        assertTrue(api.fetchBookmarks(emptyMap()).blockingGet().toBookmarkPage().bookMarkList.isEmpty())
    }

    @Test
    fun localBookmarksAreMigratedOnce() {
        val api = api(json = true)
        // fetchBookmarkInit is called before the migration status is read; its reply is not
        // checked.
        api.fetchBookmarkInit().blockingGet()
        assertTrue(api.fetchMigrationList(emptyMap()).blockingGet().isNotMigrated)
        // The second entry has no title, yet its url must still be stored by the migration.
        val local = listOf(MigrationEntity("A", "https://a.example"), MigrationEntity(null, "https://b.example"))
        assertTrue(api.postMigration(MigrationForm(local.toBookMarkItems().toMutableList(), false, 1), emptyMap()).blockingGet().isSuccess)
        // After one successful post, the status reports the bookmarks as migrated.
        assertFalse(api.fetchMigrationList(emptyMap()).blockingGet().isNotMigrated)
        assertEquals(setOf("https://a.example", "https://b.example"),
            api.fetchBookmarks(emptyMap()).blockingGet().toBookmarkPage().bookMarkList.map { it.bookmarkUrl }.toSet())
    }

    @Test
    fun updatingOrDeletingAMissingBookmarkReportsFailure() {
        val api = api(json = true)
        // seq 99 was never created, so both calls must report failure through their flags instead
        // of throwing.
        assertFalse(api.putBookmark(UpdateBookMarkForm(99, "x", "https://x", "", null), emptyMap()).blockingGet().isUpdated)
        assertFalse(api.deleteBookmark(mapOf("seq" to "99")).blockingGet().isDeleted)
    }

    @Test
    fun pushTokenIsRegisteredAndDeletedOnce() {
        val api = api(json = true)
        val form = AppInfoForm("ukey", "portal", "1.0", "android", "15", "push-token-1", "", "robolectric")
        // The fields are positional; the sixth, push-token-1, is the value the server records in
        // tokens().
        api.postCuckooToken(form, emptyMap()).blockingGet()
        assertEquals(setOf("push-token-1"), server.tokens())
        api.deleteCuckooToken("push-token-1", emptyMap()).blockingGet()
        assertTrue(server.tokens().isEmpty())
        // A second delete of the same token must fail with HTTP 404; runCatching keeps the
        // HttpException so its code can be read.
        val again = runCatching { api.deleteCuckooToken("push-token-1", emptyMap()).blockingGet() }
        assertEquals(404, (again.exceptionOrNull() as HttpException).code())
    }

    @Test
    fun noticesAndServiceInfoAreParsedFromTheServer() {
        val api = api(json = false)
        // toListResult takes a notice id, 101 here; the parsed list comes back newest first, 102
        // then 101.
        val notices = api.fetchUrlUpdate(PortalApi.noticeApiPath, emptyMap()).blockingGet().toListResult("101")
        assertEquals(listOf("102", "101"), notices.noticeList.map { it.id })
        assertEquals("2026-11-20 10:00:00", notices.noticeList[0].date)
        assertEquals("<p>The home screen has a new layout.</p>", notices.noticeList[0].contentHtml)

        // The service-info reply is parsed into nested sections: version, notice, refer URLs,
        // custom intro, packages and Google auth URLs, each checked on one field.
        val info = api.fetchUrlStatistics(PortalApi.nateServiceV1Path, emptyMap()).blockingGet().toServiceInfo()
        assertEquals(200, info.resultCode)
        assertEquals("9.9.0", info.versionInfo.version)
        assertEquals("9009", info.noticeInfo.id)
        assertEquals(1, info.referUrlsInfo.endingAd)
        assertEquals("https://m.portal.example/intro/bg.png", info.customIntroEntity.backgroundImage)
        assertEquals(listOf("com.example.messenger"), info.packageInfo.map { it.packageName })
        assertEquals(listOf("https://accounts.example/o/oauth2/auth"), info.googleAuthUrl.map { it.googleAuthLoginUrl })
    }

    @Test
    fun feedsExitAdAndRankingAreParsedFromTheServer() {
        val xml = api(json = false)
        val news = xml.fetchUrlData(PortalApi.mashupNewsStatsPath, emptyMap()).blockingGet().toModel()
        assertEquals("200", news.setEntity.rankSisa.result.resultCode)
        val talk = xml.fetchUrlStatus(PortalApi.mashupTalkStatsPath, emptyMap()).blockingGet().toResponse()!!
        assertEquals(listOf("What did you cook this weekend?"), talk.pannInfo.pann_list.map { it.title })
        assertEquals(88, talk.pannInfo.pann_list[0].likeCount)
        val tv = xml.fetchUrlDaily(PortalApi.pollingTvPath, emptyMap()).blockingGet().toDomain()!!
        assertEquals(2, tv.tvPopular.list.size)

        // The ad and ranking interfaces are built against the same server, the ad as XML and the
        // ranking as JSON.
        val ad = service(json = false, AdApi::class.java).fetchAd(AdApi.closeAdPath, emptyMap()).blockingGet().toDomain()
        assertEquals("1", ad.status)
        val rank = service(json = true, WidgetMergedApi::class.java).fetchMergedWidgets().blockingGet().toRankSet()
        // The rank set has sports, news and entertainment sections, and each section's head title
        // is checked in that order.
        assertEquals(listOf("Sports", "News", "Entertainment"), listOf(rank.spo.head, rank.sisa.head, rank.ent.head))
        assertEquals("https://m.portal.example/news/1", rank.sisa.list[0].link)
    }
}
