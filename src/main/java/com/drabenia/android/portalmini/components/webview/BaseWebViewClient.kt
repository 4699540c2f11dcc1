/*
 * Adapts WebView callbacks into LiveData values and one-shot events, and decides for each
 * navigation whether the WebView loads it or the app takes it over. Page start and finish update
 * the loading, URL, title and mail-flag values. Each visited-history update schedules a delayed
 * history save and a delayed zoom application. Both shouldOverrideUrlLoading overloads pass the
 * URL through handleUrlLoading, an ordered chain of checks where the first match wins, and
 * subclasses decide the remaining URLs in shouldOverrideOtherUrl. The zoomEnabled field carries
 * the zoom state between applyZoomSettings calls, so a switch from off to on triggers a reload.
 */
package com.drabenia.android.portalmini.components.webview

import android.annotation.TargetApi
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi
import androidx.lifecycle.MutableLiveData

import app.account.AuthManager
import app.account.ItemStore
import app.account.ProfileSettings
import app.account.SettingsStore

import com.drabenia.android.portalmini.common.utils.AppUtils
import com.drabenia.android.portalmini.common.utils.Logger
import com.drabenia.android.portalmini.common.utils.UrlUtil
import com.drabenia.android.portalmini.presentation.model.HistoryInfo

import app.model2.GoogleUrlInfo
import app.model2.toHistoryEntity

import livedata.EventLiveData

import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import java.net.URLDecoder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONArray

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 공통 WebView 동작을 처리하는 기본 클라이언트
 * URL 정책 검증, 외부 애플리케이션 실행 등을 담당
 */
abstract class BaseWebViewClient : WebViewClient(), KoinComponent {
    /**
     * 로그 태그
     */
    private val logTag = "BaseWebView"

    /**
     * URL 정책 관리자
     */
    private val urlPolicy: AuthManager by inject()

    /**
     * 히스토리 저장소
     */
    private val historyRepository: ItemStore by inject()

    /**
     * 바로가기 설정 저장소
     */
    private val shortcutRepository: ProfileSettings by inject()

    /**
     * 설정 저장소
     */
    private val settingsRepository: SettingsStore by inject()

    /**
     * 현재 페이지 URL 상태
     */
    protected var pageUrlMutable = MutableLiveData<String?>()
    /**
     * Holds the object pageUrlMutable pointed to at construction; if pageUrlMutable is later
     * reassigned, this reference keeps the old instance.
     */
    val pageUrl: MutableLiveData<String?> = pageUrlMutable

    /**
     * 현재 페이지 제목 상태
     */
    protected var pageTitleMutable = MutableLiveData<String?>()
    /**
     * Captured once at construction, like pageUrl, so it stays tied to the original
     * pageTitleMutable instance.
     */
    val pageTitle: MutableLiveData<String?> = pageTitleMutable

    /**
     * 페이지 로딩 상태
     */
    protected var loadingStateMutable = MutableLiveData(false)
    /**
     * Starts as false, is set to true in onPageStarted and goes back to false in onPageFinished.
     */
    val loadingState: MutableLiveData<Boolean> = loadingStateMutable

    /**
     * 페이지 로딩 완료 상태
     */
    private val pageFinishedMutable = MutableLiveData<Boolean>()
    /**
     * Is set to true on every onPageFinished and is never reset to false in this class.
     */
    val pageFinished: MutableLiveData<Boolean> = pageFinishedMutable

    /**
     * 렌더 프로세스 종료 이벤트
     */
    private val renderGoneMutable = EventLiveData<Boolean>()
    /**
     * Fires true only when onRenderProcessGone claims the crash by returning true.
     */
    val renderProcessGone: EventLiveData<Boolean> = renderGoneMutable

    /**
     * 외부 링크 요청 이벤트
     */
    private val externalLinkMutable = EventLiveData<Boolean>()
    /**
     * Fires when a home URL without the sqq query reaches handleUrlLoading; that navigation is
     * cancelled.
     */
    val externalLinkRequested: EventLiveData<Boolean> = externalLinkMutable

    /**
     * 열 URL 이벤트
     */
    private val urlToOpenMutable = EventLiveData<String>()
    /**
     * Receives redirect targets from onPageStarted and handleUrlLoading while urlPolicy is not
     * initialized, plus any URL given to requestUrl; handleUrlLoading posts an empty string when
     * the target equals the WebView's current URL.
     */
    val urlToOpen: EventLiveData<String> = urlToOpenMutable

    /**
     * 로그인 요청 이벤트
     */
    private val loginMutable = EventLiveData<Boolean>()
    /**
     * Fires when urlPolicy.isAuthorized matches and either the policy is not initialized or
     * isValidUrl rejects the URL.
     */
    val loginRequested: EventLiveData<Boolean> = loginMutable

    /**
     * 히스토리 URL 이벤트
     */
    private val historyUrlMutable = EventLiveData<String>()
    /**
     * Receives the extracted redirect target from onPageStarted once urlPolicy is initialized.
     */
    val historyUrl: EventLiveData<String> = historyUrlMutable

    /**
     * 앱 요청 이벤트
     */
    private val appRequestMutable = EventLiveData<Boolean>()
    /**
     * Fires when a URL accepted by isAuthorized passes both the initialization check and the
     * isValidUrl check.
     */
    val appRequested: EventLiveData<Boolean> = appRequestMutable

    /**
     * 오픈 커맨드 이벤트
     */
    private val openCommandMutable = EventLiveData<String>()
    /**
     * Carries the whole custom-scheme URL when its host is one of the command hosts listed in
     * handleNateScheme.
     */
    val openCommand: EventLiveData<String> = openCommandMutable

    /**
     * 인텐트 URL 이벤트
     */
    private val intentUrlMutable = EventLiveData<String>()
    /**
     * Carries URLs that UrlUtil.matchesGoogleLogin matches against the stored shortcut list.
     */
    val intentUrl: EventLiveData<String> = intentUrlMutable

    /**
     * 이동 차단 플래그
     */
    private var navigationBlocked = false

    /**
     * 메일 플래그 이벤트
     */
    private val mailFlagMutable = EventLiveData<Boolean>()
    /**
     * Becomes false after a page on the mail host finishes and true after any other page finishes;
     * the guards in onPageFinished write the value only when it changes.
     */
    val mailFlag: EventLiveData<Boolean> = mailFlagMutable

    /**
     * 뷰 리로드 대기 플래그
     */
    private var reloadPending = false

    /**
     * 줌 설정 상태
     */
    private var zoomEnabled: Boolean? = null

    /**
     * 줌 활성화용 viewport 스크립트
     */
    private val viewportScript = """
        javascript:(function() {
            var viewport = document.querySelector('meta[name=viewport]');
            if (viewport) {
                viewport.setAttribute('content', 'width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=5.0, user-scalable=yes');
            } else {
                var meta = document.createElement('meta');
                meta.name = 'viewport';
                meta.content = 'width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=5.0, user-scalable=yes';
                document.head.appendChild(meta);
            }
        })()
    """.trimIndent()

    /**
     * 바로가기 목록 반환
     */
    fun getShortcuts(): List<GoogleUrlInfo> = shortcutRepository.getItemList()

    /**
     * 줌 기능 스케줄링
     */
    fun scheduleZoomUpdate(view: WebView?) {
        // Posts to the main looper, so applyZoomSettings runs on the UI thread after 300 ms
        // whatever thread calls this; the lambda holds the view until then.
        Handler(Looper.getMainLooper()).postDelayed({
            applyZoomSettings(view)
        }, 300)
    }

    /**
     * URL 열기 요청
     */
    fun requestUrl(url: String) {
        // Emits the URL as given, without any of the checks in handleUrlLoading.
        urlToOpenMutable.value = url
    }

    /**
     * SSL 오류 처리
     */
    open fun handleSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // The default WebViewClient behaviour cancels the load; subclasses override this method to
        // handle the error differently.
        super.onReceivedSslError(view, handler, error)
    }

    /**
     * 이동 차단 플래그 설정
     */
    fun setNavigationBlockedFlag(blocked: Boolean) {
        // While true, handleUrlLoading cancels every navigation before running any other check.
        navigationBlocked = blocked
    }

    /**
     * 방문 히스토리 업데이트
     */
    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        // When the 500 ms delay ends, insertHistory reads the view's url and title at that moment,
        // not the url argument passed here.
        Handler(Looper.getMainLooper()).postDelayed(
            { insertHistory(view) },
            500
        )

        // 줌 기능 스케줄링
        scheduleZoomUpdate(view)

        super.doUpdateVisitedHistory(view, url, isReload)
    }

    /**
     * 폼 재전송 요청 처리
     */
    override fun onFormResubmission(view: WebView, dontResend: Message, resend: Message) {
        // Always resends the form data without asking; the default client would send dontResend
        // instead.
        resend.sendToTarget()
    }

    /**
     * 페이지 로딩 완료 시 호출
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        // Loading is cleared before pageFinished turns true, so an observer of pageFinished
        // already sees loading as false.
        loadingStateMutable.value = false
        pageUrlMutable.value = url
        pageFinishedMutable.value = true

        if (view != null) {
            // WebView.getTitle can return null, which is stored unchanged.
            pageTitleMutable.value = view.title
        }

        // 메일 플래그 처리
        if (url != null) {
            // This is a plain substring test, so a URL that has the mail host anywhere, for
            // example in a query parameter, also counts as a mail page.
            val isMailUrl = url.contains("m.mail.drabenia.com")
            if (isMailUrl) {
                if (mailFlagMutable.value != false) {
                    mailFlagMutable.value = false
                }
            } else {
                if (mailFlagMutable.value != true) {
                    mailFlagMutable.value = true
                }
            }
        }

        super.onPageFinished(view, url)
    }

    /**
     * Runs at the start of a page load; because it cannot cancel the load, the redirect and
     * app-link handling below only emit events while the page keeps loading.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        loadingStateMutable.value = true
        pageUrlMutable.value = url

        if (url != null) {
            // When hasPermission matches, the extracted redirect target goes to urlToOpen before
            // initialization and to historyUrl after it.
            val isAuthNeeded = urlPolicy.hasPermission(url)
            if (isAuthNeeded) {
                if (!urlPolicy.isInitialized()) {
                    val targetUrl = UrlUtil.extractRedirectUrl(url)
                    urlToOpenMutable.value = targetUrl
                } else {
                    val targetUrl = UrlUtil.extractRedirectUrl(url)
                    historyUrlMutable.value = targetUrl
                }
            }
            // A home URL that carries the sqq query is converted to an app link and handed to
            // handleNateScheme; its Boolean result is not used here.
            val isAppLink = UrlUtil.isNateHomeUrl(url) && UrlUtil.hasSqqQuery(url)
            if (isAppLink) {
                val realUrl = UrlUtil.toHomeAppLink(url)
                this.handleNateScheme(realUrl)
            }
        }

        super.onPageStarted(view, url, favicon)
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
    }

    /**
     * SSL 오류 발생 시 호출
     */
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        handleSslError(view, handler, error)
    }

    /**
     * 렌더 프로세스 종료 시 호출
     */
    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // The crash is reported and claimed only on API 26 and later when a detail object is
        // present; returning false lets the system apply its default handling, which ends the app
        // process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && detail != null) {
            Logger.verboseText("", "browser render, BaseWebViewClient, onRenderProcessGone()  ${detail.didCrash()}")
            renderGoneMutable.value = true
            return true // 앱이 종료되지 않도록 true 반환
        }
        return false
    }

    /**
     * The older string overload and the request overload both call handleUrlLoading, so the same
     * rules apply on every API level.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return handleUrlLoading(view, url)
    }

    @RequiresApi(21)
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        return handleUrlLoading(view, url)
    }

    /**
     * Returns true only when the scheme is nate, compared case-insensitively, and the host exactly
     * matches one of ten command names, and then emits the URL on openCommand. For example, a URL
     * with host main gives true, but host Main gives false because the host match is
     * case-sensitive. A missing host, any other scheme or a URISyntaxException gives false.
     */
    private fun handleNateScheme(url: String): Boolean {
        try {
            val uri = URI(url)
            val host = uri.host

            // uri.scheme is null for a relative URI; Kotlin's nullable String.equals returns false
            // in that case instead of throwing.
            if (uri.scheme.equals("nate", ignoreCase = true) && host != null) {
                when (host) {
                    "settingcontents",
                    "settingservice",
                    "main",
                    "browser",
                    "history",
                    "favorite",
                    "homeurl",
                    "applogin",
                    "newslink",
                    "setting" -> {
                        openCommandMutable.value = url
                        return true
                    }
                    else -> return false
                }
            }
        } catch (e: URISyntaxException) {
            // ignore
        }
        return false
    }

    /**
     * Intent URL 처리
     * @return true이면 처리됨 (WebView 내비게이션 중단)
     */
    private fun handleIntentUrl(view: WebView, url: String): Boolean {
        // parseUri does not only accept intent: URIs; an ordinary https URL parses into an
        // ACTION_VIEW intent with that data, so such URLs reach the absolute-URL check below.
        val intent = try {
            Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        } catch (e: URISyntaxException) {
            Logger.error("NatePortalMini", e)
            return false
        }

        // 웹 페이지에서 전달된 인텐트는 브라우저에서 열 수 있는 액티비티로만 연결
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        // Clearing the component and selector leaves resolution to the action, data and
        // categories, so the page cannot name an exact component to start.
        intent.component = null
        intent.selector = null

        // Both branches resolve with no flags; the split only chooses the API 33 overload over the
        // deprecated int overload.
        val resolve = if (AppUtils.isAndroid13OrLater()) {
            view.context.packageManager.resolveActivity(intent, PackageManager.ResolveInfoFlags.of(0))
        } else {
            @Suppress("deprecation")
            view.context.packageManager.resolveActivity(intent, 0)
        }

        // When no activity matches and the intent names a package, the store details page for that
        // package is opened and navigation is cancelled, even if that launch fails. Without a
        // package, the method goes on to the checks below.
        if (resolve == null) {
            val packageName = intent.`package`
            if (packageName != null && packageName.isNotEmpty()) {
                val storeUrl = "https://play.google.com/store/apps/details?id=$packageName"
                val appIntent = Intent("android.intent.action.VIEW")
                appIntent.data = Uri.parse(storeUrl)
                appIntent.`package` = "com.android.vending"
                appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                try {
                    view.context.startActivity(appIntent)
                } catch (e: ActivityNotFoundException) {
                    Logger.error("NatePortalMini", e)
                }
                return true
            }
        }

        // URLs that UrlUtil treats as absolute, and app links, return false, so handleUrlLoading
        // continues with its later rules.
        if (UrlUtil.isAbsoluteUrl(url)) {
            return false
        }

        if (UrlUtil.isNateAppLink(url)) {
            return false
        }

        if (view.context is Activity) {
            try {
                // Assigning flags replaces any launch flags from the intent URI with
                // FLAG_ACTIVITY_NEW_TASK alone; request code -1 starts the activity without
                // expecting a result.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                (view.context as Activity).startActivityIfNeeded(intent, -1)
            } catch (e: ActivityNotFoundException) {
                // ignore
            }
            return true
        }

        // With a non-Activity context nothing is started, yet the navigation still counts as
        // handled.
        return true
    }

    /**
     * URL 오버라이드 처리
     */
    private fun handleUrlLoading(view: WebView, url: String): Boolean {
        // Read once before any check, so every branch below sees the same value.
        val isInitialized = urlPolicy.isInitialized()

        if (navigationBlocked) return true

        // 1. about: 및 tsw: URL
        if (UrlUtil.isAboutOrTswUrl(url)) {
            // about: and tsw: URLs load in the WebView unchanged and skip intent parsing.
            return false
        }

        // 2. Intent 처리
        if (handleIntentUrl(view, url)) {
            return true
        }

        // 3. nate:// 스킴 처리
        if (UrlUtil.isNateHomeUrl(url)) {
            // Both branches cancel the load: with sqq the URL becomes a command through
            // handleNateScheme, and without it only externalLinkRequested fires.
            if (UrlUtil.hasSqqQuery(url)) {
                handleNateScheme(UrlUtil.toHomeAppLink(url))
                return true
            } else {
                externalLinkMutable.value = true
                return true
            }
        }

        // 4. 리다이렉트 URL 처리
        if (urlPolicy.hasPermission(url)) {
            // When initialized, the load is cancelled unless the decoded URL contains the OAuth
            // URL literal, in which case the WebView loads it. A decoding failure, such as a
            // malformed escape like %zz, cancels the load.
            val result = if (isInitialized) {
                try {
                    val decodedUrl = URLDecoder.decode(url, "utf-8")
                    decodedUrl.contains("https://accounts.onestore.co.kr/oauth2.0/onestore")
                } catch (e: Exception) {
                    true
                }
            } else {
                val targetUrl = UrlUtil.extractRedirectUrl(url)
                // When not initialized, the load is always cancelled; urlToOpen gets the extracted
                // target, or an empty string when view.url already equals that target.
                urlToOpenMutable.value = if (view.url == targetUrl) "" else UrlUtil.extractRedirectUrl(url)
                true
            }
            return result
        }

        // 6. 로그인 또는 앱 요청 URL 체크
        if (urlPolicy.isAuthorized(url)) {
            if (!isInitialized) {
                loginMutable.value = true
                return true
            }

            if (!urlPolicy.isValidUrl(url)) {
                loginMutable.value = true
                return true
            }
            appRequestMutable.value = true
            return true
        }

        // 7. nate:// 커맨드 명령어 처리
        if (handleNateScheme(url)) {
            return true
        }

        // 8. 바로가기 목록과 일치하는 인텐트 URL 체크
        if (UrlUtil.matchesGoogleLogin(url, shortcutRepository.getItemList())) {
            intentUrlMutable.value = url
            return true
        }

        // 9. other url 처리
        return shouldOverrideOtherUrl(view, url)
    }
    
    /**
     * Final step for URLs that no earlier rule handled; returning true cancels the load and
     * returning false lets the WebView load the URL.
     */
    abstract fun shouldOverrideOtherUrl(view:WebView, url: String):Boolean

    /**
     * Zoom follows settingsRepository.isAutoLogin(). True enables pinch zoom without on-screen
     * controls and injects viewportScript; false disables zoom and injects the fixed viewport from
     * buildScrollScript while keeping the scroll position. Because zoomEnabled starts as null,
     * only an explicit change from false to true schedules a reload 50 ms later.
     */
    private fun applyZoomSettings(view: WebView?) {
        if (view == null) return

        val webSettings = view.settings
        val shouldEnableZoom = settingsRepository.isAutoLogin()

        try {
            if (shouldEnableZoom) {
                // 줌 활성화: 최대 5.0배
                webSettings.setSupportZoom(true)
                webSettings.builtInZoomControls = true
                webSettings.displayZoomControls = false

                // viewport 제대로 설정
                view.loadUrl(viewportScript)

                // 줌이 비활성 상태였던 경우 페이지를 다시 로드합니다.
                if (zoomEnabled == false) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        view.reload()
                    }, 50)
                }
            } else {
                // 줌 비활성화
                webSettings.setSupportZoom(false)
                webSettings.builtInZoomControls = false

                // 현재 스크롤 위치 저장 후 viewport 재설정 (Reflow 트릭 사용)
                val getScrollScript =
                    "(function() { return [window.scrollX, window.scrollY]; })();"
                // The script result arrives as a JSON string such as [0,1200]; getInt truncates
                // fractional positions, and a null or unparseable result falls back to scrolling
                // to 0,0.
                view.evaluateJavascript(getScrollScript, { value: String? ->
                    try {
                        val pos = JSONArray(value)
                        val scrollX = pos.getInt(0)
                        val scrollY = pos.getInt(1)

                        // viewport 강제 재설정 및 Reflow 유도
                        view.loadUrl(buildScrollScript(scrollX, scrollY))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        view.loadUrl(buildScrollScript(0, 0))
                    }
                })
            }
            // This is set before the asynchronous scroll callback runs; if a settings call throws,
            // this line is skipped and the previous state is kept.
            zoomEnabled = shouldEnableZoom
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The integers are placed directly into the script text, so the viewport is reset and the page
     * is scrolled back to the given position in one injected call.
     */
    private fun buildScrollScript(scrollX: Int, scrollY: Int) =
        """
        javascript:(function() {
            var viewport = document.querySelector('meta[name=viewport]');
            if (viewport) {
                viewport.setAttribute('content', 'width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no');
            } else {
                var meta = document.createElement('meta');
                meta.name = 'viewport';
                meta.content = 'width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no';
                document.head.appendChild(meta);
            }

            // Reflow trick using zoom
            document.body.style.zoom = '0.999';
            document.body.offsetHeight; // Force reflow
            document.body.style.zoom = '1.0';

            // Restore scroll position
            window.scrollTo($scrollX, $scrollY);
        })()
    """.trimIndent()

    /**
     * Null views and home URLs are skipped. The entry is built and saved on the IO dispatcher, but
     * it is saved only when WebViewQueue.isPaused is true or the URL is a helpdesk URL. Every
     * exception is dropped, and each call uses a new scope that no lifecycle cancels.
     */
    private fun insertHistory(view: WebView?) {
        val url = view?.url ?: return
        val isVisited = UrlUtil.isNateHomeUrl(url) == false
        if (isVisited) {
            // The title is read before launching the coroutine because WebView getters must be
            // called on the UI thread, not on the IO dispatcher.
            val title = view.title
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val vi = HistoryInfo().newVisit(url, title)
                    if (WebViewQueue.isPaused || UrlUtil.isHelpdeskUrl(url)) {
                        this@BaseWebViewClient.historyRepository.saveItem(vi.toHistoryEntity())
                    }
                } catch (e: MalformedURLException) {
                } catch (e: Exception) {
                }
            }
        }
    }

    /** A page scrolled to its end (observed by the portal's web-view controller). */
    val scrollEndLive = EventLiveData<Boolean>()

    /** The page is to be reloaded (observed by the portal's web-view controller). */
    val reloadLive = EventLiveData<Boolean>()
}
