/*
 * Connects the app to the sign-in server for cookie handoff and logout, wipes local account data,
 * and hands token work to TokenUpdater. Each network method checks connectivity, builds parameters
 * from AuthPreference and cookies, then runs one AuthUseCase request through
 * SingleDisposableWrapper. The wrapper's lambdas are, in order: success, error with a code, a
 * disposer, and the request. The api, repository and use case are built once per instance, and the
 * disposable field holds only the latest subscription.
 */
package com.drabenia.auth.external.connect

import android.content.Context
import com.drabenia.auth.IResultCallback
import com.drabenia.auth.MainAuthClient
import com.drabenia.auth.data.repository.AuthRepository
import com.drabenia.auth.data.source.remote.AuthRemoteDataSource
import com.drabenia.auth.data.source.remote.IAuthApi
import com.drabenia.auth.domain.model.AppToWebEntity
import com.drabenia.auth.domain.model.LogoutEntity
import com.drabenia.auth.domain.model.MemberEntity
import com.drabenia.auth.domain.usecase.AuthUseCase
import com.drabenia.auth.domain.wrapper.SingleDisposableWrapper
import com.drabenia.auth.external.cookie.NateCookieManager
import com.drabenia.auth.external.preference.AuthPreference
import com.drabenia.auth.external.reference.code.ResponseAuthCode
import com.drabenia.auth.external.token.TokenUpdater
import com.drabenia.auth.external.user.UserData
import io.reactivex.disposables.Disposable
import network.NetworkUtil
import java.util.HashMap

class Connect(private val context: Context) {

    /**
     * Built from the client-wide network builder, then wrapped below into the repository and use
     * case that every request here uses.
     */
    private var authApi: IAuthApi = MainAuthClient.netWorkBuilder().createService(IAuthApi::class.java)

    private var authRepository: AuthRepository =
        AuthRepository(AuthRemoteDataSource(authApi))

    private var authUseCase: AuthUseCase = AuthUseCase(authRepository)

    private var disposable: Disposable? = null

    private fun getMemberInfo() {
        val isOnline = NetworkUtil.isNetworkAvailable(context)
        // When offline this returns silently, whereas the public methods report
        // RESPONSE_FAIL_NETWORK.
        if (!isOnline) {
            return
        }
        disposable = SingleDisposableWrapper<MemberEntity>().execute(
            { _ ->
            },
            { e, _ ->
                e.printStackTrace()
            },
            {
                disposable?.dispose()
            },
            {
                authUseCase.requestMemberInfo("/OAuth/GetPortalMemberInfo/V1a")
            }
        )
    }

    fun appToWeb(
        callback: IResultCallback? = null
    ) {
        if (NetworkUtil.isNetworkAvailable(context).not()) {
            callback?.onFail(ResponseAuthCode.RESPONSE_FAIL_NETWORK)
            return
        }

        val params = HashMap<String, String>()
        params["TP"] = "PORTAL"
        params["version"] = "2"

        AuthPreference.apply {
            // The cuckoo token is added only when one is stored; an empty one leaves the key out
            // of the map.
            if (cuckooToken.isNotEmpty()) {
                params["x_auth_cuckoo_token"] = cuckooToken
            }
        }

        // Declared before the call so the disposer lambda captures this call's own subscription
        // rather than the shared field.
        var appToWebDisposable: Disposable? = null
        appToWebDisposable = SingleDisposableWrapper<AppToWebEntity>().execute(
            { onSuccess ->
                with(AuthPreference) {
                    cookieExpireTime = onSuccess.expire_time
                }
                with(NateCookieManager(context)) {
                    // Old cookies are removed first; in the other order the freshly issued ones
                    // would be wiped too.
                    clearCookie() // 이전 쿠키 삭제
                    sync(onSuccess.cookies) // 재발급 쿠키 설정
                }
                callback?.onSuccess()
            },
            { e, i ->
                e.printStackTrace()
                callback?.onFail(i.toInt())
            },
            {
                appToWebDisposable?.dispose()
            },
            {
                authUseCase.requestAppToWeb("/XAuth/ChkTicket/V1a", params)
            }
        )
        disposable = appToWebDisposable
    }

    /**
     * Uses the application context for cookies, so it works whatever context this Connect holds.
     */
    fun clearUserData() {
        AuthPreference.clear()
        UserData.clearUserData()

        with(MainAuthClient.application) {
            NateCookieManager(applicationContext).clearCookie()
        }
    }

    /**
     * Each token method makes a fresh TokenUpdater for this context, and nothing is kept between
     * calls.
     */
    fun generateTokenInfo() = TokenUpdater(context).generateTokenInfo()

    //토큰 공유 로그인 시도
    fun reuseToken(encData: String, callback: IResultCallback) =
        TokenUpdater(context).reuseToken(encData, callback)

    //토큰 업데이트
    fun tokenUpdate(callback: IResultCallback) =
        TokenUpdater(context).invalidateToken(callback)

    // 로그아웃 요청
    fun logout(
        callback: IResultCallback? = null,
        sendingType: String = ""
    ) {
        if (NetworkUtil.isNetworkAvailable(context).not()) {
            callback?.onFail(ResponseAuthCode.RESPONSE_FAIL_NETWORK)
            return
        }

        AuthPreference.apply {
            // Without both token and secret there is nothing to revoke on the server, so only
            // local data is wiped and success is reported.
            if (accessToken.isEmpty() || accessTokenSecret.isEmpty()) {
                clearUserData()
                callback?.onSuccess()
                return
            }
        }

        val params = HashMap<String, String>()
        params["token"] = AuthPreference.accessToken
        params["token_secret"] = AuthPreference.accessTokenSecret
        params["sfn"] = NateCookieManager(context).getCookie(".portal.example", "SFN")

        // sending_type goes only with the NATE application type (1001); other apps omit it even
        // when a value is passed.
        if (AuthPreference.applicationType == AuthPreference.NATE_APPLICATION_TYPE_NATE) {
            params["sending_type"] = sendingType
        }

        var logoutDisposable: Disposable? = null
        logoutDisposable = SingleDisposableWrapper<LogoutEntity>().execute(
            { result ->
                // 삭제된 토큰이 현재 AccessToken 과 일치하는 경우에만 사용자 정보 삭제
                if (result.response) {
                    // Local data is cleared only when the server confirms removal of a token equal
                    // to the stored one, ignoring case: for example, stored "abC" and returned
                    // "ABC" clear. If a newer login replaced the token meanwhile, that session is
                    // kept. Success is reported either way.
                    if (AuthPreference.accessToken.equals(result.responseToken, true)) {
                        clearUserData()
                    }
                }
                callback?.onSuccess()
            },
            { e, i ->
                e.printStackTrace()
                // On error the session is wiped anyway before the failure code is passed on.
                clearUserData()
                callback?.onFail(i.toInt())
            },
            {
                logoutDisposable?.dispose()
            },
            {
                AuthPreference.apply {
                    // This runs while the request is being built, before any handler, so the ID is
                    // copied to latest_login_id while it still exists. clear() blanks login_id but
                    // never latest_login_id.
                    if (login_id.isNotEmpty()) {
                        latest_login_id = login_id
                    }
                }

                authUseCase.requestLogout("/OAuth/RemoveAccessToken/V1a", params)
            }
        )
        disposable = logoutDisposable
    }
}
