/*
 * A WebView subclass that sets up download handling, a JavaScript bridge exposed under three
 * names, portal cookies and browser settings in every constructor, and that tidies each URL before
 * loading it. Long-press menus are built from the hit test result: menu groups are shown or hidden
 * by hit type, and items get intents or listeners from WebViewContextMenuHelper. Scroll changes go
 * to an optional callback and drive the visibleFScroll LiveData. Pages update pull-to-refresh and
 * login-confirm state through the bridge, which posts the values because bridge calls do not
 * arrive on the main thread. The resumed flag, set by onPause and onResume, is what pages read
 * through getWebViewState.
 */
package com.drabenia.android.portalmini.components.webview

import android.annotation.TargetApi
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.ContextMenu
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebView.HitTestResult
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.common.utils.AppUtils
import com.drabenia.android.portalmini.common.utils.Logger
import com.drabenia.android.portalmini.common.utils.saveGifWithPermission
import com.drabenia.android.portalmini.common.utils.PermissionUtil
import com.drabenia.android.portalmini.common.utils.UrlUtil
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.components.webview.browser.BrowserWebView
import com.drabenia.android.portalmini.components.webview.menu.WebViewContextMenuHelper
import com.drabenia.android.portalmini.components.webview.setting.NateBrowserSetting
import com.drabenia.android.portalmini.domain.usecase.CommentItem
import com.drabenia.android.portalmini.domain.usecase.DownloadUseCase
import com.drabenia.android.portalmini.domain.usecase.SettingUseCase
import com.drabenia.android.portalmini.presentation.view.BrowserActivity
import com.drabenia.android.portalmini.presentation.view.NestedScrollWebView
import com.drabenia.android.portalmini.presentation.view.VoiceSearchActivity
import java.net.URLEncoder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class BaseWebView : NestedScrollWebView, KoinComponent {
    /**
     * Injected lazily through Koin; every constructor calls initWebView, which reads
     * downloadUseCase and billingUseCase, so both are resolved while the view is being built.
     */
    private val downloadUseCase: Lazy<DownloadUseCase> = inject()
    private val billingUseCase: Lazy<CommentItem> = inject()
    private val darkModeUseCase: Lazy<SettingUseCase> = inject()

    // 드래그 모드인 경우 컨텍스트 메뉴를 띄우지 않음
    var dragMode: Boolean = false

    /**
     * Written by onPause and onResume and read only by the bridge's getWebViewState, so pages can
     * tell whether this view is currently resumed.
     */
    private var resumed = false
    var createdTime: Long = System.currentTimeMillis()

    // 부모 ID 및 하위 자식 ID 목록
    var hierarchyParent: Long = -1L
    var hierarchyChildren: ArrayList<Long> = arrayListOf()

    interface OnScrollChangedCallback {
        fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int)
    }

    // 스크롤 이벤트 콜백
    private var scrollChangedCallback: OnScrollChangedCallback? = null

    fun getOnScrollChangedCallback(): OnScrollChangedCallback? {
        return scrollChangedCallback
    }

    fun setOnScrollChangedCallback(onScrollChangedCallback: OnScrollChangedCallback) {
        scrollChangedCallback = onScrollChangedCallback
    }

    constructor(context: Context) : super(context) { initWebView() }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { initWebView() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { initWebView() }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) { initWebView() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, privateBrowsing: Boolean) : super(context, attrs, defStyleAttr, privateBrowsing) { initWebView() }

    // 스크롤 방향에 따른 스크롤 버튼 노출 여부
    private val _visibleFScroll = MutableLiveData(false)
    /**
     * Exposed read-only; only onScrollChanged writes the backing value: true while the content
     * scrolls back toward the top, false when scrolling down or near the top.
     */
    val visibleFScroll: LiveData<Boolean> get() = _visibleFScroll

    // PullToRefresh 기능 활성화 여부
    private val _enablePullToRefresh = MutableLiveData(true)
    /**
     * Starts as true; only the page can change it, through the bridge's enablePullToRefresh, which
     * uses postValue because it runs off the main thread.
     */
    val enablePullToRefresh: LiveData<Boolean> get() = _enablePullToRefresh

    // 앱 로그인 확인 상태
    private val _appLoginConfirm = MutableLiveData(0)
    /**
     * 0 means no answer yet; the bridge sets 1 for confirm and 2 for cancel, so observers can tell
     * the initial state apart from a real result.
     */
    val appLoginConfirm: LiveData<Int> get() = _appLoginConfirm

    /**
     * 포털 관련 Cookie 설정
     */
    private fun setPortalCookies() {
        // The app version is sent as a cookie value so portal pages can read it from every
        // request.
        val appVersion = AppUtils.getAppVersionName()
        CookieManager.getInstance().apply {
            setCookie(".portal.example", "sform=yes")
            setCookie(".portal.example", "NateApp-an-ver=$appVersion")
            setCookie(".news.portal.example", "NATEAPP_VIEW=no") // 뉴스 웹 뷰 설정
        }
    }


    /**
     * WebView 초기화
     */
    private fun initWebView() {
        // 다운로드 허용
        setDownloadListener(downloadUseCase.value)

        // 레이어 타입 없음
        setLayerType(LAYER_TYPE_NONE, null)

        // 자바스크립트 및 다른 기능 인터페이스 구성
        addJavascriptInterface(JavascriptBridge(this.context, this, billingUseCase.value), "natePortalApp")
        // Each name gets its own bridge instance, but all of them act on this same view, so a page
        // using any of the three names reaches the same methods.
        addJavascriptInterface(JavascriptBridge(this.context, this, billingUseCase.value), "nateApp")
        addJavascriptInterface(JavascriptBridge(this.context, this, billingUseCase.value), "android")

        // [ANDROID P] 프로세스별 데이터 디렉토리 설정
        applyDataDirectorySuffix(context)

        // 쿠키 설정
        setPortalCookies()

        // WebView 설정 적용
        NateBrowserSetting.configureWebView(this)
    }

    /**
     * 데이터 디렉토리 설정
     * [Android P] 앱 패키지명과 다른 프로세스에서는 프로세스명을 데이터 디렉토리 접미사로 사용
     */
    private fun applyDataDirectorySuffix(context: Context) {
        // Any exception from reading the process name or setting the suffix is logged, and
        // initialization carries on.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val processName = AppUtils.getCurrentProcessName(context)
                // The suffix is set only in a secondary process, where the process name differs
                // from the package name; the main process keeps the default data directory.
                if (processName != null && context.packageName != processName) {
                    WebView.setDataDirectorySuffix(processName)
                }
            }
        } catch (e: Exception) {
            Logger.error("PortalMini", e)
        }
    }

    /**
     * 이름으로 WebView 메서드 호출
     */
    fun invokeWebViewMethod(methodName: String) {
        try {
            // Only public no-argument methods declared on or inherited by WebView can be found; a
            // missing name or a failed call is silently ignored.
            val method = WebView::class.java.getMethod(methodName)
            method.invoke(this)
        } catch (e: Exception) {
            // 메서드가 없거나 호출에 실패하면 무시
        }
    }

    /**
     * 컨텍스트 메뉴 구성
     */
    override fun createContextMenu(menu: ContextMenu) {
        // Nothing is built when there is no hit result or no extra, or when the hit is unknown or
        // an editable text field.
        val result = getHitTestResult() ?: return
        val type = result.getType()
        if (type == HitTestResult.UNKNOWN_TYPE || type == HitTestResult.EDIT_TEXT_TYPE) {
            return
        }
        val res = result.getExtra() ?: return

        var isBlob = false
        // A data URI holding a base64 GIF gets the save-GIF group in place of the usual image
        // actions.
        if (res.contains("data:image/gif;base64")) {
            isBlob = true
        }
        // The menu is inflated only when the context is an Activity and drag mode is off;
        // otherwise the menu stays empty.
        if (context is Activity && !dragMode) {
            val m = WebViewContextMenuHelper(this, downloadUseCase.value)
            (context as Activity).menuInflater.inflate(R.menu.context_menu, menu)

            setMenuGroupVisible(menu, R.id.group_context_menu_phone, type == HitTestResult.PHONE_TYPE)
            setMenuGroupVisible(menu, R.id.group_context_menu_email, type == HitTestResult.EMAIL_TYPE)
            setMenuGroupVisible(menu, R.id.group_context_menu_geo, type == HitTestResult.GEO_TYPE)
            // The image and GIF groups are mutually exclusive for the same image hit, so exactly
            // one of them shows, chosen by isBlob.
            setMenuGroupVisible(menu, R.id.group_context_menu_gif, (type == HitTestResult.IMAGE_TYPE || type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) && isBlob)
            setMenuGroupVisible(menu, R.id.group_context_menu_image, (type == HitTestResult.IMAGE_TYPE || type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) && !isBlob)
            setMenuGroupVisible(menu, R.id.group_context_menu_url, type == HitTestResult.SRC_ANCHOR_TYPE || type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE)
            // The etc group shows only for phone, email and geo hits, the types whose items get
            // intents or copy listeners below.
            val showEtcGroup: Boolean = (type == HitTestResult.PHONE_TYPE || type == HitTestResult.EMAIL_TYPE || type == HitTestResult.GEO_TYPE)
            setMenuGroupVisible(menu, R.id.group_context_menu_etc, showEtcGroup)

            when (type) {
                HitTestResult.PHONE_TYPE -> {
                    menu.setHeaderTitle(Uri.decode(res))
                    try {
                        // The raw extra goes straight into the tel: URI, while the header title
                        // shows it URL-decoded.
                        val callIntent = Intent(Intent.ACTION_VIEW, Uri.parse("tel:$res"))
                        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        menu.findItem(R.id.context_menu_call).intent = callIntent
                        val contactIntent = Intent(Intent.ACTION_INSERT_OR_EDIT)
                        contactIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        contactIntent.type = "vnd.android.cursor.item/contact"
                        menu.findItem(R.id.context_menu_add_contact).intent = contactIntent
                        menu.findItem(R.id.context_menu_copy_phone).setOnMenuItemClickListener(m.copyListener(res))
                    } catch (e: Exception) {
                        // 메뉴 구성 실패 시 무시
                    }
                }
                HitTestResult.GEO_TYPE -> try {
                    menu.setHeaderTitle(res)
                    // The address is URL-encoded into a geo:0,0 query, so a map app searches for
                    // the text rather than using coordinates.
                    val geoIntent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + URLEncoder.encode(res, "UTF-8")))
                    menu.findItem(R.id.context_menu_show_map).intent = geoIntent
                    menu.findItem(R.id.context_menu_copy_geo).setOnMenuItemClickListener(m.copyListener(res))
                } catch (e: Exception) {
                    // 메뉴 구성 실패 시 무시
                }
                HitTestResult.EMAIL_TYPE -> try {
                    menu.setHeaderTitle(res)
                    val mailIntent = Intent(Intent.ACTION_VIEW, Uri.parse("mailto:$res"))
                    menu.findItem(R.id.context_menu_send_email).intent = mailIntent
                    menu.findItem(R.id.context_menu_copy_email).setOnMenuItemClickListener(m.copyListener(res))
                } catch (e: Exception) {
                    // 메뉴 구성 실패 시 무시
                }
                HitTestResult.IMAGE_TYPE -> {
                    // A plain image hit shows the share item (last argument true), which the
                    // image-inside-link case below turns off.
                    setImageContextMenuItems(res, isBlob, menu, m, this, true)
                    StatUtil.sendClickStat(context, "BRW03")
                }
                HitTestResult.SRC_ANCHOR_TYPE -> {
                    menu.setHeaderTitle(res)
                    menu.findItem(R.id.context_menu_open).setOnMenuItemClickListener(m.openInNewWindowListener(false, res))
                    val newWindowItem = menu.findItem(R.id.context_menu_open_new_window)
                    newWindowItem.isVisible = true
                    newWindowItem.setOnMenuItemClickListener(m.openInNewWindowListener(true, res))
                    menu.findItem(R.id.context_menu_copy_link).setOnMenuItemClickListener(m.copyListener(res))
                }
                HitTestResult.SRC_IMAGE_ANCHOR_TYPE -> {
                    menu.setHeaderTitle(res)
                    // For an image inside a link, the extra holds the image source rather than the
                    // link URL, so the open actions use focus-request listeners from the helper
                    // instead of opening res.
                    menu.findItem(R.id.context_menu_open).setOnMenuItemClickListener(m.requestFocusListener(false))
                    val newWindowItem = menu.findItem(R.id.context_menu_open_new_window)
                    newWindowItem.isVisible = true
                    newWindowItem.setOnMenuItemClickListener(m.requestFocusListener(true))
                    menu.findItem(R.id.context_menu_copy_link).setOnMenuItemClickListener(m.copyListener(res))
                    // Called after the link items are set, so for a non-GIF image the header
                    // becomes the image source; example: SRC_IMAGE_ANCHOR with an https image
                    // shows the url and image groups with share hidden.
                    setImageContextMenuItems(res, isBlob, menu, m, this, false)
                    StatUtil.sendClickStat(context, "BRW03")
                }
            }
        }
    }

    // ---> Context menu 보이기 / 숨기기
    private fun setMenuGroupVisible(m: ContextMenu, gId: Int, show: Boolean) {
        m.setGroupVisible(gId, show)
    }
    // <--- Context menu 보이기 / 숨기기 end.

    // --->ContextMenu Image
    private fun setImageContextMenuItems(
        res: String,
        isBlob: Boolean,
        menu: ContextMenu,
        m: WebViewContextMenuHelper,
        wv: BaseWebView,
        showShareImage: Boolean
    ) {
        // For a GIF data URI, the header is cut to its first 100 characters, and the only item
        // wired is save-GIF; the other image items get no listeners.
        if (isBlob) {
            var headerTitle = res
            if (headerTitle.length > 100) headerTitle = headerTitle.substring(0, 100)
            menu.setHeaderTitle(headerTitle)
            saveBase64Gif(wv, menu, res)
            return
        }
        // Opening the image always uses a new window (true), unlike the link case, which offers
        // both.
        menu.findItem(R.id.context_menu_image_new_window).setOnMenuItemClickListener(m.openInNewWindowListener(true, res))
        menu.findItem(R.id.context_menu_image_download).setOnMenuItemClickListener(m.downloadListener(res))
        val shareItem = menu.findItem(R.id.context_menu_image_share)
        // When share is hidden, the header set earlier by the caller stays in place.
        shareItem.isVisible = showShareImage
        if (showShareImage) {
            menu.setHeaderTitle(res)
            shareItem.setOnMenuItemClickListener(m.shareListener(res))
        }
        menu.findItem(R.id.context_menu_image_wallpaper).setOnMenuItemClickListener(m.wallpaperListener(res))
    }

    // ---> Base64 Gif Save
    private fun saveBase64Gif(wv: BaseWebView, menu: ContextMenu, res: String) {
        // "data:image/gif;base64," 부분(22자)을 제외한 데이터를 저장
        menu.findItem(R.id.context_menu_save_gif).setOnMenuItemClickListener {
            // The slice is taken only when the item is clicked, so building the menu does not
            // process the image data.
            val gifString = res.substring(22)
            saveGifWithPermission(wv.context, gifString)
            true
        }
    }

    override fun destroy() {
        // Settings are released before super.destroy so they act on a view that has not yet been
        // destroyed.
        NateBrowserSetting.releaseWebView(this)
        super.destroy()
    }

    override fun loadUrl(url: String) {
        // Every space is removed, not only the outer ones; example: "exa mple.com" becomes
        // "example.com" before it is checked.
        val trimmed = url.replace(" ", "")
        // A string that already passes UrlUtil.isValidWebUrl loads as is; anything else is passed
        // through UrlUtil.guessFullUrl first.
        val formatUrl: String = if (UrlUtil.isValidWebUrl(trimmed)) {
            trimmed
        } else {
            UrlUtil.guessFullUrl(trimmed)
        }
        super.loadUrl(formatUrl)
    }

    override fun reload() {
        super.reload()
    }

    override fun onPause() {
        resumed = false
        super.onPause()
    }

    override fun onResume() {
        // Set before super.onResume, so a page that queries state during resume already sees true.
        resumed = true
        super.onResume()
    }

    override fun onScrollChanged(left: Int, top: Int, oldLeft: Int, oldTop: Int) {
        super.onScrollChanged(left, top, oldLeft, oldTop)

        this.scrollChangedCallback?.onScrollChanged(left, top, oldLeft, oldTop)

        // A positive d means the content moved down the page, and a negative d means it moved back
        // toward the top.
        val d = top - oldTop

        // Moves smaller than 10 px leave the button state unchanged; example: top 500 and oldTop
        // 520 give d = -20, so the button shows, and d = 5 changes nothing.
        if (Math.abs(d) >= 10) {
            // This is then overridden to false if scrollY is under 10, so the button never stays
            // visible at the very top.
            _visibleFScroll.value = d < 0

            // 최상단 근처에서는 버튼 감추기
            if (scrollY < 10) _visibleFScroll.value = false
        }
    }

    /**
     * 웹뷰의 쿠키 값 반환
     *
     * @param str     쿠키문자열
     * @param varName 쿠키 키값
     * @return 쿠키 데이터
     */
    open fun findCookieValue(str: String?, varName: String?): String? {
        // Returns null for a null string or when no segment starts with the key.
        if (str == null) {
            return null
        }
        var rtnString: String? = null
        // Segments are split on ";" and trimmed; the loop keeps going after a match, so with
        // duplicate keys the last one wins.
        val arr: Array<String> = str.split(";".toRegex()).toTypedArray()
        var i = 0
        val leng = arr.size
        while (i < leng) {
            // The key must sit at the start of a trimmed segment, so the key b matches "b=2" but
            // not "bb=2"; varName must be non-null once str is non-null.
            if (arr[i].trim { it <= ' ' }.indexOf(varName!! + "=") == 0) {
                // Splitting with a limit of 2 keeps any later "=" in the value; example: "a=1;
                // b=2=3" with key b returns "2=3".
                val pair = arr[i].trim { it <= ' ' }.split("=".toRegex(), 2).toTypedArray()
                if (pair.size > 1) rtnString = pair[1]
            }
            i++
        }
        return rtnString
    }

    fun createdTimeMillis(): Long { return this.createdTime }

    // 웹 페이지에서 호출하는 자바스크립트 인터페이스
    private class JavascriptBridge(private val context: Context, private val webView: BaseWebView, private val billingUseCase: CommentItem) {
        /**
         * Called from page scripts; returns the resumed flag of the view that owns this bridge.
         */
        @JavascriptInterface
        fun getWebViewState(): Boolean { return webView.resumed }

        @JavascriptInterface
        fun writeToClipboard(message: String): Boolean {
            // The copied text is always reported as success; the clip label is fixed and the
            // page's text becomes the clip content.
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("webCopy", message)
            clipboard.setPrimaryClip(clip)
            return true
        }

        @JavascriptInterface
        fun requestVoiceSearch() {
            // Without a network connection, a toast is shown and nothing else happens; with one,
            // the voice screen opens only if audio permission is already granted, otherwise
            // permission is requested instead.
            if (!AppUtils.isNetworkConnected(context)) { Toast.makeText(context, R.string.msg_network_disconnected, Toast.LENGTH_SHORT).show(); return }
            if (PermissionUtil.hasPermissions(PermissionUtil.audioPermissionsArray)) {
                val intent = Intent(context, VoiceSearchActivity::class.java)
                context.startActivity(intent)
            } else {
                PermissionUtil.requestPermissions(PermissionUtil.audioPermissionsArray)
            }
        }

        // PullToRefresh 활성화 여부 설정
        @JavascriptInterface
        fun enablePullToRefresh(enabled: Boolean) { webView._enablePullToRefresh.postValue(enabled) }

        // 앱 로그인 확인 결과 (확인: 1, 취소: 2)
        @JavascriptInterface
        fun appLoginConfirm(confirm: Boolean) {
            // postValue is used because bridge methods run on a background thread; the value is
            // delivered to observers on the main thread.
            webView._appLoginConfirm.postValue(if (confirm) 1 else 2)
        }

        // BrowserActivity 인 경우 현재 웹뷰를 제거하고 화면 종료
        @JavascriptInterface
        fun closeWebview() {
            // Works only when the bridge context is a BrowserActivity; the close runs on the UI
            // thread because the bridge thread must not touch views.
            if (context is BrowserActivity) {
                val act = context
                act.runOnUiThread { closeBrowser(act) }
            }
        }

        // 인앱 결제 관련
        @JavascriptInterface
        fun queryAndConfirmInApp() {
            Logger.verboseText("BillingModule", "AndroidBridge queryAndConfirmInApp")
            // The context is cast to Activity, so this call needs a view hosted directly in an
            // Activity.
            billingUseCase.refreshOwnedPurchases(context as Activity)
        }

        @JavascriptInterface
        fun consumeInApp(productId: String, orderId: String) {
            Logger.verboseText("BillingModule", "AndroidBridge 소비성 상품 확인 : productId : $productId , orderId : $orderId")
            billingUseCase.confirmOrder(productId, orderId)
        }

        @JavascriptInterface
        fun buyInAppItem(productId: String, skuType: String) {
            Logger.verboseText("BillingModule", "AndroidBridge STEP1. 상품 구매 품목 확인 [$productId] : 구매 타입 $skuType")

            // 인 앱 결제인 경우
            if (skuType == "inapp") {
                // Only "inapp" and "subs" start a purchase; any other skuType is logged and
                // ignored.
                billingUseCase.purchaseInApp(context as Activity, productId)
            } else if (skuType == "subs") {
                billingUseCase.purchaseSubs(context as Activity, productId)
            }
        }

        companion object {
            /**
             * Removes the currently active view from WebViewQueue when there is one, then finishes
             * the activity; if anything throws first, the error is logged and the activity stays
             * open.
             */
            private fun closeBrowser(activity: BrowserActivity) {
                try {
                    val webView: BrowserWebView? = WebViewQueue.getActiveView()
                    if (webView != null) {
                        WebViewQueue.removeView(webView)
                    }
                    activity.finish()
                } catch (e: Exception) {
                    Logger.error("PortalMini", e)
                }
            }
        }
    }
}
