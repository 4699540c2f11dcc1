/*
 * Settings screen activity that binds a data-bound layout to SettingsViewModel, shows its LiveData
 * values in switches and labels, and turns its one-shot events into launches of sub-screens.
 * onCreate assigns the binding first and then wires listeners and observers. onResume re-reads the
 * system notification permission and the stored switch states, so changes made in other screens or
 * in system settings appear on return. Many notification actions are gated on
 * NotificationManagerCompat permission; when it is off, a reused snackbar points to the system
 * notification settings instead. Four result launchers refresh view-model state, or undo a switch,
 * after a sub-screen closes.
 */
package com.drabenia.android.portalmini.presentation.view

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.common.utils.AppUtils
import com.drabenia.android.portalmini.common.utils.UrlUtil
import com.drabenia.android.portalmini.components.notify.NotificationDataManager
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.components.webview.setting.NateBrowserSetting
import com.drabenia.android.portalmini.databinding.ConfirmDialogBinding2
import com.drabenia.android.portalmini.databinding.SettingBinding
import com.drabenia.android.portalmini.presentation.viewmodel.SettingsViewModel
import com.drabenia.auth.MobileLogin
import com.drabenia.auth.presentation.view.LoginActivity
import app.dialog.PermissionGuideDialog
import eventbus.Subscribe
import java.text.SimpleDateFormat
import java.util.Date
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 설정 메뉴로 진입시 일반~기타까지 보여주는 화면이다.
 * 로그인 상태라면 계정정보 및 메일 알림 정보도 나온다.
 */
class SettingActivity : NateBaseActivity() {

    /**
     * Assigned in onCreate before anything else runs; every listener, observer and helper here
     * reads it, so none of them may be called earlier.
     */
    private lateinit var binding: SettingBinding
    /**
     * Created on first need by showSnackBar and reused, so repeated taps do not stack snackbars;
     * cleared in onDestroy.
     */
    private var snackBar: CustomSnackbar? = null

    /**
     * Appended only to a login id that has no "@", so the account row always shows a full
     * mail-style id.
     */
    val emailDomain = "@mail.example"
    /**
     * Koin-provided view model that outlives configuration changes, which is why onCreate re-reads
     * its notification values only on a fresh start.
     */
    private val viewModel: SettingsViewModel by viewModel()
    /**
     * Shown or hidden together with the quick-search state; see showLoginToast and
     * updateProgressIndicator.
     */
    private val settingNotifier: SettingNotifier by inject()

    /**
     * Created on first use; refreshSwitches queries it on every resume, so it already exists by
     * the time onDestroy dismisses it.
     */
    private val permissionGuideDialog: PermissionGuideDialog by lazy { PermissionGuideDialog(this) }

    /**
     * Receives the result of LoginActivity, launched from passwordEvent. A missing "response_data"
     * extra reads as -1, and any code other than 304 or 305 does nothing.
     */
    private val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                val responseCode = data.getIntExtra("response_data", -1)
                when (responseCode) {
                    // With 304 the view model logs the user out; the screen stays open and the
                    // user observer swaps the account rows for the login button.
                    304 -> {
                        viewModel.logoutUser()
                    }

                    // With 305 this screen closes and Portal is opened with the returned URL;
                    // CLEAR_TOP brings an existing Portal forward instead of stacking a new one.
                    305 -> {
                        val redirectUrl = data.getStringExtra("url")

                        // finish() only schedules the close, so the startActivity below still runs
                        // from this context. If "url" is absent, the screen closes and nothing is
                        // opened.
                        finish()

                        try {
                            val intent = Intent(this@SettingActivity, Portal::class.java)
                            intent.action = Intent.ACTION_VIEW
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                            if (redirectUrl != null) {
                                // A home URL is replaced by UrlUtil.buildRootUrl(), so Portal
                                // opens at its root; any other URL is passed through unchanged.
                                if (UrlUtil.isNateHomeUrl(redirectUrl)) {
                                    intent.data = Uri.parse(UrlUtil.buildRootUrl())
                                } else {
                                    intent.data = Uri.parse(redirectUrl)
                                }
                                startActivity(intent)
                            }
                        } catch (_: Exception) {
                            // Intent 생성 또는 시작 중 오류 발생 시 무시
                        }
                    }
                }
            }
        }
    }

    /**
     * Only RESULT_OK re-reads the push flag, and that flag drives the etiquette mode on/off label.
     */
    private val etiquetteLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.refreshPushEnabled()
        }
    }

    /**
     * 위치서비스 ON 액티비티
     */
    private val geolocationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            // The geolocation flow did not return OK, so the switch the user just turned on is
            // turned back off. Setting isChecked in code does not fire the click listener, so
            // setAutoLoginOn is not called here.
            binding.settingBrowserEnableGeolocationSwitch.isChecked = false
        }
    }

    /**
     * 다크모드 설정 ON 액티비티
     */
    private val darkModeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // After the dark-mode screen returns OK, the theme mode is re-read so the themeMode
            // observer shows the new label.
            viewModel.refreshThemeMode()
        }
    }

    /**
     * These switches react to clicks, not to checked changes, so refreshSwitches can set isChecked
     * without triggering them.
     */
    private fun setupClickListeners() {
        setupCheckboxListener()
        setupGeolocationListener()
    }

    private fun observeViewModel() {
        // Switches between the account rows and the login button; the mail notification rows are
        // shown only for a logged-in user.
        viewModel.user.observe(this) { user ->
            val isLogin = user.isLogin
            if (isLogin) {
                binding.settingLoginAccountLayout.visibility = View.VISIBLE
                binding.settingLoginBtn.visibility = View.GONE
                binding.settingMailNotificationLayout.visibility = View.VISIBLE
                binding.settingMailNotificationDivider.visibility = View.VISIBLE

                // The shown id comes from MobileLogin, not from the observed user object.
                val mobileLogin = MobileLogin(this)
                val userData = mobileLogin.userData()
                val loginId = userData.loginId()

                // Example: "abc" contains no "@", so emailDomain is appended to it; "abc@x" is
                // shown as it is.
                val displayId = if (loginId.indexOf("@") == -1) {
                    "$loginId$emailDomain"
                } else {
                    loginId
                }

                binding.settingLoginInfo.text = displayId
            } else {
                binding.settingLoginAccountLayout.visibility = View.GONE
                binding.settingLoginBtn.visibility = View.VISIBLE
                binding.settingMailNotificationLayout.visibility = View.GONE
                binding.settingMailNotificationDivider.visibility = View.GONE
            }
        }

        viewModel.versionCheckResult.observe(this) { versionInfo ->
            binding.settingInfoVersionNumber.text = versionInfo.versionNumber
            binding.settingInfoVersionDetail.text = versionInfo.versionDetail
        }

        viewModel.pushEnabled.observe(this) { enabled ->
            if (enabled) {
                binding.settingEtiquetteModeText.text = getString(R.string.etiquette_mode_on)
            } else {
                binding.settingEtiquetteModeText.text = getString(R.string.etiquette_mode_off)
            }
        }

        viewModel.alarmEnabled.observe(this) { alarm ->
            binding.settingToonNBookNotificationSwitch.isChecked = alarm
        }

        // Each emission also recomputes the marketing agreement-date text and sends click stat
        // "SET63", including the first delivery of the current value when observation starts.
        viewModel.vibrateEnabled.observe(this) { vibrate ->
            binding.settingOnDealNotificationSwitch.isChecked = vibrate
            updateMarketingDateText() // 마케팅/광고성정보 알림 수신 동의일자 설정
            StatUtil.sendClickStat(this@SettingActivity, "SET63")
        }

        viewModel.previewEnabled.observe(this) { preview ->
            binding.settingServiceNotificationSwitch.isChecked = preview
        }

        // The switch is set before updateSyncDateText runs, because that method reads the switch
        // to decide what to show.
        viewModel.notificationEnabled.observe(this) { notification ->
            binding.settingEventNotificationSwitch.isChecked = notification!!
            updateSyncDateText() // 이벤트 알림 수신 동의일자 설정
        }

        // Each emission sets the quick-search switch, shows or hides the notifier with a toast
        // through showLoginToast, and sends "SET52".
        viewModel.lockState.observe(this) { lockState ->
            binding.settingBrowserEnableQuickSearchSwitch.isChecked = lockState!!
            showLoginToast(lockState)
            StatUtil.sendClickStat(this@SettingActivity, "SET52")
        }

        // Acts only while notifications are allowed; otherwise the event is dropped without
        // feedback. It stores the current epoch milliseconds as a string through setSyncTime,
        // shows the same instant in the notice dialog, then refreshes the event date label.
        viewModel.customDialogEvent.observe(this) {

            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                val currentTimeMillis = System.currentTimeMillis()
                viewModel.setSyncTime(currentTimeMillis.toString())
                // Formats with the default locale and time zone. The parentheses are part of the
                // pattern, so the dialog receives the date already wrapped in them.
                val simpleDateFormat = SimpleDateFormat("(yyyy년 MM월 dd일)")
                val date = Date(currentTimeMillis)
                val formattedDate = simpleDateFormat.format(date)

                showNoticeDialog(formattedDate)
                updateSyncDateText()
            }
        }

        // 다크모드 설정값에 따라 문구를 보여준다
        viewModel.themeMode.observe(this) { themeMode ->
            when (themeMode) {
                // themeMode is an int matched against enum ordinals, so reordering ThemeMode
                // changes which label appears. A value that matches no ordinal leaves the previous
                // text.
                SettingsViewModel.ThemeMode.SYSTEM_DEFAULT.ordinal -> {
                    binding.settingDarkModeText.text = getString(R.string.dark_mode_system_default)
                }

                SettingsViewModel.ThemeMode.LIGHT.ordinal -> {
                    binding.settingDarkModeText.text = getString(R.string.dark_mode_light)
                }

                SettingsViewModel.ThemeMode.DARK.ordinal -> {
                    binding.settingDarkModeText.text = getString(R.string.dark_mode_dark)
                }
            }
            // Runs on every theme emission, after the label is set.
            viewModel.setLoggingEnabled(true)
        }
    }

    /**
     * Wires the default-browser switch to the permission guide dialog.
     */
    private fun setupPushCheckListener() {
        binding.settingBrowserDefaultNateSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            val checked = permissionGuideDialog.isSelfDefaultBrowser()

            // The dialog opens only when the switch disagrees with the actual default-browser
            // state, and it receives the requested state. refreshSwitches sets the switch to
            // exactly that state, so the refresh fires this listener without opening the dialog.
            if (checked != binding.settingBrowserDefaultNateSwitch.isChecked) {
                permissionGuideDialog.showForBrowserChoice(binding.settingBrowserDefaultNateSwitch.isChecked)
            }
        }
    }


    /**
     * 최근 추가된 기능의 NEW 아이콘을 만료일까지만 표시함.
     */
    private fun checkDateExpiration() {
        // Fixed-width year, month and day digits, most significant first, compare as longs in
        // calendar order; the NEW icon stays visible up to and including the expiry day.
        val sdf = SimpleDateFormat("yyyyMMdd")
        val currentDate = sdf.format(Date(System.currentTimeMillis()))
        val resultDate = currentDate.toLong()
        val expirationDate = "20220630".toLong()

        if (expirationDate >= resultDate) {
            binding.newIcon.visibility = View.VISIBLE
        } else {
            binding.newIcon.visibility = View.GONE
        }

    }

    /**
     * 알림수신 설정확인 및 일부 상태값 별 UI값 변경
     */
    private fun refreshState() {
        // Called from onResume, so colors follow permission changes made in the system settings
        // while the screen was away.
        updateColors()
    }

    private fun updateColors() {
        // With permission, the rows get enabled colors and switch drawables, the guide layout
        // hides, and the notifier is reconsidered. Without it, the same views get disabled colors
        // and the guide appears. Both branches must touch the same views, or a view would keep the
        // other state's look after the permission changes.
        val hasPermission = NotificationManagerCompat.from(this).areNotificationsEnabled()

        if (hasPermission) {
            binding.settingNotificationMessageAlarmGuideLayout.visibility = View.GONE
            binding.settingNewsNotification.setTextColor(
                ContextCompat.getColor(
                    this, R.color.text_enabled
                )
            )
            binding.settingPannNotification.setTextColor(
                ContextCompat.getColor(
                    this, R.color.text_enabled
                )
            )
            binding.settingNateTvNotification.setTextColor(
                ContextCompat.getColor(
                    this, R.color.text_enabled
                )
            )
            binding.settingFortuneNotification.setTextColor(
                ContextCompat.getColor(
                    this, R.color.text_enabled
                )
            )
            binding.settingToonNBookNotification.setTextColor(
                ContextCompat.getColor(
                    this, R.color.text_enabled
                )
            )
            binding.settingMailNotification.setTextColor(
                ContextCompat.getColor(
                    this, R.color.text_enabled
                )
            )
            binding.settingOnDealNotification.setTextColor(
                ContextCompat.getColor(
                    this, R.color.text_enabled
                )
            )
            binding.settingServiceNotification.setTextColor(
                ContextCompat.getColor(
                    this, R.color.text_enabled
                )
            )
            binding.settingEtiquetteText.setTextColor(
                ContextCompat.getColor(
                    this, R.color.text_enabled
                )
            )
            // When enabled, only the etiquette mode label uses its own color; when disabled, it
            // shares text_disabled with the other rows.
            binding.settingEtiquetteModeText.setTextColor(
                ContextCompat.getColor(
                    this, R.color.etiquette_mode_text
                )
            )

            binding.settingToonNBookNotificationSwitch.setButtonDrawable(R.drawable.switch_enabled)
            binding.settingOnDealNotificationSwitch.setButtonDrawable(R.drawable.switch_enabled)
            binding.settingServiceNotificationSwitch.setButtonDrawable(R.drawable.switch_enabled)
            binding.settingEventNotificationSwitch.setButtonDrawable(R.drawable.switch_enabled)
            binding.settingEventNotification.setTextColor(
                ContextCompat.getColor(
                    this, R.color.text_enabled
                )
            )
            binding.settingBrowserEnableQuickSearchSwitch.setButtonDrawable(R.drawable.switch_enabled)
            binding.settingBrowserEnableQuickSearch.setTextColor(
                ContextCompat.getColor(
                    this, R.color.text_enabled
                )
            )

            // Only in the permitted branch, so the notifier is never shown while notifications are
            // blocked.
            updateProgressIndicator()

        } else {
            binding.settingNotificationMessageAlarmGuideLayout.visibility = View.VISIBLE
            binding.settingNewsNotification.setTextColor(
                ContextCompat.getColor(
                    this, R.color.text_disabled
                )
            )
            binding.settingPannNotification.setTextColor(
                ContextCompat.getColor(
                    this, R.color.text_disabled
                )
            )
            binding.settingNateTvNotification.setTextColor(
                ContextCompat.getColor(
                    this, R.color.text_disabled
                )
            )
            binding.settingFortuneNotification.setTextColor(
                ContextCompat.getColor(
                    this, R.color.text_disabled
                )
            )
            binding.settingToonNBookNotification.setTextColor(
                ContextCompat.getColor(
                    this, R.color.text_disabled
                )
            )
            binding.settingMailNotification.setTextColor(
                ContextCompat.getColor(
                    this, R.color.text_disabled
                )
            )
            binding.settingOnDealNotification.setTextColor(
                ContextCompat.getColor(
                    this, R.color.text_disabled
                )
            )
            binding.settingServiceNotification.setTextColor(
                ContextCompat.getColor(
                    this, R.color.text_disabled
                )
            )
            binding.settingEtiquetteText.setTextColor(
                ContextCompat.getColor(
                    this, R.color.text_disabled
                )
            )
            binding.settingEtiquetteModeText.setTextColor(
                ContextCompat.getColor(
                    this, R.color.text_disabled
                )
            )


            binding.settingToonNBookNotificationSwitch.setButtonDrawable(R.drawable.switch_disabled)
            binding.settingOnDealNotificationSwitch.setButtonDrawable(R.drawable.switch_disabled)
            binding.settingServiceNotificationSwitch.setButtonDrawable(R.drawable.switch_disabled)
            binding.settingEventNotificationSwitch.setButtonDrawable(R.drawable.switch_disabled)
            binding.settingEventNotification.setTextColor(
                ContextCompat.getColor(
                    this, R.color.text_disabled
                )
            )
            binding.settingBrowserEnableQuickSearchSwitch.setButtonDrawable(R.drawable.switch_disabled)
            binding.settingBrowserEnableQuickSearch.setTextColor(
                ContextCompat.getColor(
                    this, R.color.text_disabled
                )
            )

        }
    }

    /**
     * The click fires after the switch has toggled, so isChecked is already the new state. That
     * value is saved through setPasswordLockSetting and confirmed with an on or off toast.
     */
    private fun setupCheckboxListener() {
        binding.settingBrowserBlockPopupSwitch.setOnClickListener {
            val checked = binding.settingBrowserBlockPopupSwitch.isChecked
            viewModel.setPasswordLockSetting(checked)

            if (checked) {
                Toast.makeText(
                    this@SettingActivity, getString(R.string.block_popup_on), Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(
                    this@SettingActivity, getString(R.string.block_popup_off), Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Handles the launching intent's "urlPath" extra once, at the end of onCreate. Only "/fortune"
     * is acted on: it opens the item screen with type 3 when permitted, otherwise it shows the
     * snackbar. A missing extra becomes "" and is ignored.
     */
    private fun handleUrlPath() {
        val urlPath = intent?.getStringExtra("urlPath") ?: ""
        if (urlPath == "/fortune") {
            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                intent = Intent(this, NotificationSettingItemActivity::class.java)
                intent.putExtra("type", 3)
                startActivity(intent)
            } else {
                showSnackBar()
            }
        }
    }

    private fun setupGeolocationListener() {
        binding.settingBrowserEnableGeolocationSwitch.setOnClickListener {
            val enableGeolocation = binding.settingBrowserEnableGeolocationSwitch.isChecked

            // Turning the switch on while location is unavailable routes to
            // SettingGeolocationActivity and saves nothing yet. Turning it off, or turning it on
            // while location is available, saves the value through setAutoLoginOn.
            if (enableGeolocation
                && !NateBrowserSetting.isLocationAvailable(this@SettingActivity)
            ) {
                val intent = Intent(this@SettingActivity, SettingGeolocationActivity::class.java)
                geolocationLauncher.launch(intent)
            } else {
                viewModel.setAutoLoginOn(enableGeolocation)
            }
        }
    }

    /**
     * 알림이 꺼져 있을 때 알림 설정으로 이동하는 스낵바를 보여준다.
     */
    private fun showSnackBar() {
        // A single instance anchored to snackBarLayout, kept for the life of the activity.
        if (this.snackBar == null) {
            this.snackBar = CustomSnackbar(binding.snackBarLayout)
        }

        val snackBar = this.snackBar

        // The comparison is false both when the snackbar is already visible and when it is null,
        // so taps while it is up do nothing.
        if (snackBar?.isShown() == false) {
            snackBar.showStyled(
                5,
                getString(R.string.notification_permission_message),
                getString(R.string.notification_permission_action)
            )

            // The action opens the system notification settings; the listener is set again on each
            // show.
            snackBar.setListener(object : CustomSnackbar.ActionListener {
                override fun onAction() {
                    AppUtils.openNotificationSettings(this@SettingActivity)
                }
            })

            snackBar.show()
        }
    }

    /**
     * 이벤트 알림 수신 동의일자 설정
     */
    private fun updateSyncDateText() {
        // A date is shown only when the event switch is on and viewModel.userId is non-empty. That
        // value is read as epoch milliseconds and formatted as yyyy.MM.dd after the label; every
        // other case shows the label alone.
        if (binding.settingEventNotificationSwitch.isChecked) {
            val time = viewModel.userId
            if (time.isNotEmpty()) {
                val simpleDateFormat = SimpleDateFormat("yyyy.MM.dd")
                val date = Date(time.toLong())
                val formattedDate = simpleDateFormat.format(date)
                binding.settingEventTime.text =
                    "${getString(R.string.agree_date_label)} $formattedDate"
            } else {
                binding.settingEventTime.text = getString(R.string.agree_date_label)
            }
        } else {
            binding.settingEventTime.text = getString(R.string.agree_date_label)
        }
    }

    /**
     * 수신 동의 안내 팝업
     * 확인 버튼을 누르면 팝업이 닫힌다.
     */
    private fun showNoticeDialog(date: String) {
        // The dialog cannot be cancelled, so back presses and outside taps leave it open; only the
        // confirm button closes it.
        val dialog = Dialog(this, R.style.dialog_theme)
        val binding2 = DataBindingUtil.inflate<ConfirmDialogBinding2>(
            LayoutInflater.from(this@SettingActivity), R.layout.dialog_custom_multi_single_button_layout, null, false
        )
        // The message follows the event switch state at the moment the dialog is built.
        binding2.message.text =
            if (binding.settingEventNotificationSwitch.isChecked) getString(R.string.event_agree_message) else getString(
                R.string.event_disagree_message
            )
        binding2.description.text = String.format(getString(R.string.event_agree_date_format), date)

        binding2.confirm.setOnClickListener {
            dialog.dismiss()
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding2.root)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * 마케팅/광고성정보 알림 수신 동의일자 설정
     */
    private fun updateMarketingDateText() {
        // Works like updateSyncDateText but reads viewModel.sessionToken. Without a date it falls
        // back to the on-deal description instead of the bare label.
        if (binding.settingOnDealNotificationSwitch.isChecked) {
            val time = viewModel.sessionToken
            if (time.isNotEmpty()) {
                val simpleDateFormat = SimpleDateFormat("yyyy.MM.dd")
                val date = Date(time.toLong())
                val formattedDate = simpleDateFormat.format(date)
                binding.settingOnDealNotificationDesc.text =
                    "${getString(R.string.agree_date_label)} $formattedDate"
            } else {
                binding.settingOnDealNotificationDesc.text = getString(R.string.on_deal_notification_desc)
            }
        } else {
            binding.settingOnDealNotificationDesc.text = getString(R.string.on_deal_notification_desc)
        }
    }

    private fun updateProgressIndicator() {
        // The notifier is considered only while the lock setting is enabled.
        if (!viewModel.isLockEnabled()) {
            return
        }
        settingNotifier.showIfNeeded()
    }

    /**
     * Called from the lockState observer. True shows the notifier and the "on" toast; false hides
     * it and shows the "off" toast.
     */
    private fun showLoginToast(lockState: Boolean) {
        if (lockState) {
            settingNotifier.showIfNeeded()
            Toast.makeText(this@SettingActivity, R.string.quick_search_on, Toast.LENGTH_SHORT).show()
        } else {
            settingNotifier.hideNotification()
            Toast.makeText(this, R.string.quick_search_off, Toast.LENGTH_SHORT).show()
        }
    }

    fun bindListeners() {
        binding.settingTitleBar.setTitle(getString(R.string.setting_title))

        // Returning true consumes the touch, so the switch cannot toggle while notifications are
        // blocked, and the snackbar appears instead. Returning false lets the normal toggle
        // proceed. The four switches below use the same guard.
        binding.settingToonNBookNotificationSwitch.setOnTouchListener { v, event ->
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                showSnackBar()
                return@setOnTouchListener true
            }
            false
        }

        binding.settingOnDealNotificationSwitch.setOnTouchListener { v, event ->
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                showSnackBar()
                return@setOnTouchListener true
            }
            false
        }

        binding.settingServiceNotificationSwitch.setOnTouchListener { v, event ->
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                showSnackBar()
                return@setOnTouchListener true
            }
            false
        }

        binding.settingEventNotificationSwitch.setOnTouchListener { v, event ->
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                showSnackBar()
                return@setOnTouchListener true
            }
            false
        }

        binding.settingBrowserEnableQuickSearchSwitch.setOnTouchListener { v, event ->
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                showSnackBar()
                return@setOnTouchListener true
            }
            false
        }

        // Events observed here open sub-screens. Those needing notification permission check it
        // when the event fires, not at bind time.
        viewModel.loginEvent.observe(this) {
            intent = Intent(this, SettingLoginInfoActivity::class.java)
            startActivity(intent)
        }

        // Launched through loginLauncher with a "from" extra naming this class, so the 304 and 305
        // handling above applies to its result.
        viewModel.passwordEvent.observe(this) {
            StatUtil.sendClickStat(this@SettingActivity, "SET01")
            intent = Intent(this, LoginActivity::class.java)
            intent.putExtra("from", SettingActivity::class.simpleName)
            loginLauncher.launch(intent)
        }

        viewModel.introEvent.observe(this) {

            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                intent = Intent(this, NotificationSettingEtiquetteActivity::class.java)
                // The result returns to etiquetteLauncher, which refreshes the etiquette label.
                etiquetteLauncher.launch(intent)
            } else {
                showSnackBar()
            }
        }

        // The URL is passed as a string together with "from_my_info" set to true; the stat is sent
        // after the screen starts.
        viewModel.openUrlEvent.observe(this) { url ->
            intent = Intent(this, SettingSubWindowActivity::class.java)
            intent.putExtra("url", url.toString())
            intent.putExtra("from_my_info", true)
            startActivity(intent)
            StatUtil.sendClickStat(this@SettingActivity, "SET62")
        }

        viewModel.contactEvent.observe(this) {
            AppUtils.openNotificationSettings(this)
        }

        // The logout, help, terms and delete events each open NotificationSettingItemActivity and
        // differ only in the "type" extra, 0 to 3; the "/fortune" path also uses 3.
        viewModel.logoutEvent.observe(this) {
            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                intent = Intent(this, NotificationSettingItemActivity::class.java)
                intent.putExtra("type", 0)
                startActivity(intent)
            } else {
                showSnackBar()
            }
        }

        viewModel.helpEvent.observe(this) {
            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                intent = Intent(this, NotificationSettingItemActivity::class.java)
                intent.putExtra("type", 1)
                startActivity(intent)
            } else {
                showSnackBar()
            }
        }

        viewModel.termsEvent.observe(this) {
            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                intent = Intent(this, NotificationSettingItemActivity::class.java)
                intent.putExtra("type", 2)
                startActivity(intent)
            } else {
                showSnackBar()
            }
        }

        viewModel.deleteEvent.observe(this) {
            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                intent = Intent(this, NotificationSettingItemActivity::class.java)
                intent.putExtra("type", 3)
                startActivity(intent)
            } else {
                showSnackBar()
            }
        }

        viewModel.settingsEvent.observe(this) {

            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                intent = Intent(this, NotificationSettingMailActivity::class.java)
                startActivity(intent)
            } else {
                showSnackBar()
            }
        }

        viewModel.policyEvent.observe(this) {
            intent = Intent(this, SettingBrowserDataActivity::class.java)
            startActivity(intent)
        }

        viewModel.licenseEvent.observe(this) {
            intent = Intent(this, SettingAccessibilityActivity::class.java)
            startActivity(intent)
        }

        viewModel.webEvent.observe(this) {
            intent = Intent(this, DarkModeSettingActivity::class.java)
            // The result returns to darkModeLauncher, which re-reads the theme mode.
            darkModeLauncher.launch(intent)
        }

        viewModel.aboutEvent.observe(this) {
            StatUtil.sendClickStat(this@SettingActivity, "SET06")

            intent = Intent(this, SettingAppInfoActivity::class.java)
            startActivity(intent)
        }
    }

    fun updateVisibilityByVersion() {
        // The display section is shown only on API 28 and later, and the theme is read only where
        // that section is visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.settingDisplayLayout.visibility = View.VISIBLE
            viewModel.refreshThemeMode()
        } else {
            binding.settingDisplayLayout.visibility = View.GONE
        }
    }

    /**
     * Event-bus callback. Only what == 1001 is handled: it reloads the profile and calls
     * notifyCurrent with null; other messages are ignored.
     */
    @Subscribe(Message::class)
    fun handleMessage(message: Message) {

        if (message.what == 1001) {
            viewModel.loadUserProfile()
            NotificationDataManager.notifyCurrent(null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first, because every later call reads the lateinit binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting)

        // The lifecycle owner lets LiveData expressions in the layout update; the view model is
        // exposed to the layout.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        // Runs only on first creation; after recreation the retained view model keeps its values,
        // so they are not re-read.
        if (savedInstanceState == null) {
            viewModel.refreshAlarmEnabled()
            viewModel.refreshVibrateEnabled()
            viewModel.refreshPreviewEnabled()
            viewModel.refreshNotificationEnabled()
            viewModel.refreshPushEnabled()
        }

        // Views and listeners are wired before handleUrlPath runs last, so a deep link acts on a
        // fully set-up screen.
        updateVisibilityByVersion()
        setupClickListeners()
        setupPushCheckListener()
        observeViewModel()
        bindListeners()
        checkDateExpiration()
        handleUrlPath()
    }

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy, so its window does not outlive the
        // activity.
        permissionGuideDialog.dismissDialog()
        super.onDestroy()

        StatUtil.sendCommonStat(this)
        // The snackbar reference is dropped, so the destroyed layout is no longer held.
        snackBar = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen. The version and profile loads feed the
        // versionCheckResult and user observers.
        refreshState()
        refreshSwitches()
        viewModel.loadVersionCheck()
        viewModel.loadUserProfile()
    }

    fun refreshSwitches() {
        // The geolocation switch is on only when OS location is available and the stored flag is
        // on.
        binding.settingBrowserEnableGeolocationSwitch.isChecked =
            NateBrowserSetting.isLocationAvailable(this) && viewModel.isAutoLoginOn()
        binding.settingBrowserBlockPopupSwitch.isChecked = viewModel.isAdBlockEnabled()
        binding.settingBrowserEnableQuickSearchSwitch.isChecked = viewModel.isLockEnabled()
        // This fires the default-browser checked listener, but the values match, so no dialog
        // opens.
        binding.settingBrowserDefaultNateSwitch.isChecked = permissionGuideDialog.isSelfDefaultBrowser()
        binding.settingBrowserZoomSwitch.isChecked = viewModel.isPasswordLockOn()
    }

}
