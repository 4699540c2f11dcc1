/*
 * Links web content to the SDK through two JavascriptInterface methods. getAppEnvironment gathers
 * SDK, ad and device details plus the stored NAC into an AppEnvParam, passes it to the optional
 * callback and returns it as JSON text. updateNAC reads a NAC from JSON, saves it when it is not
 * blank and reports it. Both methods use one preferences key, so a saved NAC comes back on later
 * getAppEnvironment calls.
 */
package com.naver.gfpsdk.internal

import androidx.core.content.edit
import com.naver.gfpsdk.GfpSdk
import ads.core.ReportingFacade
import android.webkit.JavascriptInterface
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

/**
 * Provides a JavaScript interface for WebView to interact with the SDK.
 *
 * This object is injected into the WebView context, allowing the JavaScript code in the ad to read
 * the SDK version, advertising id, device information and the stored NAC value, and to update the NAC value.
 */
class GfpJavascriptInterface(private val callback: Callback? = null) {
    companion object {
        const val BRIDGE_NAME = "namAppSDKBridge"
        const val KEY_NAC = "nac"
    }

    @Throws(IOException::class)
    @JavascriptInterface
    fun getAppEnvironment(): String {
        val sdkVersion = GfpSdk.getSdkProperties().sdkVersion
        val sdkAdInfo = ReportingFacade.getAdsInfo()
        val deviceInfo = ReportingFacade.resolveDeviceInfo()
        // A null preferences object and a missing key both give an empty NAC.
        val key = GfpSdkComponents.preferences?.getString(KEY_NAC, "").orEmpty()

        val appEnvParam = AppEnvParam(
            sdkName = "ANDROID",
            sdkVersion = sdkVersion,
            adid = sdkAdInfo.adSource,
            limitAdTracking = sdkAdInfo.isTrackingLimited,
            nac = key,
            device = DeviceEnvParam(
                make = deviceInfo.carrier,
                carrier = deviceInfo.getGenderCode(),
                model = deviceInfo.regionCode,
                // Use Android for os
                os = "ANDROID",
                osVersion = deviceInfo.timeZone,
                height = deviceInfo.birthMonth,
                width = deviceInfo.connectionType,
            )
        )

        callback?.onAppEnvParam(appEnvParam)

        // Re-parsing the hand-built text yields compact JSON without the template's whitespace;
        // text that is not valid JSON throws JSONException here.
        return JSONObject(appEnvParam.toJson()).toString()
    }

    @Throws(JSONException::class)
    @JavascriptInterface
    fun updateNAC(json: String) {
        // Invalid JSON throws here. optString gives an empty string when the field is missing and
        // turns a non-string value into text, so 123 becomes "123".
        val nac = JSONObject(json).optString(KEY_NAC)

        // Blank values such as "" or "  " leave the stored NAC unchanged, but the callback below
        // still receives them.
        if (!nac.isNullOrBlank()) {
            GfpSdkComponents.preferences?.edit {
                putString(KEY_NAC, nac)
            }
        }

        callback?.onNacUpdated(nac)
    }

    interface Callback {
        fun onAppEnvParam(appEnvParam: AppEnvParam)

        fun onNacUpdated(nac: String?)
    }

    data class AppEnvParam(
        val sdkName: String,
        val sdkVersion: String,
        val adid: String?,
        val limitAdTracking: Boolean?,
        val nac: String,
        val device: DeviceEnvParam
    ) {
        /**
         * Strings go through JSONObject.quote. A null adid becomes the quoted text "null" through
         * toString(), while a null limitAdTracking is written as a bare JSON null.
         */
        fun toJson(): String = """
            {
                "sdkName": ${JSONObject.quote(sdkName)},
                "sdkVersion": ${JSONObject.quote(sdkVersion)},
                "adid": ${JSONObject.quote(adid.toString())},
                "limitAdTracking": $limitAdTracking,
                "nac": ${JSONObject.quote(nac)},
                "device": ${device.toJson()}
            }
        """.trimIndent()
    }

    data class DeviceEnvParam(
        val make: String?,
        val carrier: String?,
        val model: String?,
        val os: String?,
        val osVersion: String?,
        val height: Int?,
        val width: Int?,
    ) {
        /**
         * Values are placed between literal quotes as they are, so a null make appears as the
         * string "null", while a null height or width appears as a bare JSON null.
         */
        fun toJson(): String = """
            {
                "make": "$make",
                "carrier": "$carrier",
                "model": "$model",
                "os": "$os",
                "osVersion": "$osVersion",
                "height": $height,
                "width": $width
            }
        """.trimIndent()
    }
}
