/*
 * Turns widget calls into remote requests. Every method reads two values fresh on each call: the
 * skai code from the local provider with the flag false, and the platform from the server config
 * store. It then returns the remote Single unchanged, so nothing is cached or transformed here.
 * loadNext also reads the same five local values that the portal repository sends with article
 * requests.
 */
package com.drabenia.android.portalmini.data.repository

import android.content.Context
import com.drabenia.android.portalmini.data.source.local.AuthManager
import com.drabenia.android.portalmini.data.source.local.FlagStore
import com.drabenia.android.portalmini.data.source.local.ServerConfigStore
import com.drabenia.android.portalmini.data.source.local.BrowserSettingsStore
import com.drabenia.android.portalmini.data.source.local.SkaiCodeProvider
import com.drabenia.android.portalmini.data.source.local.UserSettingsStore
import com.drabenia.android.portalmini.data.source.remote.WidgetApi
import app.account.ContextRepository
import io.reactivex.Single

class StatRepositoryImpl(
    private val userDataSource: AuthManager,
    private val statRemoteDataSource: WidgetApi,
    private val notificationDataSource: UserSettingsStore,
    private val browserSettingDataSource: BrowserSettingsStore,
    private val skaiLocalDataSource: SkaiCodeProvider,
    private val portalLocalDataSource: ServerConfigStore,
    private val settingDataSource: FlagStore
) : ContextRepository {
    override fun loadAll(context: Context): Single<Unit> {
        // This reads the provider directly rather than through the cached skai repository, so each
        // call reaches the provider. It passes false for the flag that the skai repository
        // forwards as createIfEmpty.
        val key = skaiLocalDataSource.getSkaiCode(false)
        val platform = portalLocalDataSource.getPlatform()
        return statRemoteDataSource.registerWidget(context, key, platform)
    }

    /**
     * The caller's regionId goes before the key and platform, the same order loadSearch uses.
     */
    override fun loadByName(context: Context, regionId: String): Single<Unit> {
        val key = skaiLocalDataSource.getSkaiCode(false)
        val platform = portalLocalDataSource.getPlatform()
        return statRemoteDataSource.updateWidget(context, regionId, key, platform)
    }

    /**
     * Two platform values travel together: tmpPlatform from the store, then the caller's platform
     * argument. They are not compared or merged here.
     */
    override fun loadPage(context: Context, platform: Int, version: String?, hostId: String?, widgetId: String?): Single<Unit> {
        val key = skaiLocalDataSource.getSkaiCode(false)
        val tmpPlatform = portalLocalDataSource.getPlatform()
        return statRemoteDataSource.loadWidgetInfo(context, key, tmpPlatform, platform, version, hostId, widgetId)
    }

    override fun loadFirst(context: Context): Single<Unit> {
        val key = skaiLocalDataSource.getSkaiCode(false)
        val platform = portalLocalDataSource.getPlatform()
        return statRemoteDataSource.fetchWidgetTheme(context, key, platform)
    }

    override fun loadLast(context: Context): Single<Unit> {
        val key = skaiLocalDataSource.getSkaiCode(false)
        val platform = portalLocalDataSource.getPlatform()
        return statRemoteDataSource.fetchWidgetStatus(context, key, platform)
    }

    override fun loadNext(context: Context): Single<Unit> {
        val key = skaiLocalDataSource.getSkaiCode(false)
        val platform = portalLocalDataSource.getPlatform()
        // Read synchronously before the Single exists, so the request carries the store values as
        // they are when loadNext is called.
        val isLogin = userDataSource.isLoggedIn()
        val isFirst = browserSettingDataSource.isEnableSearch()
        val info = notificationDataSource.getUserInfo()
        val count = settingDataSource.getDarkModeMenu()
        val type = browserSettingDataSource.isZoomEnable()
        // Positional arguments: this order must match the parameters of loadWidgetData.
        return statRemoteDataSource.loadWidgetData(context, key, platform, isLogin, isFirst, info, count, type)
    }

    /**
     * categoryId may be null and is passed through unchecked.
     */
    override fun loadSearch(context: Context, regionId: String, categoryId: String?): Single<Unit> {
        val key = skaiLocalDataSource.getSkaiCode(false)
        val platform = portalLocalDataSource.getPlatform()
        return statRemoteDataSource.fetchWidgetUrl(context, regionId, categoryId, key, platform)
    }

    override fun loadDefault(context: Context): Single<Unit> {
        val key = skaiLocalDataSource.getSkaiCode(false)
        val platform = portalLocalDataSource.getPlatform()
        // The removeWidget request uses the same key and platform pair as every other method.
        return statRemoteDataSource.removeWidget(context, key, platform)
    }
}
