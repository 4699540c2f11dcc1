/*
 * Fetches the server's RSA key data and caches it in AuthPreference, but only while the device is
 * online and the public key or its version is still missing. The request goes through the
 * AuthUseCase chain built at construction and sends an eight-digit random parameter. Its
 * subscription is kept in one field so that the wrapper's cleanup lambda can dispose it.
 */
package com.drabenia.auth.external.rsa

import android.content.Context
import android.text.TextUtils
import app.network.NetworkManager
import com.drabenia.auth.MainAuthClient
import com.drabenia.auth.data.repository.AuthRepository
import com.drabenia.auth.data.source.remote.AuthRemoteDataSource
import com.drabenia.auth.data.source.remote.IAuthApi
import com.drabenia.auth.domain.model.RSAEntity
import com.drabenia.auth.domain.usecase.AuthUseCase
import com.drabenia.auth.domain.wrapper.SingleDisposableWrapper
import com.drabenia.auth.external.preference.AuthPreference
import io.reactivex.disposables.Disposable
import network.NetworkUtil

internal class RSAUpdater(private val context: Context) {

    private var disposable: Disposable? = null
    /**
     * Although this is lazy, it is read while authApi below is initialised, so netWorkBuilder runs
     * when the updater is constructed.
     */
    private val networkBuilder: NetworkManager by lazy { MainAuthClient.netWorkBuilder() }
    private var authApi: IAuthApi = networkBuilder.createService(IAuthApi::class.java)
    private var authRepository: AuthRepository = AuthRepository(AuthRemoteDataSource(authApi))
    private var authUseCase: AuthUseCase = AuthUseCase(authRepository)

    fun requestRSA() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return
        }

        // A cached key with its version skips the request, so repeated calls make no network
        // traffic.
        if (TextUtils.isEmpty(AuthPreference.publicKey) || TextUtils.isEmpty(AuthPreference.publicKeyVersion)) {
            val param = HashMap<String, String>().apply {
                this["rand"] = getRandomSeq()
            }

            disposable = SingleDisposableWrapper<RSAEntity>().execute({
                with(it) {
                    AuthPreference.publicKey = publicKey
                    AuthPreference.publicKeyVersion = publicKeyVersion
                    AuthPreference.commonKey = commonKey
                }
            }, { t, _ ->
                t.printStackTrace()
            }, {
                disposable?.dispose()
            }, {
                authUseCase.requestRSA("/OAuth/GetPubKey/V1a", param)
            })
        }
    }

    private fun getRandomSeq(): String {
        // Math.random is below 1, so the value runs from 0 to 99999999, and padding keeps it at
        // eight digits: 12345 becomes 00012345.
        val seq = ((Math.random() * 100000000).toInt()).toString()
        return seq.padStart(8, '0')
    }
}
