package com.drabenia.android.portalmini.domain

import app.account.AccountInfo
import app.model2.LinkListInfo
import com.drabenia.android.portalmini.common.utils.UrlUtil
import com.drabenia.android.portalmini.domain.usecase.ServiceSettingsUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** Values the jobs store and read back through the preference stores, each under one key. */
@RunWith(RobolectricTestRunner::class)
class StoredPairsTest {
    @Test
    fun theHomeUrlAndTheShortcutStateAreReadWhereTheyAreStored() {
        // the service info's favourites go into the home URL that the home page is built from
        UrlUtil.reportFavorites(listOf(LinkListInfo("mail", 1, "com.example.mail")))
        assertTrue(UrlUtil.buildUrlWithQuery().contains("&fav=Y&mail=N&"))

        // the shortcut check (ShortcutUtil) reads the version and the installed flag it recorded
        val settings = GlobalContext.get().get<ServiceSettingsUseCase>()
        settings.setAppVersion("1.2")
        settings.setInstalledState("true")
        assertEquals("1.2", settings.shortcutVersion)
        assertEquals("true", settings.shortcutInstalled)
    }

    @Test
    fun theHomeUrlBeforeTheFirstServiceInfoSeparatesItsParameters() {
        GlobalContext.get().get<AccountInfo>().setNickname("") // nothing stored yet, as on the first start
        assertTrue(UrlUtil.buildUrlWithQuery(), UrlUtil.buildUrlWithQuery().contains(Regex("&ts=[yn]&noticontent=[YN]&appver=")))
    }
}
