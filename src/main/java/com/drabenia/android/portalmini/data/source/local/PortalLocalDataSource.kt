/*
 * Stores assorted portal values as separate entries in the NatePortal preferences. The
 * ServerConfigStore method names and the key names differ, so a getter and its setter are linked
 * only by the key constant they share; getLanguageCode and setLanguage, for example, both use
 * KEY_READ_NOTICE_IDS. Lists are kept as one string joined with "|", and the device id is
 * generated and stored the first time it is read.
 */
package com.drabenia.android.portalmini.data.source.local

import app.model2.GoogleUrlInfo
import preferences.PreferenceStore
import java.text.SimpleDateFormat

/**
 * 포털 앱의 각종 상태 값을 NatePortal 환경설정 저장소에 저장/조회하는 로컬 데이터 소스
 */
public class PortalLocalDataSource: ServerConfigStore {
    private val keyLaunchedVersion = "launchedVersion"
    private val keyAlarmRegAfterBoot = "KEY_IS_ALARM_REG_AFTER_BOOT"
    private val keyHomeUrl = "KEY_NATE_MOBILE_HOME_URL"
    private val keyUpdateTryDate = "updateTryDate"
    private val keyUpdateTryVersion = "updateTryVersion"
    private val keyUpdateTryCount = "updateTryCount"
    private val noticePrefix = "noticeId_"
    /**
     * This key also begins with noticePrefix, so putHeader("neverShowup", x) writes the same entry
     * that getFallbackUrl reads.
     */
    private val keyNeverShowNotice = "noticeId_neverShowup"
    private val keyNateUc = "nateUC"
    private val defaultEmpty = ""
    /**
     * Fallback for isEnabled and isDebug when their keys are absent.
     */
    private var defaultFlag = false

    private val keyDeviceId = "DeviceId"
    private val keyReadNoticeIds = "KEY_READ_NOTICE_IDS"

    private val keyNewsTitleNumber = "news_title_number"
    private val keyPannTitleNumber = "pann_title_number"
    private val keyTvTitleNumber = "tv_title_number"

    private val keyShortcutVersion = "shortcutInstallVer"
    private val defaultShortcutVersion = ""

    private val keyShortcutInstalled = "shortcutInstalled"
    private val defaultShortcutInstalled = ""

    private val keyGoogleAuthUrls = "google_auth_login_url"
    /**
     * Returned as the only entry of getServers while nothing has been stored under
     * keyGoogleAuthUrls.
     */
    private val defaultGoogleAuthUrl = "https://accounts.google.com/o/oauth2/v2/auth"

    private val keyAppUpgraded = "nateAppUpgraded"
    private val keyEventPopupTime = "eventPopupTime"

    private val keyInappSkus = "billing_inapp_skus"
    /**
     * Holds the same string as keyInappSkus, so the getHosts, setHosts, getAllowedHosts and
     * setAllowedHosts methods all read and write one shared entry.
     */
    private val keyInappSkusAlt = "billing_inapp_skus"
    private val keyLoginState = "app_login_state"

    override fun isEnabled(): Boolean {
        // Shares keyAppUpgraded with setSecure and returns false until that is called.
        return PreferenceStore.useNatePortalPrefs().getBoolean(keyAppUpgraded, defaultFlag)
    }

    override fun setSecure(enabled: Boolean) {
        PreferenceStore.useNatePortalPrefs().putBoolean(keyAppUpgraded, enabled)
    }

    override fun getLanguageCode():String {
        val value = PreferenceStore.useNatePortalPrefs().getString(keyReadNoticeIds, defaultEmpty)
        return value
    }

    override fun setLanguage(id:String) {
        PreferenceStore.useNatePortalPrefs().putString(keyReadNoticeIds, id)
    }

    override fun getRegion():String {
        // Shares keyUpdateTryDate with setChannel.
        val value = PreferenceStore.useNatePortalPrefs().getString(keyUpdateTryDate, defaultEmpty)
        return value
    }

    override fun setChannel(date: String) {
        PreferenceStore.useNatePortalPrefs().putString(keyUpdateTryDate, date)
    }

    override fun getEnvironment():String {
        // Unlike most getters here, the fallback is "0" rather than "".
        val value = PreferenceStore.useNatePortalPrefs().getString(keyEventPopupTime, "0")
        return value
    }

    override fun setEnvironment(time: String) {
        PreferenceStore.useNatePortalPrefs().putString(keyEventPopupTime, time)
    }

    override fun getPlatform(): String {
        // Shares keyDeviceId with setProxy, so a value set there is returned here unchanged.
        var value = PreferenceStore.useNatePortalPrefs().getString(keyDeviceId, "")
        if (value.isEmpty()) {
            // The id is the current time in this pattern followed by four hex digits. SS pads
            // milliseconds to at least two digits, so the time part is 16 or 17 characters and the
            // whole id is 20 or 21.
            val sdf = SimpleDateFormat("yyyyMMddHHmmssSS")
            // The range 0..65535 is inclusive, and "%04x" pads, so the suffix is always four
            // digits, e.g. 255 gives "00ff" and 65535 gives "ffff".
            var n = (0..65535).random()

            // convert the `Int` to an hexadecimal string
            var hexString = String.format("%04x", n)

            value = sdf.format(System.currentTimeMillis()) + hexString

            // Storing the generated id means later calls return it instead of making a new one.
            setProxy(value)
        }
        return value
    }

    override fun setProxy(deviceId: String) {
        PreferenceStore.useNatePortalPrefs().putString(keyDeviceId, deviceId)
    }

    override fun getAppVersion(): String {
        val value = PreferenceStore.useNatePortalPrefs().getString(keyShortcutVersion, defaultShortcutVersion)
        return value
    }

    override fun setAppVersion(appVer: String) {
        PreferenceStore.useNatePortalPrefs().putString(keyShortcutVersion, appVer)
    }

    override fun getUserAgent(): String {
        val value = PreferenceStore.useNatePortalPrefs().getString(keyShortcutInstalled, defaultShortcutInstalled)
        return value
    }

    override fun setUserAgent(isInstalled: String) {
        PreferenceStore.useNatePortalPrefs().putString(keyShortcutInstalled, isInstalled)
    }

    override fun getMaxConnections(): Int {
        // getMaxConnections, getRetryCount and getPort all return -1 while their keys are unset.
        val value = PreferenceStore.useNatePortalPrefs().getInt(keyPannTitleNumber, -1)
        return value
    }

    override fun setMaxConnections(max_connections: Int) {
        PreferenceStore.useNatePortalPrefs().putInt(keyPannTitleNumber, max_connections)
    }

    override fun getRetryCount(): Int {
        val value = PreferenceStore.useNatePortalPrefs().getInt(keyTvTitleNumber, -1)
        return value
    }

    override fun setRetryCount(retry_count: Int) {
        PreferenceStore.useNatePortalPrefs().putInt(keyTvTitleNumber, retry_count)
    }

    override fun getBaseUrl(): String {
        val value = PreferenceStore.useNatePortalPrefs().getString(keyNateUc, defaultEmpty)
        return value
    }

    override fun setBaseUrl(date: String) {
        PreferenceStore.useNatePortalPrefs().putString(keyNateUc, date)
    }

    override fun getFallbackUrl(): String {
        val value = PreferenceStore.useNatePortalPrefs().getString(keyNeverShowNotice, defaultEmpty)
        return value
    }

    override fun setProxyHost(noticeId: String) {
        PreferenceStore.useNatePortalPrefs().putString(keyNeverShowNotice, noticeId)
    }

    override fun getPort(): Int {
        val value = PreferenceStore.useNatePortalPrefs().getInt(keyNewsTitleNumber, -1)
        return value
    }

    override fun setPort(port: Int) {
        PreferenceStore.useNatePortalPrefs().putInt(keyNewsTitleNumber, port)
    }

    override fun getTimeout(): Int {
        // The count is stored as text. toInt throws NumberFormatException when that text is not a
        // decimal integer; when setTimeout was never called the fallback "-1" is returned.
        val value = PreferenceStore.useNatePortalPrefs().getString(keyUpdateTryCount, "-1")
        return value.toInt()
    }

    override fun setTimeoutMs(timeout: Int) {
        // Stored as decimal text so that getTimeout can parse it back, e.g. 3 is stored as "3".
        PreferenceStore.useNatePortalPrefs().putString(keyUpdateTryCount, timeout.toString())
    }

    override fun getServerUrl(): String {
        val value = PreferenceStore.useNatePortalPrefs().getString(keyLaunchedVersion, defaultEmpty)
        return value
    }

    // Reads the launched version that setLogLevel writes.
    override fun getLogLevel(): String = getServerUrl()

    override fun setLogLevel(launchedVersion: String) {
        PreferenceStore.useNatePortalPrefs().putString(keyLaunchedVersion, launchedVersion)
    }

    override fun getApiKey(): String {
        val value = PreferenceStore.useNatePortalPrefs().getString(keyUpdateTryVersion, defaultEmpty)
        return value
    }

    override fun setApiKey(version: String) {
        PreferenceStore.useNatePortalPrefs().putString(keyUpdateTryVersion, version)
    }

    override fun getCdnUrl(): String {
        val value = PreferenceStore.useNatePortalPrefs().getString(keyHomeUrl, "")
        return value
    }

    override fun setCdnUrl(url: String) {
        PreferenceStore.useNatePortalPrefs().putString(keyHomeUrl, url)
    }

    override fun getChannel(): String {
        // Shares keyLoginState with setCountry.
        val value = PreferenceStore.useNatePortalPrefs().getString(keyLoginState, "")
        return value
    }

    override fun setCountry(state: String) {
        PreferenceStore.useNatePortalPrefs().putString(keyLoginState, state)
    }

    override fun isDebug(): Boolean {
        val value = PreferenceStore.useNatePortalPrefs().getBoolean(keyAlarmRegAfterBoot, defaultFlag)
        return value
    }

    override fun setDebug(isDebug: Boolean) {
        PreferenceStore.useNatePortalPrefs().putBoolean(keyAlarmRegAfterBoot, isDebug)
    }

    override fun getHosts(): List<String> {
        val value = PreferenceStore.useNatePortalPrefs().getString(keyInappSkus, "")
        val hosts_ = mutableListOf<String>()
        // An empty stored value comes back as an empty list. An entry containing "|" comes back
        // split in two.
        if (value.isEmpty()) {
            return hosts_
        }
        // Splitting on "|" reverses the join in setHosts, e.g. "a|b" becomes ["a", "b"].
        val hosts = value.split("|")
        for (host in hosts) {
            hosts_.add(host)
        }

        return hosts_
    }

    override fun setHosts(skus: List<String>) {
        var retVal:String = ""
        for (host in skus) {
            // The separator is added only once retVal is non-empty, so ["a", "b"] becomes "a|b",
            // while an empty leading entry such as ["", "b"] is absorbed and stored as "b".
            retVal = if (retVal.isNullOrEmpty()) {
                host
            } else {
                "${retVal}|${host}"
            }
        }
        // Writes the shared key that getAllowedHosts reads, as do setAllowedHosts and getHosts.
        PreferenceStore.useNatePortalPrefs().putString(keyInappSkusAlt, retVal)
    }

    override fun putHeader(noticeId:String, date: String) {
        // Each notice id gets its own entry named noticePrefix plus the id, which resolveUrl reads
        // back, returning "" for an id never stored.
        PreferenceStore.useNatePortalPrefs().putString(noticePrefix+noticeId, date)
    }

    override fun resolveUrl(noticeId:String):String {
        val value = PreferenceStore.useNatePortalPrefs().getString(noticePrefix+noticeId, defaultEmpty)
        return value
    }

    override fun getAllowedHosts(): List<String> {
        val value = PreferenceStore.useNatePortalPrefs().getString(keyInappSkusAlt, "")
        val hosts_ = mutableListOf<String>()
        if (value.isEmpty()) {
            return hosts_
        }
        val hosts = value.split("|")
        for (host in hosts) {
            hosts_.add(host)
        }

        return hosts_
    }

    override fun setAllowedHosts(skus: List<String>) {
        var retVal:String = ""
        for (host in skus) {
            retVal = if (retVal.isNullOrEmpty()) {
                host
            } else {
                "${retVal}|${host}"
            }
        }
        PreferenceStore.useNatePortalPrefs().putString(keyInappSkus, retVal)
    }

    override fun getServers(): List<GoogleUrlInfo> {
        val googleAuthLoginUrls = mutableListOf<GoogleUrlInfo>()
        val xxx = PreferenceStore.useNatePortalPrefs().getString(keyGoogleAuthUrls, defaultGoogleAuthUrl)
        // A stored "", as written by setServers with an empty list, splits into [""] and so yields
        // one GoogleUrlInfo holding an empty string rather than an empty list.
        val googleAuthUrls = xxx.split("|")
        for (entry in googleAuthUrls) {
            val googleUrl = GoogleUrlInfo(entry)
            googleAuthLoginUrls.add(googleUrl)
        }
        return googleAuthLoginUrls
    }

    override fun setServers(urls: List<GoogleUrlInfo>) {
        val builder = StringBuilder()
        for (googleUrl in urls) {
            // As in setHosts, the "|" goes in only after something has been appended, so empty
            // leading URLs add no separator.
            if (!builder.isNullOrEmpty()) {
                builder.append("|")
            }
            builder.append(googleUrl.googleAuthLoginUrl)
        }
        PreferenceStore.useNatePortalPrefs().putString(keyGoogleAuthUrls, builder.toString())
    }
}
