package com.naver.gfpsdk.internal.mediation.display

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.MediaViewLazyLoadingListener
import com.naver.gfpsdk.MediaViewLazyLoadingOptions
import com.naver.gfpsdk.ResolvedTheme

/**
 * [mediaView] 내에 [MediaViewBinder]를 통해 어떻게 미디어를 렌더링할 것인지 결정합니다.
 * 미디어 렌더링과 AdIcon 렌더링에 [clickHandler]를 이용하여 클릭 이벤트를 처리합니다.
 */
internal data class MediaRenderingOptions(
    /**
     * 미디어 렌더링과 AdIcon 렌더링의 클릭 이벤트 처리를 담당하는 [ClickHandler]입니다.
     */
    override val clickHandler: ClickHandler,

    /**
     * 미디어 렌더링을 담당하는 영역입니다.
     */
    val mediaView: ViewGroup,

    /**
     * 미디어 렌더링 후 처리할 추가 기능을 정의하는 [MediaExtensionRenderingOptions]입니다. (AdMuteView, DimView etc..)
     */
    val mediaExtensionRenderingOptions: MediaExtensionRenderingOptions,

    /**
     * 미디어의 배경 타입입니다(None, Black, Blur) -> 미디어 비율이 뷰의 비율과 다를 경우 배경을 표시합니다.
     */
    val mediaBackgroundType: MediaBackgroundType,

    /**
     * 미디어 뷰의 오버레이 어둡게 처리를 허용할 지 나타냅니다.
     */
    val enableMediaOverlayDim: Boolean,

    /**
     * Apply the theme as "light" or "dark".
     */
    val resolvedTheme: ResolvedTheme,

    /**
     * ndaAdMuteView가 존재하면 렌더링에 표시되지 않고, ClickView에 등록만 됩니다.
     */
    val adMuteView: NdaAdMuteView?,

    val lazyLoadingOptions: MediaViewLazyLoadingOptions? = null,

    val lazyLoadingListener: MediaViewLazyLoadingListener? = null,

    /**
     * lnb, lnpk, handsUpBadge등 Image Badge 영역 (Key: Image Asset Id, Value: ImageView)
     */
    val imageBadgeViews: Map<String, ImageView> = emptyMap(),

    /**
     * 렌더링 후 [NdaFriendlyObstructionManager.register] 하기 위한 뷰입니다.
     */
    override val friendlyObstructionViews: Set<View>? = null

) : ClickTarget {

    /**
     * Views passed as friendlyObstructionViews also serve as the click targets, so this is null
     * when none are given.
     */
    override val clickableViews: Set<View>?
        get() = friendlyObstructionViews

    /**
     * Only matters when the media aspect ratio differs from the view's. NONE leaves the uncovered
     * area undrawn.
     */
    enum class MediaBackgroundType {
        NONE,
        BLACK,
        BLUR,
    }
}
