package com.drabenia.android.portalmini.data.source.local

import eventbus.EventBus
import preferences.PreferenceStore

/**
 * 브라우저 설정 값을 기본 환경설정 저장소에 저장/조회하는 로컬 데이터 소스
 */
public class BrowserSettingsDataSource: SessionStore {
    private val keyTextSize:String = "pref_accessibility_text_size"
    private val keyBlockPopup:String = "pref_block_popup"
    private val keyGeolocation:String = "pref_geolocation"
    private val keyUserAgent:String = "pref_user_agent_value"
    private val keyZoomEnable:String = "pref_zoom_enable"

    /**
     * These defaults are both the read fallbacks and the values clearSession writes for missing
     * keys, so changing one changes both.
     */
    private val defaultTextSize:Int = 100
    private val defaultBlockPopup:Boolean = true
    private var defaultGeolocation:Boolean = false
    private val defaultUserAgent:String = ""
    private var defaultZoomEnable:Boolean = false

    private val keyEnableSearch:String = "pref_enable_search"
    private val keyGoogleAdId:String = "pref_google_ad_id"

    private var defaultEnableSearch:Boolean = false
    private val defaultGoogleAdId:String = ""

    // 설정 변경 이벤트(1002) 전달
    private fun notifySettingsChanged() {
        // Only setters that call this notify listeners; setSessionLoggedIn, setCookie and
        // setWebViewReady write without posting.
        EventBus.post(1002)
    }

    public override fun getSessionVersion():Int {
        return PreferenceStore.useDefaultPrefs().getInt2(keyTextSize, defaultTextSize)
    }

    public override fun setSessionVersion(version: Int) {
        PreferenceStore.useDefaultPrefs().putInt2(keyTextSize, version)
        notifySettingsChanged()
    }

    public override fun getDeviceId():String {
        return PreferenceStore.useDefaultPrefs().getString2(keyUserAgent, defaultUserAgent)
    }

    public override fun setDeviceId(value: String) {
        PreferenceStore.useDefaultPrefs().putString2(keyGoogleAdId, value)
        notifySettingsChanged()
    }

    public override fun isSessionLoggedIn():Boolean {
        return PreferenceStore.useDefaultPrefs().getBoolean2(keyBlockPopup, defaultBlockPopup)
    }

    public override fun setSessionLoggedIn(loggedIn: Boolean) {
        PreferenceStore.useDefaultPrefs().putBoolean2(keyEnableSearch, loggedIn)
    }

    public override fun getLoginCount() :Int {
        return defaultTextSize
    }

    public override fun setRememberMe(rememberMe: Boolean) {
        PreferenceStore.useDefaultPrefs().putBoolean2(keyBlockPopup, rememberMe)
        notifySettingsChanged()
    }

    public override fun setAutoLogin(autoLogin: Boolean) {
        PreferenceStore.useDefaultPrefs().putBoolean2(keyGeolocation, autoLogin)
        notifySettingsChanged()
    }

    public override fun setCookie(value: String) {
        PreferenceStore.useDefaultPrefs().putString2(keyUserAgent, value)
    }

    public override fun isSessionValid():Boolean {
        return PreferenceStore.useDefaultPrefs().getBoolean2(keyGeolocation, defaultGeolocation)
    }

    public override fun getSessionId():String {
        return PreferenceStore.useDefaultPrefs().getString2(keyGoogleAdId, defaultGoogleAdId)
    }

    public override fun isFirstLaunch():Boolean {
        return PreferenceStore.useDefaultPrefs().getBoolean2(keyEnableSearch, defaultEnableSearch)
    }

    public override fun isWebViewReady():Boolean {
        return PreferenceStore.useDefaultPrefs().getBoolean2(keyZoomEnable, defaultZoomEnable)
    }

    public override fun setWebViewReady(rotateEnable: Boolean) {
        PreferenceStore.useDefaultPrefs().putBoolean2(keyZoomEnable, rotateEnable)
    }

    /**
     * Keys that already hold a value are never overwritten, and the user-agent and ad-id keys are
     * not filled here. Missing values are filled through the setters, so a missing text size,
     * popup or geolocation value each posts event 1002.
     */
    override fun clearSession() {
        // 저장된 값이 없는 항목만 기본값으로 채운다
        if (!PreferenceStore.useDefaultPrefs().contains2(keyEnableSearch)) {
            setSessionLoggedIn(defaultEnableSearch)
        }
        if (!PreferenceStore.useDefaultPrefs().contains2(keyTextSize)) {
            setSessionVersion(defaultTextSize)
        }
        if (!PreferenceStore.useDefaultPrefs().contains2(keyBlockPopup)) {
            setRememberMe(defaultBlockPopup)
        }
        if (!PreferenceStore.useDefaultPrefs().contains2(keyGeolocation)) {
            setAutoLogin(defaultGeolocation)
        }
        if (!PreferenceStore.useDefaultPrefs().contains2(keyZoomEnable)) {
            setWebViewReady(defaultZoomEnable)
        }
    }
}
