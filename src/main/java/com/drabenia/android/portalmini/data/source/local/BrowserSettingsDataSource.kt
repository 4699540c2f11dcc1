/*
 * Reads and writes browser settings as separate entries in the default preferences, with each
 * getter falling back to its default constant when its key is absent. Some setters post event 1002
 * through EventBus after writing. fillDefaults stores defaults only for keys that are not yet
 * present, going through those same setters.
 */
package com.drabenia.android.portalmini.data.source.local

import eventbus.EventBus
import preferences.PreferenceStore

/**
 * 브라우저 설정 값을 기본 환경설정 저장소에 저장/조회하는 로컬 데이터 소스
 */
public class BrowserSettingsDataSource: BrowserSettingsStore {
    private val keyTextSize:String = "pref_accessibility_text_size"
    private val keyBlockPopup:String = "pref_block_popup"
    private val keyGeolocation:String = "pref_geolocation"
    private val keyUserAgent:String = "pref_user_agent_value"
    private val keyZoomEnable:String = "pref_zoom_enable"

    /**
     * These defaults are both the read fallbacks and the values fillDefaults writes for missing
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
        // Only setters that call this notify listeners; setEnableSearch, setUserAgent and
        // setZoomEnable write without posting.
        EventBus.post(1002)
    }

    public override fun getTextSize():Int {
        // With no stored value this returns defaultTextSize, which is 100.
        return PreferenceStore.useDefaultPrefs().getInt(keyTextSize, defaultTextSize)
    }

    public override fun setTextSize(size: Int) {
        PreferenceStore.useDefaultPrefs().putInt(keyTextSize, size)
        notifySettingsChanged()
    }

    public override fun getUserAgent():String {
        return PreferenceStore.useDefaultPrefs().getString(keyUserAgent, defaultUserAgent)
    }

    public override fun setGoogleAdId(value: String) {
        PreferenceStore.useDefaultPrefs().putString(keyGoogleAdId, value)
        // The Google ad id setter also posts 1002, like the text size, popup and geolocation
        // setters.
        notifySettingsChanged()
    }

    public override fun isBlockPopup():Boolean {
        return PreferenceStore.useDefaultPrefs().getBoolean(keyBlockPopup, defaultBlockPopup)
    }

    public override fun setEnableSearch(enable: Boolean) {
        PreferenceStore.useDefaultPrefs().putBoolean(keyEnableSearch, enable)
    }

    public override fun getDefaultTextSize() :Int {
        // Returns the constant 100, not the stored size, so it stays 100 after setTextSize.
        return defaultTextSize
    }

    public override fun setBlockPopup(block: Boolean) {
        PreferenceStore.useDefaultPrefs().putBoolean(keyBlockPopup, block)
        notifySettingsChanged()
    }

    public override fun setGeolocation(enable: Boolean) {
        PreferenceStore.useDefaultPrefs().putBoolean(keyGeolocation, enable)
        notifySettingsChanged()
    }

    public override fun setUserAgent(value: String) {
        PreferenceStore.useDefaultPrefs().putString(keyUserAgent, value)
    }

    public override fun isGeolocation():Boolean {
        return PreferenceStore.useDefaultPrefs().getBoolean(keyGeolocation, defaultGeolocation)
    }

    public override fun getGoogleAdId():String {
        return PreferenceStore.useDefaultPrefs().getString(keyGoogleAdId, defaultGoogleAdId)
    }

    public override fun isEnableSearch():Boolean {
        return PreferenceStore.useDefaultPrefs().getBoolean(keyEnableSearch, defaultEnableSearch)
    }

    public override fun isZoomEnable():Boolean {
        return PreferenceStore.useDefaultPrefs().getBoolean(keyZoomEnable, defaultZoomEnable)
    }

    public override fun setZoomEnable(enable: Boolean) {
        PreferenceStore.useDefaultPrefs().putBoolean(keyZoomEnable, enable)
    }

    override fun fillDefaults() {
        // 저장된 값이 없는 항목만 기본값으로 채운다
        if (!PreferenceStore.useDefaultPrefs().contains(keyEnableSearch)) {
            setEnableSearch(defaultEnableSearch)
        }
        // Because this goes through setTextSize, and the next two go through setBlockPopup and
        // setGeolocation, each of those keys that is missing posts 1002; on a first run with
        // nothing stored that is three events, while search and zoom are written without one. The
        // user agent and Google ad id are never filled here, so their getters rely on their
        // fallbacks.
        if (!PreferenceStore.useDefaultPrefs().contains(keyTextSize)) {
            setTextSize(defaultTextSize)
        }
        if (!PreferenceStore.useDefaultPrefs().contains(keyBlockPopup)) {
            setBlockPopup(defaultBlockPopup)
        }
        if (!PreferenceStore.useDefaultPrefs().contains(keyGeolocation)) {
            setGeolocation(defaultGeolocation)
        }
        if (!PreferenceStore.useDefaultPrefs().contains(keyZoomEnable)) {
            setZoomEnable(defaultZoomEnable)
        }
    }
}
