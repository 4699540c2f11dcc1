package com.drabenia.android.portalmini.presentation.view

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JsResult
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import app.account.AuthManager
import app.account.UserSettings
import app.constants.IntentActions
import app.model2.EventPopupInfo
import app.model2.NoticeInfo
import com.bumptech.glide.Glide
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.common.utils.AppUtils
import com.drabenia.android.portalmini.common.utils.ShortcutUtil
import com.drabenia.android.portalmini.common.utils.UrlUtil
import com.drabenia.android.portalmini.components.exit.BackExitHandler
import com.drabenia.android.portalmini.components.notify.NotificationDataManager
import com.drabenia.android.portalmini.components.webview.BaseWebChromeClient
import com.drabenia.android.portalmini.components.webview.WebViewQueue
import com.drabenia.android.portalmini.components.webview.portal.PortalWebChromeClient
import com.drabenia.android.portalmini.databinding.ActivityPortalBinding
import com.drabenia.android.portalmini.domain.usecase.BrowserSettingUseCase
import com.drabenia.android.portalmini.domain.usecase.NotificationUseCase
import com.drabenia.android.portalmini.domain.usecase.UserUseCase
import com.drabenia.android.portalmini.presentation.viewmodel.PortalViewModel
import org.koin.android.ext.android.inject

/**
 * Main screen: the portal home in a web view under the address bar, the prompts the service info
 * asks for, and the exit on a second back press. Pages other than the home open in the browser
 * tabs (BrowserActivity); the tab count in the address bar opens the tab list.
 */
class Portal : NateBaseActivity(), PortalWebViewController.PortalWebCallback {

    private val viewModel: PortalViewModel by lazy { PortalViewModelLazy(this, null, null).invoke() as PortalViewModel }
    private val userUseCase: UserUseCase by lazy { PortalUserUseCaseLazy(this, null, null).invoke() as UserUseCase }
    private val browserSettingUseCase: BrowserSettingUseCase by lazy {
        PortalBrowserSettingUseCaseLazy(this, null, null).invoke() as BrowserSettingUseCase
    }
    private val authManager: AuthManager by inject()
    private val userSettings: UserSettings by inject()
    private val notificationUseCase: NotificationUseCase by inject()

    lateinit var binding: ActivityPortalBinding
    private lateinit var webViewController: PortalWebViewController
    private lateinit var backExitHandler: BackExitHandler
    private var endingAdDialog: EndingAdDialog? = null

    /** After a login started for a page, the view model reloads the user and hands the page on. */
    private val appLoginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) viewModel.loadUserInfo(viewModel.getPendingUrl())
        }

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!webViewController.goBack()) showExitPrompt()
        }
    }

    /** Pop-up windows follow the browser's pop-up setting, as in the browser tabs. */
    private val popupCallback = object : BaseWebChromeClient.PopupCallback {
        override fun onPopupResult(isBlocked: Boolean) {
            browserSettingUseCase.setPopupBlocked(isBlocked)
        }

        override fun shouldBlockWindow(isBlocked: Boolean): Boolean {
            return if (isBlocked) false else browserSettingUseCase.shouldBlock()
        }
    }

    private val jsAlertCallback = object : PortalWebChromeClient.JsAlertCallback {
        override fun jsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            AlertDialog.Builder(this@Portal)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { _, _ -> result.confirm() }
                .setOnCancelListener { result.cancel() }
                .show()
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_portal)
        binding.lifecycleOwner = this
        binding.setMainViewModel(viewModel)
        binding.setPortalViewModel(binding.addressBar.viewModel)
        binding.executePendingBindings()

        backExitHandler = BackExitHandler(this, userUseCase)
        webViewController = PortalWebViewController(
            this, binding.webview, this, popupCallback, jsAlertCallback, PortalPermissionRequestCallback()
        )
        binding.swipeContainer.setOnRefreshListener { webViewController.reloadPage() }
        viewModel.floatScrollClick.observe(this) { webViewController.scrollToTop() }
        viewModel.floatingBackClick.observe(this) { openTabs() }
        onBackPressedDispatcher.addCallback(this, backCallback)

        observeAddressBar()
        observeServiceInfo()
        viewModel.loadLaunchUrl()
        if (savedInstanceState == null) handleIntent(intent)

        if (savedInstanceState == null && !IntroActivity.isShown(this)) startActivity(Intent(this, IntroActivity::class.java))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        webViewController.onResume()
        binding.floatingBack.visibility = if (WebViewQueue.size() > 0) View.VISIBLE else View.GONE
    }

    override fun onPause() {
        webViewController.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        endingAdDialog?.dismiss()
        webViewController.destroy()
        super.onDestroy()
    }

    /**
     * A launch from the splash, a widget, a shortcut, a link or another screen: the action names
     * what to do, otherwise the data or the "gourl" extra holds a page to open.
     */
    private fun handleIntent(intent: Intent?) {
        intent ?: return
        when (intent.action) {
            IntentActions.SEARCH_TO_PORTAL -> {
                val url = UrlUtil.getSearchUrlFromIntent(intent)
                if (url.isNotEmpty()) openBrowser(url, intent.getBooleanExtra("newtab", false))
            }
            IntentActions.RENDER_PROCESS_GONE ->
                intent.getStringExtra(IntentActions.PORTAL_TO_BROWSER_URL)?.let { openBrowser(it, false) }
            IntentActions.BROWSER_TO_PORTAL_HOME -> webViewController.scrollToTop()
            IntentActions.BROWSER_TO_PORTAL_HOME_FINISH -> viewModel.loadLaunchUrl()
            else -> openUrl(UrlUtil.getUrlFromIntent(intent))
        }
    }

    /** The home stays in this screen, app links go to their screen, every other page to a tab. */
    fun openUrl(url: String) {
        when {
            url.isEmpty() -> return
            url.startsWith("nate://", ignoreCase = true) -> openAppLink(url)
            UrlUtil.isNateHomeUrl(url) -> webViewController.loadUrl(url)
            else -> openBrowser(url, true)
        }
    }

    /** nate:// links that name one of this app's screens; a page picked in the history opens here. */
    private fun openAppLink(url: String) {
        when (Uri.parse(url).host) {
            "history" -> historyLauncher.launch(Intent(this, HistoryActivity::class.java))
            "favorite" -> startActivity(Intent(this, NewBookMarkActivity::class.java))
            "setting" -> startActivity(Intent(this, SettingActivity::class.java))
            else -> UrlUtil.openUrl(url, this)
        }
    }

    private val historyLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.getStringExtra("url")?.let { openUrl(it) }
        }

    private fun openBrowser(url: String, newWindow: Boolean) {
        Intent(this, BrowserActivity::class.java).apply {
            putExtra(IntentActions.PORTAL_TO_BROWSER_URL, url)
            putExtra(IntentActions.PORTAL_TO_BROWSER_NEW_WINDOW, newWindow)
            putExtra(IntentActions.PORTAL_TO_BROWSER_WEB_QUEUE_SIZE, WebViewQueue.size())
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(this)
        }
    }

    private fun openTabs() {
        Intent(this, BrowserActivity::class.java).apply {
            putExtra(IntentActions.PORTAL_TO_BROWSER_FROM_FLOATING_BACK, true)
            putExtra(IntentActions.PORTAL_TO_BROWSER_SELECT_WINDOW, true)
            putExtra(IntentActions.PORTAL_TO_BROWSER_INDEX, WebViewQueue.indexOfActive())
            startActivity(this)
        }
    }

    private fun observeAddressBar() {
        // The bar's binding raises, per view: reload -> goForward, stop -> goBack,
        // tab count -> reload, address text -> goHome.
        val addressBar = binding.addressBar.viewModel
        addressBar.getForwardEvent().observe(this) { webViewController.reloadPage() }
        addressBar.getBackEvent().observe(this) { webViewController.stopLoading() }
        addressBar.reloadEvent().observe(this) {
            startActivity(Intent(this, MultiBrowserActivity::class.java)
                .putExtra(IntentActions.MULTI_BROWSER_INDEX, WebViewQueue.indexOfActive()))
        }
        // The address box hands back the typed url as the history does: it opens.
        addressBar.getHomeEvent().observe(this) { historyLauncher.launch(Intent(this, AddressBoxActivity::class.java)) }
    }

    /** What the service info asks for: the home page, the login state, notices and prompts. */
    private fun observeServiceInfo() {
        viewModel.getHomeUrlLive().observe(this) { webViewController.loadUrl(it) }
        viewModel.getOpenUrlLive().observe(this) { openUrl(it) }
        viewModel.getIntroEventLive().observe(this) { loadNoticeImage(it) }
        viewModel.noticeEventLiveData().observe(this) { loadNoticeImage(it) }
        viewModel.getUpdateCodeEvent().observe(this) { showUpdate() }
        viewModel.getNewVersionEvent().observe(this) { showUpdate() }
        viewModel.getUrlListLive().observe(this) { packages ->
            val latest = packages.firstOrNull { it.packageName == viewModel.getUxppKey() }?.lastVer ?: ""
            UpdateDialog(this, viewModel, latest).show()
        }
        viewModel.breakingSisaLiveData().observe(this) { info ->
            EventPopupDialog(this, viewModel).apply {
                showPopupInfo(EventPopupInfo(eventName = info.title, imgUrl = info.imgUrl,
                    imgLandscapeUrl = info.imgLandscapeUrl, landingUrl = info.landingUrl))
                show()
            }
        }
        viewModel.endingAdLiveData().observe(this) { endingAdDialog?.showEndingAd(it) }
        // Notifications never answered, incomplete, refused, agreed two years ago, LED and lock
        // screen off: one prompt; the shortcut offer as ShortcutUtil shows it.
        listOf(viewModel.getNotificationUnansweredEvent(), viewModel.notificationIncompleteLiveData(), viewModel.getNotificationRefusedEvent(),
            viewModel.getConsentExpiredEvent(), viewModel.getLedAndLockOffEvent()).forEach { it.observe(this) { showNotificationPrompt() } }
        viewModel.shortcutPromptLiveData().observe(this) { ShortcutUtil.createShortcutDialog(this, viewModel) }
    }

    /**
     * The answer is kept, either way, with its time under each consent time the check reads (the on-deal
     * row's by setSoundEnabled, the event row's here, and the third, which nothing else writes), so the
     * next load's checks go past it; then the event pop-up may follow.
     */
    private fun showNotificationPrompt() {
        val answer = { allow: Boolean ->
            if (allow) NotificationDataManager.enableNotifications(null) else NotificationDataManager.resetNotifications(null, null)
            NotificationDataManager.setSoundEnabled(allow)
            notificationUseCase.setStartTime("${System.currentTimeMillis()}")
            notificationUseCase.setUserId(notificationUseCase.getRingtoneUri())
            userSettings.isTrackingOn = true
            viewModel.showBreakingSisaIfNeeded()
        }
        AlertDialog.Builder(this)
            .setMessage(R.string.portal_notification_prompt)
            .setPositiveButton(R.string.portal_notification_allow) { _, _ -> answer(true) }
            .setNegativeButton(R.string.portal_notification_later) { _, _ -> answer(false) }
            .setCancelable(false)
            .show()
    }

    /** A newer version of this app (code 9009 or the daily version check): offer the store. */
    private fun showUpdate() {
        AlertDialog.Builder(this)
            .setMessage(R.string.portal_update_message)
            .setPositiveButton(R.string.portal_update) { _, _ -> AppUtils.openAppStore() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun loadNoticeImage(notice: NoticeInfo) {
        Glide.with(this).asBitmap().load(notice.imageUrl).into(PortalImageTarget(this, notice))
    }

    fun showImageNoti(notice: NoticeInfo, bitmap: Bitmap) {
        if (!isFinishing) NoticeDialog(this, viewModel, notice, bitmap).show()
    }

    /** Back on the home page: the ending ad the service info asks for, else the double-back exit. */
    private fun showExitPrompt() {
        when (viewModel.endingAdType()) {
            1 -> endingAdDialog = EndingAdDialog(this, viewModel, object : EndingAdDialog.ResultCallback {
                override fun onResult() = backExitHandler.onLoginCheckRequested()
            }).also { it.show() }
            2 -> EndingAdBottomSheetDialog.Builder()
                .setPrimaryAction { backExitHandler.onLoginCheckRequested() }
                .setSecondaryAction()
                .show(supportFragmentManager)
            else -> backExitHandler.onBackPressed()
        }
    }

    fun getPortalViewModelAccessor(): PortalViewModel = viewModel

    fun getAppLoginLauncher(): ActivityResultLauncher<Intent> = appLoginLauncher

    @JvmName("authManager")
    fun getAuthManager(): AuthManager = authManager

    fun runLoginAndOpen(url: String) = openBrowser(url, true)

    // PortalWebViewController.PortalWebCallback

    override fun onProgressChanged(progress: Int) {
        binding.addressBar.viewModel.setProgress(progress)
    }

    override fun onFullscreenChanged(isFullscreen: Boolean) {
        binding.appBar.visibility = if (isFullscreen) View.GONE else View.VISIBLE
    }

    override fun onClose() {
        finish()
    }

    override fun onTitleChanged(title: String) {
    }

    override fun onRefreshStarted() {
        binding.swipeContainer.isRefreshing = true
    }

    override fun onPullRefreshEnabledChanged(enabled: Boolean) {
        binding.swipeContainer.isEnabled = enabled
    }

    override fun onUrlChanged(url: String) {
        binding.addressBar.viewModel.setUrl(url)
    }

    override fun onUrlAccessed(url: String) {
    }

    override fun onPageFinished(success: Boolean) {
        binding.swipeContainer.isRefreshing = false
        binding.addressBar.viewModel.setLoading(false)
    }

    override fun onScrollEnd() {
    }

    override fun onCanGoBackChanged(canGoBack: Boolean) {
        binding.floatScroll.visibility = if (canGoBack) View.VISIBLE else View.GONE
    }

    override fun onReloadRequested() {
        binding.addressBar.viewModel.setLoading(true)
    }

    override fun callbackBrowserActivity(url: String, flag: Boolean, isOnload: Boolean) {
        openBrowser(url, true)
    }

    override fun onLoadError(errorCode: Int) {
        binding.swipeContainer.isRefreshing = false
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        binding.addressBar.viewModel.setLoading(isLoading)
    }

    override fun isNavigationBlocked(): Boolean = false

    override fun onOpenCommand(url: String) = openAppLink(url)
}
