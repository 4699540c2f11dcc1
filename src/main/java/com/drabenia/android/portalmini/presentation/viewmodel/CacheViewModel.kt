/*
 * Wipes browsing data for every WebView held in WebViewQueue (disk and memory cache, form data)
 * together with all cookies and geolocation permissions, and calls MobileLogin.appToWeb when a
 * login exists. clearAll runs cache, session and finish, then repeats the form-data and
 * geolocation clearing that finish already did. Separately it holds a step number and a clearing
 * flag that the screen sets through the setters.
 */
package com.drabenia.android.portalmini.presentation.viewmodel

import android.content.Context
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import androidx.lifecycle.MutableLiveData
import com.drabenia.android.portalmini.components.webview.WebViewQueue
import com.drabenia.auth.MobileLogin

class CacheViewModel : BaseViewModel() {

    companion object {
        const val STEP_ONE: Int = 1
        const val STEP_TWO: Int = 2
        const val STEP_THREE: Int = 3
        const val STEP_FOUR: Int = 4
    }
    /**
     * 0 means no step; the setters move it to 1–4 from the constants above.
     */
    private var step: MutableLiveData<Int> = MutableLiveData(0)
    val stepLive: MutableLiveData<Int> = step
    private var clearing: MutableLiveData<Boolean> = MutableLiveData(false)
    val clearingLive: MutableLiveData<Boolean> = clearing


    init {
        step.value = 0
        clearing.value = false
    }

    fun setClearing() {
        clearing.value = true
    }

    fun setStepOne() {
        step.value = STEP_ONE
    }

    fun setStepTwo() {
        step.value = STEP_TWO

    }

    fun setStepThree() {
        step.value = STEP_THREE
    }


    fun setStepFour() {
        step.value = STEP_FOUR
    }

    fun resetStep() {
        step.value = 0
    }

    /**
     * Order: cache, then cookies and login, then form data and geolocation (twice, via finish and
     * directly).
     */
    fun clearAll(context: Context) {
        clearCache()
        clearSession(context)
        finish()
        clearFormData()
        clearGeolocation()
    }

    fun clearCache() {
        // The size is read once, so indexes run 0 until size - 1; a null view at an index is
        // skipped.
        val size = WebViewQueue.size()
        for (i in 0 until size) {
            val view = WebViewQueue.getViewAt(i)
            // With true, the disk files are cleared along with the in-memory cache.
            view?.clearCache(true)
        }
    }

    fun clearSession(context: Context) {
        // Runs asynchronously with no callback, so completion is not awaited before appToWeb.
        CookieManager.getInstance().removeAllCookies(null)
        val mobileLogin = MobileLogin(context)
        // appToWeb runs only when isLogin() is true; with no login, only the cookies are removed.
        if (mobileLogin.isLogin()) {
            mobileLogin.appToWeb(null)
        }
    }

    fun finish() {
        clearFormData()
        clearGeolocation()
    }

    private fun clearFormData() {
        val size = WebViewQueue.size()
        for (i in 0 until size) {
            val view = WebViewQueue.getViewAt(i)
            view?.clearFormData()
        }
    }

    private fun clearGeolocation() {
        val geolocationPermissions = GeolocationPermissions.getInstance()
        // Drops the stored geolocation permissions for all origins, not just one WebView's.
        geolocationPermissions.clearAll()
    }
}
