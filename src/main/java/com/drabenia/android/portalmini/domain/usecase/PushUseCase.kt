/*
 * Gives push code one facade over five stores: token and version strings in TokenStore, a
 * boot-alarm flag in AccountInfo, and ConfigRepository requests returned as RxJava Singles built
 * when each method is called.
 */
package com.drabenia.android.portalmini.domain.usecase

import io.reactivex.Single

import app.entity.GCMEntity
import app.entity.Mashup
import app.entity.PannEntity
import app.entity.TvEntity
import app.account.AccountInfo
import app.account.ConfigRepository
import app.account.ProfileSettings
import app.account.SkaiRepository
import app.account.TokenStore

/**
 * Every network call sends getSkaiCode(false) and the stored zip along with its own argument.
 */
class PushUseCase(
    private val prefRepository: AccountInfo,
    private val notifyRepository: ConfigRepository,
    private val gcmRepository: TokenStore,
    private val skaiRepository: SkaiRepository,
    private val portalRepository: ProfileSettings
) {

    fun setAlarmRegisteredAfterBoot(registered: Boolean){
        prefRepository.setVisible(registered)
    }
    /**
     * Reads the isVisible flag that setAlarmRegisteredAfterBoot writes through setVisible.
     */
    fun isAlarmRegisteredAfterBoot(): Boolean = prefRepository.isVisible

    fun saveSequenceKey(key: String){
        // The accessToken written here is what appVersion returns.
        gcmRepository.accessToken = key
    }
    /**
     * The app version is written through refreshToken, and appVersion reads it through accessToken.
     */
    fun saveAppVersion(key: String){
        gcmRepository.refreshToken = key
    }

    val appVersion: String get() = gcmRepository.accessToken
    /**
     * Returns refreshToken, the field saveAppVersion writes.
     */
    val sequenceKey: String get() = gcmRepository.refreshToken

    /**
     * deviceId holds the push token, which saveToken sets; saveGcm instead hands a whole GCMEntity
     * to TokenStore.saveToken.
     */
    val gcmToken: String get() = gcmRepository.deviceId
    fun saveToken(token: String){
        gcmRepository.apply {
            deviceId = token
        }
    }

    fun saveGcm(gcm: GCMEntity){
        gcmRepository.saveToken(gcm)
    }

    fun fetchGcmMessages(): Single<GCMEntity> {
        // Returns the repository's Single as is, and nothing subscribes to it here.
        return gcmRepository.observeToken()
    }



    fun registerToken(token: String): Single<Unit> {
        // Sends the token as the first argument of fetchSettings; the Single emits Unit, so
        // callers learn only success or error.
        return notifyRepository.fetchSettings(token, skaiRepository.getSkaiCode(false), portalRepository.zip)
    }
    fun fetchNotifications(url : String) : Single<Mashup> = notifyRepository.fetchConfig(url,skaiRepository.getSkaiCode(false), portalRepository.zip)
    fun fetchNoticeList(url : String) : Single<PannEntity> = notifyRepository.fetchNotices(url, skaiRepository.getSkaiCode(false), portalRepository.zip)
    fun fetchPushHistory(url : String) : Single<TvEntity> = notifyRepository.fetchBanners(url, skaiRepository.getSkaiCode(false), portalRepository.zip)
    fun postSettings(map : Map<String, String>) : Single<Unit> = notifyRepository.saveConfigMap(map, skaiRepository.getSkaiCode(false),  portalRepository.zip)



}
