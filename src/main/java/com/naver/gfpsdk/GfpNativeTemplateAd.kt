/*
 * Adapts a GfpNativeAd into a GfpNativeSimpleAd by wrapping its nativeApi in a NativeTemplateApi
 * configured with the simple-ad options. Content queries such as images, texts, media data, visual
 * key, invalidation and obstruction views go through that wrapper. Identity and lifecycle calls
 * such as context info, params, provider name, response info and destroy go straight to the
 * wrapped ad.
 */
package com.naver.gfpsdk

import android.view.View
import com.naver.gfpsdk.mediation.NativeSimpleApi
import com.naver.gfpsdk.mediation.NativeTemplateApi

/**
 * 템플릿 네이티브 광고 클래스
 */
class GfpNativeTemplateAd(nativeSimpleAdOptions: GfpNativeSimpleAdOptions, private val nativeAd: GfpNativeAd) : GfpNativeSimpleAd() {

    /**
     * Created once when this object is constructed, so every content query here shares the same
     * wrapper and the options given at that moment.
     */
    private val nativeTemplateApi: NativeSimpleApi = NativeTemplateApi(nativeSimpleAdOptions, nativeAd.nativeApi)

    override fun getNativeSimpleApi(): NativeSimpleApi {
        return nativeTemplateApi
    }

    /**
     * Only the wrapped ad is destroyed; the template wrapper gets no separate call.
     */
    override fun destroy() {
        nativeAd.destroy()
    }

    override fun getAdContextInfo(): AdContextInfo? {
        return nativeAd.adContextInfo
    }

    override fun getAdParam(): AdParam {
        return nativeAd.adParam
    }

    override fun getAdProviderName(): String {
        return nativeAd.adProviderName
    }

    override fun getExtraImage(key: String): Image? {
        return nativeTemplateApi.getExtraImage(key)
    }

    override fun getExtraText(key: String): String? {
        return nativeTemplateApi.getExtraText(key)
    }

    override fun getExtraTextWithOption(key: String): LabelOption? {
        return nativeTemplateApi.getExtraTextWithOption(key)
    }

    override fun getImage(): Image? {
        return nativeTemplateApi.getImage()
    }

    override fun getInspectorEventId(): String? {
        return nativeTemplateApi.inspectorEventId
    }

    override fun getMediaData(): GfpMediaData {
        return nativeTemplateApi.mediaData
    }

    override fun getResponseInfo(): GfpResponseInfo {
        return nativeAd.responseInfo
    }

    override fun getVisualKey(): String? {
        return nativeTemplateApi.getVisualKey()
    }

    override fun isAdInvalidated(): Boolean {
        return nativeTemplateApi.isAdInvalidated()
    }

    override fun registerFriendlyObstructionView(view: View?) {
        nativeTemplateApi.registerFriendlyObstructionView(view)
    }
}
