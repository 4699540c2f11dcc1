/*
 * Configures WebView settings for the app. configureWebView applies fixed defaults and builds an
 * extended user agent once, then applies user preferences (text zoom, GadID, geolocation, theme)
 * and keeps a weak reference to the WebSettings. reapplyAll runs the preference step again over
 * every tracked WebSettings and prunes the ones that were garbage collected, so preference changes
 * reach open WebViews without rebuilding their user agents. releaseWebView stops tracking a
 * WebView early, except a PortalWebView, whose settings configureWebView also stores in
 * portalSettings.
 */
package com.drabenia.android.portalmini.components.webview.setting

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import com.drabenia.android.portalmini.App
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.common.utils.AppUtils
import com.drabenia.android.portalmini.common.utils.DarkModeUtil
import com.drabenia.android.portalmini.common.utils.PermissionUtil
import com.drabenia.android.portalmini.common.utils.UrlUtil
import com.drabenia.android.portalmini.components.webview.portal.PortalWebView
import com.drabenia.android.portalmini.domain.usecase.BrowserSettingUseCase
import com.drabenia.android.portalmini.domain.usecase.ServiceSettingsUseCase
import com.drabenia.android.portalmini.domain.usecase.SettingUseCase
import com.drabenia.auth.MainAuthClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.lang.ref.WeakReference
import java.util.LinkedList

/**
 * Object responsible for applying app-wide WebView (WebSettings) configuration.
 * - Sets default WebView settings (User-Agent, JavaScript, zoom, etc.)
 * - Applies dynamic values such as user-selected font size, selected GADID, and dark mode
 * - Manages individual WebView lifecycle (registration and release)
 * - Supports re-application of settings for all active WebViews
 */
object NateBrowserSetting: KoinComponent {
	
	private lateinit var userAgentCache: String
	private var portalSettings: WebSettings? = null
	
	private val userInfoUseCase: ServiceSettingsUseCase by inject()
	
	private val prefsUseCase: BrowserSettingUseCase by inject()
	
	private val darkModeUseCase: SettingUseCase by inject()
	
	/**
	 * Weak references let WebViews be collected without an explicit release, and reapplyAll
	 * removes the entries that were cleared.
	 */
	private val webSettingsRefs: LinkedList<WeakReference<WebSettings>> by lazy {
		createRefList()
	}
	
	enum class Carrier { PL, MK, TS, KT, LG, FZ, NA, GA }
	
	/**
	 * Apply dark mode settings to the given WebSettings based on current mode preference
	 */
	private fun applyTheme(settings: WebSettings) {
		
		// Menu value 1 forces light and 2 forces dark; any other value follows the current theme
		// through applyCurrentTheme.
		when (darkModeUseCase.getDarkModeMenu()) {
			1    -> DarkModeUtil.applyThemeToSettings(App.instance, settings, theme = "light")
			2    -> DarkModeUtil.applyThemeToSettings(App.instance, settings, theme = "dark")
			else -> DarkModeUtil.applyCurrentTheme(App.instance, settings)
		}
		
		
	}
	
	/**
	 * Apply general static WebView settings (JavaScript, cache, etc.)
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private fun applyDefaults(settings: WebSettings) {
		settings.apply {
			loadWithOverviewMode = true
			cacheMode = WebSettings.LOAD_DEFAULT
			defaultTextEncodingName = "Euc-kr"
			allowFileAccess = true
			setSupportZoom(true)
			builtInZoomControls = true
			displayZoomControls = false
			blockNetworkImage = false
			useWideViewPort = true
			setNeedInitialFocus(true)
			domStorageEnabled = true
			javaScriptEnabled = true
			setSupportMultipleWindows(true)
			javaScriptCanOpenWindowsAutomatically = true
			mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
			mediaPlaybackRequiresUserGesture = false
		}
		// The same identifiers are also passed to MainAuthClient, so its user agent carries
		// matching values.
		val ndruk = userInfoUseCase.getDeviceId()
		val skai = userInfoUseCase.getSkaiValue(false)
		val provider = getCarrierCode()
		
		val gadId = prefsUseCase.getGoogleAdId()
		// Example: with base user agent X and an empty GadID, the result is
		// X;ref:nate_app;appver:V;ndruk:D;skai:S;provider:P;darkMode:M. A non-empty GadID is
		// inserted before darkMode.
		val buffer = StringBuffer(settings.userAgentString).apply {
			append(";ref:nate_app")
			append(";appver:${AppUtils.getAppVersionName()}")
			append(";ndruk:$ndruk")
			append(";skai:$skai")
			append(";provider:$provider")
			if (gadId.isNotEmpty()) {
				append(";GadID:$gadId")
			}
			MainAuthClient.setUserAgent(ndruk, skai, provider, gadId)
		}.append(";darkMode:${darkModeUseCase.getDarkModeSettingValue()}")
		settings.userAgentString = buffer.toString()
		
	}
	
	private fun getCarrierCode(): String {
		
		// The string resource c is mapped to a carrier code; "2" and any unlisted value fall
		// through to TS.
		return when (App.instance.resources.getString(R.string.c)) {
			"0"  -> "PL"
			"1"  -> "MK"
			"3"  -> "KT"
			"4"  -> "LG"
			"5"  -> "FZ"
			"6"  -> "NA"
			"7"  -> "GA"
			else -> "TS"
		}
	}
	
	
	/**
	 * Create the list holding WebSettings weak references
	 */
	private fun createRefList() = LinkedList<WeakReference<WebSettings>>()
	
	
	/**
	 * Apply GADID string to the user-agent string
	 */
	private fun applyGadId(settings: WebSettings, gadId: String) {
		// The match takes an optional trailing ';' so the whole token can be replaced or removed
		// in place.
		val regex = Regex("GadID:[a-zA-Z0-9\\-]+;?")
		var userAgent = settings.userAgentString!!
		if (regex.containsMatchIn(userAgent)) {
			userAgent = when {
				// Example: A;GadID:old;darkMode:1 becomes A;GadID:new;darkMode:1. If the old token
				// was last with no ';' after it, the result gains a trailing ';'.
				gadId.isNotEmpty() -> userAgent.replace(regex, "GadID:$gadId;")
				else               -> {
					// Removing GadID:old; from A;GadID:old;darkMode:1 leaves A;darkMode:1. The
					// trim handles a token that was last: A;GadID:old becomes A; and then A.
					userAgent.replace(regex, "").replace(";;", ";").trim(';')
				}
			}
		} else if (gadId.isNotEmpty()) {
			userAgent = when {
				// With no existing token, the new one is added at the end with a separating ';'.
				userAgent.endsWith(";") -> userAgent.plus(" GadID:$gadId;")
				else                    -> userAgent.plus(";GadID:$gadId;")
			}
		}
		settings.userAgentString = userAgent
		
	}
	
	private fun applyWebSettings(settings: WebSettings) {
		// This step holds only the preference-driven settings, so reapplyAll can run it again. The
		// user-agent base from applyDefaults is only edited here through applyGadId.
		settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
		settings.textZoom = prefsUseCase.getTextSize()
		val gadId = prefsUseCase.getGoogleAdId()
		applyGadId(settings, gadId)
		// This keeps MainAuthClient's GadID the same as the one in the WebView user agent.
		MainAuthClient.googleAdId = gadId
		settings.setGeolocationEnabled(prefsUseCase.isGeolocation())
		applyTheme(settings)
		
		
	}
	
	/**
	 * Apply the user-agent based on the given toggle
	 */
	fun applyUserAgent(enabled: Boolean, webSetting: WebSettings) {
		val buffer = StringBuffer(webSetting.userAgentString)
		// When enabled is true, the current user agent is passed through UrlUtil.cleanUserAgent.
		// When false, the user agent is replaced by the stored preference value rather than
		// edited.
		if (enabled) {
			val cachedAgent = buffer.toString()
			webSetting.userAgentString = UrlUtil.cleanUserAgent(cachedAgent)
		} else {
			webSetting.userAgentString = prefsUseCase.getUserAgent()
		}
	}
	
	/**
	 * Check whether GPS/Location is enabled and permission granted
	 */
	fun isLocationAvailable(context: Context): Boolean {
		val permissionCheck = PermissionUtil.hasPermissions(PermissionUtil.locationPermissionsArray)
		val locationManager =
				context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
		val providerEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
		// Both checks must pass, so missing permissions give false even when GPS is on.
		return permissionCheck and providerEnabled
	}
	
	fun refreshDarkMode() {
		prefsUseCase.fillDefaults()
		// Only defaults and MainAuthClient are updated here; WebView themes change when reapplyAll
		// runs.
		MainAuthClient.setDarkMode(darkModeUseCase.getDarkModeSettingValue())
	}
	
	/**
	 * Configure a WebView with default and user settings and track its WebSettings
	 */
	@Synchronized
	fun configureWebView(webView: WebView) {
		webView.apply {
			isHorizontalScrollBarEnabled = false
			scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
		}.settings.run {
			// Defaults run before applyWebSettings so that applyGadId finds the GadID token that
			// applyDefaults appended.
			applyDefaults(this)
		}
		if (webView is PortalWebView) {
			portalSettings = webView.settings
		}
		applyWebSettings(webView.settings)
		// Each call adds a new entry, so configuring the same WebView twice tracks its settings
		// twice.
		webSettingsRefs.add(WeakReference(webView.settings))
		
	}
	
	/**
	 * Remove a WebView from internal tracking and release weak reference
	 */
	fun releaseWebView(webView: WebView) {
		// PortalWebView settings stay tracked, so reapplyAll keeps updating them.
		if (webView is PortalWebView) {
			return
		}
		val iterator = webSettingsRefs.iterator()
		while (iterator.hasNext()) {
			val ref = iterator.next()
			// Only the first entry whose referent equals this WebView's settings is removed.
			if (ref.get() == webView.settings) {
				iterator.remove()
				break
			}
		}
	}
	
	/**
	 * Reapply current settings to all registered WebViews
	 */
	@Synchronized
	fun reapplyAll() {
		val iterator = webSettingsRefs.iterator()
		while (iterator.hasNext()) {
			val settings = iterator.next().get()
			// A null referent means the settings were garbage collected, so the entry is dropped
			// instead of configured.
			if (settings == null) {
				iterator.remove()
				continue
			}
			applyWebSettings(settings)
		}
	}
	
	
}
