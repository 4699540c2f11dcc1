/*
 * Wraps login, token, cookie and logout operations for one Context, delegating network work to a
 * Connect instance and reading state from AuthPreference. Login status comes from the stored
 * access token pair, which also gates invalidate, syncCookie and isAutoLogin. syncCookie uses the
 * stored cookie expiry time to decide whether to refresh web cookies through appToWeb or report
 * success at once. Besides connect, the only instance state is logoutDialog, which logoutDialog
 * and clearDialog replace and cancel so that at most one confirmation dialog is tracked.
 */
package com.drabenia.auth

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.drabenia.auth.databinding.DialogAuthCustomButtonLayoutBinding
import com.drabenia.auth.external.connect.Connect
import com.drabenia.auth.external.cookie.NateCookieManager
import com.drabenia.auth.external.preference.AuthPreference
import com.drabenia.auth.external.reference.code.ResponseAuthCode
import com.drabenia.auth.external.user.UserData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.text.Regex

class MobileLogin(private val context: Context) {

    private val connect: Connect = Connect(context)

    /**
     * Converts a count of hours to milliseconds as an Int; 12 gives 43,200,000, well inside Int
     * range.
     */
    private val cookieTimeOffset: (Int) -> Int = {
        val hourMConstant = DateUtils.HOUR_IN_MILLIS.toInt() // 시
        hourMConstant * it // 밀리초로 바꾸기
    }

    fun token(): String {
        return AuthPreference.accessToken
    }

    fun tokenSecret(): String {
        return AuthPreference.accessTokenSecret
    }

    // access token, token secret 이 있는지 확인
    fun isLogin(): Boolean {
        val accessToken = AuthPreference.accessToken
        val tokenSecret = AuthPreference.accessTokenSecret

        // Both values must be non-empty, so a token without its secret counts as logged out.
        return accessToken.isNotEmpty() && tokenSecret.isNotEmpty()
    }

    // user data return
    fun userData(): UserData {
        return UserData
    }

    fun reuseToken(encData: String, callback: IResultCallback) {
        connect.reuseToken(encData, callback)
    }

    // token, secret 유효성 검사
    fun invalidate(callback: IResultCallback) {
        // Without a stored token pair no request is made and the callback receives 9002 directly.
        if (isLogin()) {
            tokenUpdate(callback)
        } else {
            callback.onFail(9002)
        }
    }

    // access token, token secret 갱신 요청
    private fun tokenUpdate(callback: IResultCallback) {
        connect.tokenUpdate(callback)
    }

    /**
     * 기존 로그인 여부 확인
     */
    fun isCookieLogin(): Boolean {
        return NateCookieManager(context).getCookie(".portal.example", "SFN").isNotEmpty()
    }

    fun getSfn(): String {
        return NateCookieManager(context).getCookie(".portal.example", "SFN")
    }

    /**
     * Matches either path anywhere in the URL, so any scheme or query string around it does not
     * affect the result.
     */
    fun isLoginUrl(url: String): Boolean {
        return Regex("xo.drabenia.com/mnate/Login.sk").containsMatchIn(url) || Regex("xo.drabenia.com/Login.sk").containsMatchIn(
            url
        )
    }

    fun isLogoutUrl(url: String): Boolean {
        return Regex("xo.drabenia.com/logout.jsp").containsMatchIn(url) || Regex("xo.drabenia.com/rlogout.jsp").containsMatchIn(
            url
        )
    }

    fun isLogoutByUser(url: String): Boolean {
        // The check is case-insensitive, so LogoutType=USER also matches.
        return url.contains("logouttype=user", true)
    }

    fun appToWeb(callback: IResultCallback? = null) {
        connect.appToWeb(callback)
    }

    // 쿠키 만료 시간을 확인해 필요하면 쿠키를 재발급 받음
    fun syncCookie(callback: IResultCallback? = null) {

        // An empty value means no expiry was recorded; that, like a missing login, fails
        // immediately without a network call.
        val tmCookieTime = AuthPreference.cookieExpireTime

        if (tmCookieTime.isEmpty() || !isLogin()) {
            callback?.onFail(ResponseAuthCode.RESPONSE_FAIL_DEFAULT)
            return
        }

        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            // The stored string is read as Seoul time whatever the device zone is, and the
            // comparison uses absolute instants, so the device time zone does not change the
            // outcome.
            sdf.timeZone = TimeZone.getTimeZone("Asia/Seoul") // 시간대 설정
            val date = sdf.parse(tmCookieTime)

            date?.let {
                // The refresh starts 12 hours before the real expiry: with an expiry of 20:00 the
                // threshold becomes 08:00, so at 09:00 appToWeb runs and at 07:00 onSuccess is
                // called.
                it.time -= cookieTimeOffset(12)

                val curDate = Date()
                if (curDate.after(it)) { // 쿠키 갱신
                    appToWeb(callback)
                } else {
                    callback?.onSuccess()
                }

            }
        } catch (e: Exception) {
            // A malformed stored time, or any exception thrown inside the try, reports the default
            // failure code.
            callback?.onFail(ResponseAuthCode.RESPONSE_FAIL_DEFAULT)
        }
    }

    // 자동 로그인 check
    fun isAutoLogin(): Boolean {
        if (!isLogin()) return false

        // Only the exact string "2" counts, and only while logged in; setAutoLogin writes either
        // "2" or "0".
        return "2" == AuthPreference.auto_login
    }

    // 자동로그인 2, 자동로그인 안함 0
    fun setAutoLogin(enable: Boolean) {
        val setting = if (enable) "2" else "0"
        AuthPreference.auto_login = setting
    }

    // cuckoo token cache
    fun setCuckooToken(token: String) {
        // Empty tokens are ignored, so a previously cached value is kept.
        if (token.isNotEmpty()) AuthPreference.cuckooToken = token
    }

    private var logoutDialog: Dialog? = null

    /**
     * Cancels any tracked dialog and drops the reference, so the next logoutDialog call starts
     * from a fresh Dialog.
     */
    private fun clearDialog() {
        logoutDialog?.let {
            logoutDialog?.cancel()
            logoutDialog = null
        }
    }

    private fun setDialogWindow(activity: Activity, dialog: Dialog) {
        dialog.window?.run {
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val layoutParams = attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            attributes = layoutParams
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            statusBarColor = ContextCompat.getColor(activity, R.color.auth_status_bar_color)
            var flags = decorView.systemUiVisibility // 상태바를 아이콘을 어둡게
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            decorView.systemUiVisibility = flags
        }
    }

    // 로그아웃
    fun logout(callback: IResultCallback? = null) {
        connect.logout(callback, "")
    }

    // 로그아웃
    fun logout(callback: IResultCallback? = null, sendingType: String = "") {
        connect.logout(callback, sendingType)
    }

    // 로그아웃 dialog
    fun logoutDialog(
        activity: Activity,
        callback: IResultCallback,
        isDialog: Boolean,
        sendingType: String = ""
    ) {
        // Continues when isDialog is true or a tracked dialog is currently showing; otherwise it
        // returns without logging out.
        if (!isDialog && logoutDialog?.isShowing != true) return

        // Any existing dialog is cancelled before a new one is built, keeping at most one tracked.
        clearDialog()
        // Only this application type gets a confirmation dialog; any other type logs out at once.
        if (AuthPreference.applicationType == AuthPreference.NATE_APPLICATION_TYPE_NATE) {
            logoutDialog = Dialog(activity, R.style.transparent)

            val binding: DialogAuthCustomButtonLayoutBinding = DataBindingUtil.inflate(
                LayoutInflater.from(activity),
                R.layout.dialog_auth_custom_button_layout,
                null,
                false
            )
            binding.message.text = context.resources.getString(R.string.login_logout_confirm)

            // Dismisses the dialog first, then logs out, passing sendingType through.
            binding.confirm.setOnClickListener {
                logoutDialog!!.dismiss()
                connect.logout(callback, sendingType)
            }

            binding.cancel.setOnClickListener {
                logoutDialog!!.dismiss()
            }
            logoutDialog!!.run {
                setContentView(binding.root)
                // The dialog is not cancelable, so a back press or outside touch cannot close it;
                // only the two buttons do.
                setCancelable(false)
                show()
            }
        } else {
            // This branch passes only the callback, so sendingType is not forwarded.
            connect.logout(callback)
        }
    }

    // 초기화
    fun clearUserData() {
        connect.clearUserData()
    }

    fun generateAppToAppInfo() = connect.generateTokenInfo()
}
