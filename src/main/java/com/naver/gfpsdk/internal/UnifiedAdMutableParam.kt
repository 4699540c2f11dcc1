package com.naver.gfpsdk.internal

import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpBannerAdOptions
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.UserShowInterestListener

/**
 * SDK 내부에서 사용하는 모든 애드 파라미터를 가진 클래스.
 */
internal data class UnifiedAdMutableParam @JvmOverloads constructor(
    val bannerAdOptions: GfpBannerAdOptions,
    val nativeAdOptions: GfpNativeAdOptions,
    val nativeSimpleAdOptions: GfpNativeSimpleAdOptions,
    val clickHandler: ClickHandler? = null,
    val userShowInterestListener: UserShowInterestListener? = null
) {
    /**
     * Banner 애드 파라미터 생성
     *
     * @return [BannerAdMutableParam]
     */
    fun createBannerParam() = BannerAdMutableParam(
        bannerAdOptions = bannerAdOptions,
        clickHandler = clickHandler,
        userShowInterestListener = userShowInterestListener
    )

    /**
     * Native 애드 파라미터 생성
     *
     * @return [NativeAdMutableParam]
     */
    fun createNativeParam() = NativeAdMutableParam(
        nativeAdOptions = nativeAdOptions,
        clickHandler = clickHandler,
        userShowInterestListener = userShowInterestListener
    )

    /**
     * Native Simple 애드 파라미터 생성
     *
     * @return [NativeSimpleAdMutableParam]
     */
    fun createNativeSimpleParam() = NativeSimpleAdMutableParam(
        nativeSimpleAdOptions = nativeSimpleAdOptions,
        clickHandler = clickHandler,
        userShowInterestListener = userShowInterestListener
    )
}
