package com.drabenia.android.portalmini.data.repository

import app.account.TokenStore
import app.entity.GCMEntity
import com.drabenia.android.portalmini.data.source.local.GcmStore
import io.reactivex.Single

class GcmRepositoryImpl(
    private val gcmDataSource: GcmStore
) : TokenStore {

    /**
     * Reads the app version. setAccessToken writes the sequence; getDeviceId reads the registration id.
     */
    override fun getAccessToken(): String {
        return gcmDataSource.appVersion
    }

    override fun saveToken(gcm: GCMEntity) {
        gcmDataSource.setGcm(gcm)
    }

    /**
     * Writes the app version, while getRefreshToken reads the sequence.
     */
    override fun setRefreshToken(key: String) {
        gcmDataSource.setAppVersion(key)
    }

    override fun getRefreshToken(): String {
        return gcmDataSource.sequence
    }

    override fun getDeviceId(): String {
        return gcmDataSource.registrationId
    }

    override fun observeToken(): Single<GCMEntity> {
        return gcmDataSource.observeGcm()
    }

    /**
     * Writes the registration id.
     */
    override fun setDeviceId(token: String) {
        gcmDataSource.setRegistrationId(token)
    }

    override fun setAccessToken(key: String) {
        gcmDataSource.setSequence(key)
    }
}
