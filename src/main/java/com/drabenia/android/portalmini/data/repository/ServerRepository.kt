/*
 * Forwards report, event and feed requests to the remote news API, each with the skai value and
 * device id. It returns that API's Singles unchanged and adds no caching or retries.
 */
package com.drabenia.android.portalmini.data.repository

import app.account.ConfigRepository
import app.entity.Mashup
import app.entity.PannEntity
import app.entity.TvEntity
import com.drabenia.android.portalmini.data.source.remote.NewsApi
import io.reactivex.Single

class ServerRepository(
    private val remoteSource: NewsApi
) : ConfigRepository {

    /**
     * The map is passed whole; how it is sent depends on NewsApi.sendReport.
     */
    override fun saveConfigMap(map: Map<String, String>,
                            skai:String, deviceId:String
    ): Single<Unit> {
        return remoteSource.sendReport(map,skai,deviceId);
    }

    /**
     * The token goes out through sendEvent; the Single<Unit> signals only completion or error.
     */
    override fun fetchSettings(token:String, skai:String,deviceId:String
    ): Single<Unit> {
        return remoteSource.sendEvent(token,skai,deviceId);
    }

    override fun fetchConfig(url:String, skai:String, deviceId:String): Single<Mashup> {
        return remoteSource.fetchFeed(url,skai,deviceId);
    }

    override fun fetchBanners(url:String, skai:String, deviceId:String): Single<TvEntity> {
        return remoteSource.fetchSettings(url,skai,deviceId);
    }

    override fun fetchNotices(url:String, skai:String, deviceId:String): Single<PannEntity>{
        return remoteSource.fetchTheme(url,skai,deviceId)
    }

}
