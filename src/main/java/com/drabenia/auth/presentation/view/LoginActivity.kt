/*
 * Drives the login screen by binding a LoginViewModel and a CaptchaViewModel to the layout and
 * reacting to their LiveData. The loading value toggles a dialog. An error code picks a message
 * and then shows an inline error, a captcha, or a confirm dialog that leads to a web page. The
 * complete and withAppToWeb values both lead to onLoggedIn. onLoggedIn either shows the
 * dormant-account dialog, whose callback is given this activity, or finishes at once through
 * loginComplete. Each dialog and the captcha audio player is held in a field so onDestroy can
 * close them.
 */
package com.drabenia.auth.presentation.view

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.drabenia.auth.IResultCallback
import com.drabenia.auth.MobileLogin
import com.drabenia.auth.R
import com.drabenia.auth.databinding.ActivityAuthLoginBinding
import com.drabenia.auth.databinding.DialogAuthCustomSingleButtonLayoutBinding
import com.drabenia.auth.external.preference.AuthPreference
import com.drabenia.auth.external.reference.code.ResponseAuthCode
import com.drabenia.auth.external.reference.code.ResponseAuthCode.*
import com.drabenia.auth.external.user.UserData
import com.drabenia.auth.internal.factory.NavigatorViewModelFactory
import com.drabenia.auth.internal.navigator.ILoginActivityNavigator
import com.drabenia.auth.presentation.viewmodel.CaptchaViewModel
import com.drabenia.auth.presentation.viewmodel.LoginViewModel

/**
 * ID/password login. Ends with RESULT_OK and "response_data" 304 once logged in (the
 * "redirect_url" extra it was started with is handed back, empty when none), or 305 with "url" when the server
 * sends the user to a page (an account that must be checked on the web) or a help page reached
 * the home page. Back ends it with RESULT_CANCELED.
 */
class LoginActivity : AuthBaseActivity(), ILoginActivityNavigator {

    private lateinit var binding: ActivityAuthLoginBinding
    /**
     * Lazy, so neither view model exists before onCreate first reads it. The login one goes
     * through the factory, which is handed this activity; the captcha one uses the default
     * provider.
     */
    private val factory: NavigatorViewModelFactory by lazy { NavigatorViewModelFactory(this) }
    private val viewModel: LoginViewModel by lazy {
        ViewModelProvider(this, factory).get(LoginViewModel::class.java)
    }
    private val captchaViewModel: CaptchaViewModel by lazy {
        ViewModelProvider(this).get(CaptchaViewModel::class.java)
    }
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(this) }
    /**
     * Held so a new message dialog can replace the old one and onDestroy can dismiss whatever is
     * left.
     */
    private var messageDialog: Dialog? = null
    private var dormantDialog: AuthDormantDialog? = null
    /**
     * At most one player lives at a time; releasePlayer frees it before each captcha mode change
     * and on destroy.
     */
    private var captchaPlayer: MediaPlayer? = null

    // 302: the help page asked for a login, so this screen stays; 303: it reached the home page
    private val browserLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK &&
            result.data?.getIntExtra(RESPONSE_DATA, -1) == RESPONSE_BROWSER_HOME
        ) {
            // Any other outcome, including a cancel or a missing extra (read as -1), leaves the
            // login screen open.
            finishWithUrl(HOME_URL)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_auth_login)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.captchaViewModel = captchaViewModel
        // The captcha sub-layout has its own binding variable, so it is given the view model
        // separately.
        binding.viewCaptcha.viewModel = captchaViewModel

        // The web pages of the portal app need the login as cookies too.
        viewModel.appToWeb = AuthPreference.applicationType == AuthPreference.NATE_APPLICATION_TYPE_NATE
        // Seeds the view model's auto-login value from the checkbox as it stands when the screen
        // is created.
        viewModel._autoLogin.value = binding.loginCheckbox.isChecked

        setObserve()
    }

    private fun setObserve() {
        // Only true acts, so a false starting value delivered to the new observer does nothing.
        viewModel.close.observe(this) {
            if (it == true) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
        viewModel.loading.observe(this) {
            if (it == true) loadingDialog.show() else if (loadingDialog.isShowing) loadingDialog.dismiss()
        }
        viewModel.errorCode.observe(this) { showError(it) }
        viewModel.complete.observe(this) {
            if (it == true) onLoggedIn()
        }
        viewModel.withAppToWeb.observe(this) {
            if (it == true) {
                // A failed cookie sync leaves the app login in place; the web asks again later.
                MobileLogin(this).appToWeb(object : IResultCallback {
                    override fun onSuccess() = onLoggedIn()
                    override fun onFail(code: Int) = onLoggedIn()
                })
            }
        }
        captchaViewModel.mode.observe(this) { showCaptchaMode(it) }
        captchaViewModel.refresh.observe(this) {
            if (it == true) {
                // A refresh reloads with the login view model's current captcha key, the same way
                // showError starts the first captcha.
                captchaViewModel.setCaptchaKey(viewModel.captchaKey)
                captchaViewModel.setResource()
            }
        }
    }

    private fun onLoggedIn() {
        // Closes the loading dialog itself rather than waiting for the loading value to turn
        // false.
        if (loadingDialog.isShowing) loadingDialog.dismiss()
        // Case-insensitive, so a lower-case status also counts as dormant.
        if (UserData.dormant().equals(DORMANT, true)) {
            // Held so onDestroy can cancel it. The dialog's callback is built with this activity,
            // and loginComplete is public, so the dormant path can end the screen from there.
            dormantDialog = AuthDormantDialog(this, LoginCompleteDialogCallback(this)).also { it.show() }
        } else {
            loginComplete()
        }
    }

    fun loginComplete() {
        val data = Intent().putExtra(RESPONSE_DATA, RESPONSE_LOGIN)
        data.putExtra(EXTRA_REDIRECT_URL, intent.getStringExtra(EXTRA_REDIRECT_URL) ?: "")
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun finishWithUrl(url: String) {
        setResult(Activity.RESULT_OK, Intent().putExtra(RESPONSE_DATA, RESPONSE_OPEN_URL).putExtra(EXTRA_URL, url))
        finish()
    }

    private fun showError(code: Int) {
        // Worked out first because both the dialog path and the inline path need the message.
        val message = errorMessage(code)
        val redirect = viewModel.errorRedirectURL
        // A BFA code shows the captcha and then falls through to the inline error, and any
        // redirect URL is ignored. The redirect branch is checked only for other codes.
        if (code == ResponseAuthCode.AUTH_CODE_BFA_USER) {
            binding.loginCaptcha.visibility = View.VISIBLE
            captchaViewModel.setCaptchaKey(viewModel.captchaKey)
            captchaViewModel.setResource()
        } else if (redirect.isNotEmpty()) {
            // The account has to be dealt with on the web: the page opens after the message.
            showMessageDialog(message) { finishWithUrl(redirect) }
            // Skips the inline error and the underline colouring, so the dialog alone reports this
            // case.
            return
        }
        binding.loginError.visibility = View.VISIBLE
        binding.loginErrorMessage.text = message
        // Only ID/password and empty-field codes turn both underlines to the error colour. Every
        // other code resets them; for example, a network failure after a bad-password attempt
        // clears the error colour.
        val inputError = code == ResponseAuthCode.AUTH_CODE_ID_PW || code == ResponseAuthCode.AUTH_CODE_WRONG_PARAM ||
                code == ResponseAuthCode.AUTH_CODE_EMPTY_ID || code == ResponseAuthCode.AUTH_CODE_EMPTY_PW
        val line = ContextCompat.getColor(
            this, if (inputError) R.color.auth_login_error_under_line else R.color.auth_login_under_line
        )
        binding.underlineId.setBackgroundColor(line)
        binding.underlinePw.setBackgroundColor(line)
    }

    private fun showMessageDialog(message: String, onConfirm: () -> Unit) {
        // Any earlier dialog is dismissed first so two never stack.
        messageDialog?.dismiss()
        val dialogBinding = DialogAuthCustomSingleButtonLayoutBinding.inflate(LayoutInflater.from(this))
        dialogBinding.message.text = message
        messageDialog = Dialog(this, R.style.transparent).apply {
            setContentView(dialogBinding.root)
            // Not cancelable, so back or an outside tap can't skip onConfirm; the button is the
            // only way out.
            setCancelable(false)
            dialogBinding.confirm.setOnClickListener {
                // Dismissed before onConfirm, so the dialog is gone before finishWithUrl finishes
                // the activity.
                dismiss()
                onConfirm()
            }
            show()
        }
    }

    private fun showCaptchaMode(mode: Int?) {
        val captcha = binding.viewCaptcha
        // A null mode counts as image mode.
        val voice = mode == CaptchaViewModel.LAYOUT_MODE_VOICE
        captcha.captchaImageLayout.visibility = if (voice) View.GONE else View.VISIBLE
        captcha.captchaVoiceLayout.visibility = if (voice) View.VISIBLE else View.GONE
        // Any playing audio is released on every mode change, including a switch back to image.
        releasePlayer()
        if (voice) {
            // With no audio path, voice mode shows the voice layout but plays nothing.
            if (captchaViewModel.updatedAudioPath.isNotEmpty()) {
                captchaPlayer = MediaPlayer().apply {
                    setDataSource(captchaViewModel.updatedAudioPath)
                    // Playback starts only after the asynchronous prepare completes, so preparing
                    // doesn't block the main thread.
                    setOnPreparedListener { it.start() }
                    prepareAsync()
                }
            }
        } else if (captchaViewModel.updatedImagePath.isNotEmpty()) {
            // An empty image path leaves whatever image is already shown.
            Glide.with(this).load(captchaViewModel.updatedImagePath).into(captcha.captchaImage)
        }
    }

    private fun releasePlayer() {
        captchaPlayer?.release()
        captchaPlayer = null
    }

    /**
     * Any code not listed here falls to the generic server-failure message.
     */
    private fun errorMessage(code: Int): String = when (code) {
        AUTH_CODE_EMPTY_ID -> AUTH_MSG_EMPTY_ID
        AUTH_CODE_EMPTY_PW -> AUTH_MSG_EMPTY_PW
        AUTH_CODE_SPECIAL_CHAR_ID -> AUTH_MSG_SPECIAL_CHAR_ID
        RESPONSE_FAIL_NETWORK -> AUTH_MSG_NETWORK_FAIL
        RESPONSE_FAIL_NETWORK_ROAMING -> AUTH_MSG_NETWORK_FAIL_ROAMING
        RESPONSE_FAIL_SSL_EXCEPTION -> AUTH_MSG_SSLEXCEPTION
        RESPONSE_FAIL_INVALID_TOKEN -> AUTH_MSG_INVALID_TOKEN
        AUTH_CODE_INVALID_CONSUMER -> AUTH_MSG_CONSUMER_FAIL
        AUTH_CODE_INVALID_PUBLIC_KEY -> AUTH_MSG_PUBLIC_KEY_FAIL
        AUTH_CODE_ID_PW -> AUTH_MSG_ID_PW_FAIL
        AUTH_CODE_WRONG_PARAM -> AUTH_MSG_WRONG_PARAM_FAIL
        AUTH_CODE_SET_SERVICE_TYPE -> AUTH_MSG_SET_SERVICE_TYPE
        AUTH_CODE_OTP_ID_PWD -> AUTH_MSG_OTP_KEY_ID_PWD_FAIL
        AUTH_CODE_OTP_WRONG_PARAM -> AUTH_MSG_OTP_KEY_WRONG_PARAM_FAIL
        AUTH_CODE_OTP_KEY -> AUTH_MSG_OTP_KEY_FAIL
        AUTH_CODE_OTP_KEY_LIMIT -> AUTH_MSG_OTP_KEY_LIMIT_FAIL
        AUTH_CODE_BFA_USER -> AUTH_MSG_BFA_USER_FAIL_NEW
        AUTH_CODE_ABUSE_USER -> AUTH_MSG_ABUSE_USER_FAIL
        AUTH_CODE_WAIT_USER -> AUTH_MSG_WAIT_USER_FAIL
        AUTH_CODE_STOP_USER -> AUTH_MSG_STOP_USER_FAIL
        AUTH_CODE_SKP_EMAIL_NOT_AUTH -> AUTH_MSG_EMAIL_NOT_AUTH_FAIL
        AUTH_CODE_SKP_SERVICE_NOT_AGREE -> AUTH_MSG_SERVICE_NOT_AGREE_FAIL
        AUTH_CODE_SSO_NATECYWORLD -> AUTH_MSG_SSO_NATECYWORLD_SERVICE
        AUTH_CODE_SSO_NATE_ONLY -> AUTH_MSG_SSO_NATE_ONLY_SERVICE
        AUTH_CODE_SSO_CYWORLD_ONLY -> AUTH_MSG_SSO_CYWORLD_ONLY_SERVICE
        AUTH_CODE_SSO_NATE_UNITED_ONLY -> AUTH_MSG_AGREE_NATE_SERVICE
        AUTH_CODE_SSO_CYWORLD_UNITED_ONLY -> AUTH_MSG_AGREE_CYWORLD_SERVICE
        else -> AUTH_MSG_SERVER_FAIL
    }

    override fun callBrowserActivity(url: String) {
        // Started for a result so browserLauncher can learn whether the page reached the home
        // page.
        browserLauncher.launch(Intent(this, AuthBrowserActivity::class.java).putExtra(EXTRA_URL, url))
    }

    override fun callExternalBrowserActivity(url: String) {
        try {
            // When no app can view the URL, the request is dropped without notice.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (ignore: ActivityNotFoundException) {
        }
    }

    override fun onDestroy() {
        // Frees the player and closes each dialog before the window goes, so none outlives the
        // activity; the dormant dialog is cancelled rather than dismissed.
        releasePlayer()
        messageDialog?.dismiss()
        dormantDialog?.cancel()
        if (loadingDialog.isShowing) loadingDialog.dismiss()
        super.onDestroy()
    }

    companion object {
        const val RESPONSE_DATA = "response_data"
        const val EXTRA_REDIRECT_URL = "redirect_url"
        const val EXTRA_URL = "url"
        /**
         * Values of response_data: 304 ends a login, and 305 asks the caller to open the url
         * extra.
         */
        const val RESPONSE_LOGIN = 304
        const val RESPONSE_OPEN_URL = 305
        /**
         * The code the auth browser returns when it reached the home page.
         */
        private const val RESPONSE_BROWSER_HOME = 303
        private const val HOME_URL = "https://m.portal.example/"
        // USER_STAT of a dormant account in the login answer
        private const val DORMANT = "Y"
    }
}
