/*
 * Keeps the registration id, app version and sequence as three string entries in the GCM
 * preferences. observeGcm and setGcm read or write all three at once through GCMEntity, using the
 * single-value methods.
 */
package com.drabenia.android.portalmini.data.source.local

import app.entity.GCMEntity
import preferences.PreferenceStore
import io.reactivex.Single

/**
 * GCM 등록 정보를 GCM 환경설정 저장소에 저장/조회하는 로컬 데이터 소스
 */
public class GcmLocalDataSource: GcmStore {

    private val keyRegistrationId = "REGISTRATION_ID"
    private val keyAppVersion = "APP_VERSION"
    private val keySequence = "SEQUENCE_KEY"

    override fun getAppVersion():String {
        return PreferenceStore.useGcmPrefs().getString(keyAppVersion, "")
    }

    override fun setRegistrationId(token: String) {
        PreferenceStore.useGcmPrefs().putString(keyRegistrationId, token)
    }

    override fun setAppVersion(key: String) {
        PreferenceStore.useGcmPrefs().putString(keyAppVersion, key)
    }

    override fun getSequence():String {
        return PreferenceStore.useGcmPrefs().getString(keySequence, "")
    }

    override fun getRegistrationId():String {
        return PreferenceStore.useGcmPrefs().getString(keyRegistrationId, "")
    }

    override fun setSequence(key: String) {
        PreferenceStore.useGcmPrefs().putString(keySequence, key)
    }

    override fun observeGcm(): Single<GCMEntity> {
        // The values are read from preferences when this method is called, and any key never
        // written comes back as "".
        return Single.just(
            GCMEntity(
                getRegistrationId(),
                getAppVersion(),
                getSequence()
            )
        )
    }

    override fun setGcm(gcm: GCMEntity) {
        // Writes the three values one after another, with tokenKey going to the registration id,
        // versionKey to the app version and sequenceKey to the sequence.
        setRegistrationId(gcm.tokenKey)
        setAppVersion(gcm.versionKey)
        setSequence(gcm.sequenceKey)
    }
}
