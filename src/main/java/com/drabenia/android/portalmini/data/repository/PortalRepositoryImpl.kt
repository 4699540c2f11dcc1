/*
 * Returns service info from a cache when one is held. Otherwise it builds a remote article request
 * from the caller's three arguments plus five values read from local stores, and saves the
 * response to the cache before passing it on. isCached and fetchServiceInfo both ask the same
 * cache source, so whichever answer isCached gives decides the branch.
 */
package com.drabenia.android.portalmini.data.repository

import app.state.ServiceInfoCacheDataSource
import com.drabenia.android.portalmini.data.source.local.AuthManager
import com.drabenia.android.portalmini.data.source.local.FlagStore
import com.drabenia.android.portalmini.data.source.local.BrowserSettingsStore
import com.drabenia.android.portalmini.data.source.local.UserSettingsStore
import com.drabenia.android.portalmini.data.source.remote.ArticleApi
import app.account.ServiceInfoSource
import io.reactivex.Single
import app.entity.ServiceInfoEntity

class PortalRepositoryImpl(
    private val cacheDataSource: ServiceInfoCacheDataSource,
    private val remoteDataSource: ArticleApi,
    private val userDataSource: AuthManager,
    private val browserSettingDataSource: BrowserSettingsStore,
    private val notificationDataSource: UserSettingsStore,
    private val settingDataSource: FlagStore
) : ServiceInfoSource {

    override fun isCached(): Boolean = cacheDataSource.isCached

    /**
     * When the cache holds a copy, the cached copy is returned and the arguments are not used.
     * Otherwise the remote result is saved before it is emitted.
     */
    override fun fetchServiceInfo(url: String, skai: String, deviceId: String): Single<ServiceInfoEntity> {
        return if (isCached()) {
            cacheDataSource.serviceInfo
        } else {
            // These five store values are read at the moment fetchServiceInfo is called, before
            // the Single is subscribed, so a store change made after the call does not reach the
            // request already built.
            val isLogin = userDataSource.isLoggedIn()
            val isFirst = browserSettingDataSource.isEnableSearch()
            val info = notificationDataSource.getUserInfo()
            val count = settingDataSource.getDarkModeMenu()
            val platform = browserSettingDataSource.isZoomEnable()
            // Arguments are positional: keep their order matching the parameters of fetchArticles
            // when either side changes.
            remoteDataSource.fetchArticles(
                url,
                skai,
                deviceId,
                isLogin,
                isFirst,
                info,
                count,
                platform).flatMap(::cacheResponse)
        }
    }

    /**
     * Used through flatMap, so what saveServiceInfo emits becomes the fetch result, and a failure
     * while saving fails the whole fetch.
     */
    private fun cacheResponse(response: ServiceInfoEntity) = cacheDataSource.saveServiceInfo(response)
}
