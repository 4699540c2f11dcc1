/*
 * Exposes one shared GfpJavascriptInterface to WebViews under the JavaScript name namAppSDKBridge,
 * and checks from native code whether that name exists on the page's window. The object is itself
 * the interface's callback, so values the page sends arrive in onNacUpdated and onAppEnvParam,
 * which only log them. Both public entry points take a plain View and throw
 * IllegalArgumentException unless it is a WebView.
 */
package com.naver.gfpsdk.internal

import android.view.View
import android.webkit.WebView
import androidx.annotation.MainThread
import com.naver.ads.NasLogger

/**
 * 웹뷰 GFP 환경 재화 브릿지 헬퍼
 *
 */
object GfpBridgeHelper : GfpJavascriptInterface.Callback {
    private val LOG_TAG = GfpBridgeHelper::class.java.simpleName

    private val javascriptInterface = GfpJavascriptInterface(this)

    /**
     * javascript bridge 연동을 위한 [GfpJavascriptInterface] 객체를 반환
     *
     * @return [GfpJavascriptInterface]
     */
    fun getJavascriptInterface() = javascriptInterface

    /**
     * gfp 브릿지 초기화 되었는지 여부를 반환
     */
    @JvmStatic
    @MainThread
    fun isBridgeAvailable(webView: View, resultCallback: (Boolean) -> Unit) {
        // The script's result comes back as a JSON string, so "true" maps to true and anything
        // else, including a missing bridge, maps to false.
        evaluateJavascript(webView, "javascript:Boolean(window.namAppSDKBridge)") { resultCallback(it.toBoolean()) }
    }


    /**
     * 광고뷰 내에 있는 웹뷰에 gfp 브릿지 추가
     */
    @JvmStatic
    @MainThread
    fun addBridgeToView(webView: View) {
        addJavascriptInterface(webView)
    }

    override fun onNacUpdated(nac: String?) {
        NasLogger.info(LOG_TAG, "onUpdateNac($nac)")
    }

    override fun onAppEnvParam(appEnvParam: GfpJavascriptInterface.AppEnvParam) {
        NasLogger.info(LOG_TAG, "onPostAppEnvironment($appEnvParam)")
    }

    private fun addJavascriptInterface(view: View) {
        require(view is WebView) {
            val viewClassName = view::class.simpleName
            "$viewClassName is not a supported WebView."
        }

        view.addJavascriptInterface(javascriptInterface, "namAppSDKBridge")
    }

    private fun evaluateJavascript(
        view: View,
        script: String,
        resultCallback: (String) -> Unit
    ) {
        require(view is WebView) {
            val viewClassName = view::class.simpleName
            "$viewClassName is not a supported WebView."
        }
        view.evaluateJavascript(script) { resultCallback(it) }
    }

}
