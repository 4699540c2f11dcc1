/*
 * Manages the login token in three ways: it packs the current login into an AES-encrypted string,
 * checks the stored access token with the server, and exchanges a packed string for a new access
 * token. Packing and unpacking both derive the AES key from an MD5 of TelephoneInfo's secure info,
 * so reuseToken reads a string from generateTokenInfo only with the same device info. Both network
 * calls run through SingleDisposableWrapper, report through IResultCallback and share one
 * disposable field.
 */
package com.drabenia.auth.external.token

import android.content.Context
import android.text.TextUtils
import app.network.NetworkManager
import com.drabenia.auth.IResultCallback
import com.drabenia.auth.MainAuthClient
import com.drabenia.auth.MobileLogin
import com.drabenia.auth.data.repository.AuthRepository
import com.drabenia.auth.data.source.remote.AuthRemoteDataSource
import com.drabenia.auth.data.source.remote.IAuthApi
import com.drabenia.auth.domain.model.LoginEntity
import com.drabenia.auth.domain.model.TokenEntity
import com.drabenia.auth.domain.model.transformer
import com.drabenia.auth.domain.usecase.AuthUseCase
import com.drabenia.auth.domain.wrapper.SingleDisposableWrapper
import com.drabenia.auth.external.preference.AuthPreference
import com.drabenia.auth.external.reference.code.ResponseAuthCode
import com.drabenia.auth.external.rsa.RSAUpdater
import com.drabenia.auth.external.user.UserData
import com.drabenia.auth.external.util.SecureUtil
import com.drabenia.auth.external.util.TelephoneInfo
import io.reactivex.disposables.Disposable
import network.NetworkUtil
import java.text.SimpleDateFormat
import java.util.Date

internal class TokenUpdater(private val context: Context) {

    private var disposable: Disposable? = null
    private val networkBuilder: NetworkManager by lazy { MainAuthClient.netWorkBuilder() }
    private val authApi: IAuthApi = networkBuilder.createService(IAuthApi::class.java)
    private val authRepository: AuthRepository = AuthRepository(AuthRemoteDataSource(authApi))
    private val authUseCase: AuthUseCase = AuthUseCase(authRepository)

    /**
     * Returns an empty string when nobody is logged in or when encryption yields null, so callers
     * test for emptiness rather than null.
     */
    fun generateTokenInfo(): String {
        val login = MobileLogin(context)
        if (!login.isLogin()) {
            return ""
        }
        val userData = login.userData()
        val autologin = if (login.isAutoLogin()) "2" else "0"
        // Six fields are joined with the |^| separator: user type, login id, user name, the
        // auto-login flag (2 when on, otherwise 0), the token and the consumer key.
        val source = "${userData.loginUerType()}|^|${userData.loginId()}|^|${userData.userName()}|^|$autologin|^|${login.token()}|^|${MainAuthClient.CONSUMER_KEY}"
        val tokenData = TokenDataModel(source).transformer()

        val enData = SecureUtil.enctyptByMD5(TelephoneInfo().getSecureInfo(context))
        val encryptToken = SecureUtil.encryptByAES(enData.toByteArray(), tokenData.source)
        return encryptToken ?: ""
    }

    fun invalidateToken(callback: IResultCallback? = null) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback?.onFail(ResponseAuthCode.RESPONSE_FAIL_NETWORK)
            return
        }
        // Token and secret are both sent as parameters, so if either is missing the call fails
        // with 9002 before any request is made.
        if (TextUtils.isEmpty(AuthPreference.accessToken) || TextUtils.isEmpty(AuthPreference.accessTokenSecret)) {
            callback?.onFail(9002)
            return
        }

        val param = HashMap<String, String>().apply {
            this["token"] = AuthPreference.accessToken
            this["token_secret"] = AuthPreference.accessTokenSecret
        }

        disposable = SingleDisposableWrapper<TokenEntity>().execute({
            val tokenSource = AuthPreference.tokenSource
            // An empty stored source leaves the user data unchanged, and success is still
            // reported.
            if (tokenSource.isNotEmpty()) {
                UserData.setUserData(LoginEntity(tokenSource).transformer())
            }
            callback?.onSuccess()
        }, { t, i ->
            t.printStackTrace()
            callback?.onFail(i.toInt())
        }, {
            disposable?.dispose()
        }, {
            authUseCase.requestInvalidateToken("/XAuth/ChkAccessToken/V1a", param)
        })
    }

    fun reuseToken(encData: String, callback: IResultCallback) {
        if (encData.isEmpty()) {
            callback.onFail(9002)
            return
        }

        val secureInfo = SecureUtil.enctyptByMD5(TelephoneInfo().getSecureInfo(context))
        val sdf = SimpleDateFormat(("yyyyMMdd:HHmmss"))
        // This timestamp, at one-second resolution, goes into both the token value and the key
        // value, so requests made in different seconds send different values.
        val autoRandom = sdf.format(Date(System.currentTimeMillis()))
        // A null decryption result is treated as empty and fails with 9002.
        val decrypted = SecureUtil.decryptByAES(secureInfo.toByteArray(), encData) ?: ""
        if (decrypted.isEmpty()) {
            callback.onFail(9002)
            return
        }
        val tokenInfo = TokenDataModel(decrypted).transformer()
        if (!tokenInfo.invalidate()) {
            callback.onFail(9002)
            return
        }

        val encryptedTokenValue = SecureUtil.encryptByAES(
            secureInfo.toByteArray(),
            "${tokenInfo.token}|^|${tokenInfo.consumerKey}|^|$autoRandom"
        )
        if (TextUtils.isEmpty(encryptedTokenValue)) {
            callback.onFail(9002)
            return
        }

        val rsaKey = AuthPreference.commonKey
        // Without the cached common key the key value cannot be built, so this call starts an
        // RSAUpdater request and fails this attempt.
        if (rsaKey.isEmpty()) {
            RSAUpdater(context).requestRSA()
            callback.onFail(9002)
            return
        }

        val encryptedKeyValue = SecureUtil.enctyptByRSA(rsaKey, "$secureInfo|^|$autoRandom")

        val param = HashMap<String, String>().apply {
            this["x_auth_tp"] = tokenInfo.userType
            this["CUST_NM"] = tokenInfo.userName
            this["x_auth_exp_code"] = tokenInfo.autoLogin
            // This value is non-null here, because a null or empty result returned earlier.
            this["TV"] = encryptedTokenValue!!
            this["KV"] = encryptedKeyValue
        }

        // The new token, secret and source replace the stored ones. The decrypted auto-login flag
        // and user id become the stored auto-login, latest login id and current login id before
        // the callback runs.
        disposable = SingleDisposableWrapper<LoginEntity>().execute({
            with(AuthPreference) {
                this.tokenSource = it.source
                this.accessToken = it.accessToken
                this.accessTokenSecret = it.accessTokenSecret
                this.auto_login = tokenInfo.autoLogin
                this.latest_login_id = tokenInfo.userID
                this.login_id = tokenInfo.userID
                callback.onSuccess()
            }
        }, { t, i ->
            t.printStackTrace()
            callback.onFail(i.toInt())
        }, {
            disposable?.dispose()
        }, {
            authUseCase.requestReuseToken("/XAuth/ReproduceAccessToken/V1", param)
        })
    }
}
