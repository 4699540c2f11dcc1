/*
 * Hosts a native ad's asset views and hands them to a NativeNormalApi for tracking. The app
 * assigns the asset properties and extra views, then calls setNativeAd. That call checks for an
 * assets container, an AdChoices view and an API, releases any earlier link between the ad or this
 * view and another view, and passes clickableViews to trackView. An extra FrameLayout child,
 * additionalContainer, is kept on top: the add, raise and remove overrides restore or re-raise it,
 * so these calls never remove it or leave it under another child. Every touch first goes to an
 * AdInspectorOpenActionDetector.
 */
package com.naver.gfpsdk

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.VisibleForTesting
import androidx.core.view.children
import com.naver.ads.NasLogger
import com.naver.ads.util.Preconditions
import com.naver.gfpsdk.internal.AdInspectorOpenActionDetector
import com.naver.gfpsdk.internal.InspectorEventProvider
import com.naver.gfpsdk.internal.ViewHelper
import com.naver.gfpsdk.mediation.DefaultViewHelper
import com.naver.gfpsdk.mediation.NativeNormalApi
import kotlin.jvm.JvmOverloads

/**
 * 네이티브 광고를 표시할 때 사용하는 컨테이너 View입니다.
 */
class GfpNativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr),
    ViewHelper by DefaultViewHelper,
    InspectorEventProvider {

    companion object {
        private val LOG_TAG = GfpNativeAdView::class.java.simpleName
        const val MSG_ASSETS_CONTAINER_NOT_ASSIGNED = "Assets container(ViewGroup) has not been assigned yet."
        const val MSG_ADCHOICES_NOT_ASSIGNED = "AdChoicesView has not been assigned yet."
        const val MSG_API_REQUIRED = "NativeNormalApi object is required."
    }

    /**
     * advertiser 에셋
     */
    var advertiserView: View? = null

    /**
     * 타이틀 에셋
     */
    var titleView: View? = null

    /**
     * 본문 에셋
     */
    var bodyView: View? = null

    /**
     * 버튼 에셋
     */
    var callToActionView: View? = null

    /**
     * 아이콘 에셋
     */
    var iconView: ImageView? = null

    /**
     * 메인 이미지/비디오 에셋
     */
    var mediaView: GfpMediaView? = null

    /**
     * 소셜 컨텍스트 에셋
     */
    var socialContextView: View? = null

    /**
     * AdChoicesView 에셋
     */
    var adChoicesView: GfpAdChoicesView? = null

    /**
     * 에셋들을 감싸고 있는 ViewGroup
     */
    var assetsContainer: ViewGroup? = null
    /**
     * 광고고지 에셋
     */
    var noticeView: View? = null

    /**
     * The API currently tracking this view; setNativeAd sets it. When another view is bound to the
     * same ad, that call sets this field back to null.
     */
    @VisibleForTesting
    internal var api: NativeNormalApi? = null

    /**
     * Insertion-ordered extra asset views keyed by creative type. clickableViews adds them after
     * the standard assets, so an extra whose key equals a standard key such as "title" replaces
     * that entry.
     */
    private val extraTextViews: MutableMap<String, View> = LinkedHashMap()

    private val extraImageViews: MutableMap<String, ImageView> = LinkedHashMap()

    /**
     * Fills this view and is added in init. The overrides below keep it as the topmost child.
     */
    val additionalContainer: FrameLayout = FrameLayout(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    private val touchListener = AdInspectorOpenActionDetector(this)

    init {
        addView(additionalContainer)
    }

    /**
     * Checks only direct ViewGroup children, comparing each tag with key by equals, and returns
     * the first match or null.
     */
    fun findInnerAdView(key: String): ViewGroup? =
        children.filterIsInstance<ViewGroup>().firstOrNull() { view -> view.tag == key }

    /**
     * Builds a new map on every read. It puts each non-null standard asset under a fixed key, then
     * the text extras, then the image extras. On a key clash an image extra wins over a text
     * extra, and a text extra wins over a standard asset. adChoicesView and assetsContainer are
     * never included.
     */
    val clickableViews: Map<String, View>
        get() {
            val clickableViews = mutableMapOf<String, View>()
            advertiserView?.let { clickableViews["advertiser"] = it }
            titleView?.let { clickableViews["title"] = it }
            bodyView?.let { clickableViews["body"] = it }
            callToActionView?.let { clickableViews["call_to_action"] = it }
            iconView?.let { clickableViews["icon"] = it }
            socialContextView?.let { clickableViews["social_context"] = it }
            mediaView?.let { clickableViews["main_image"] = it }
            noticeView?.let { clickableViews["notice"] = it }
            clickableViews.putAll(extraTextViews)
            clickableViews.putAll(extraImageViews)
            return clickableViews
        }

    fun getExtraImageView(key: String): ImageView? {
        return extraImageViews[key]
    }

    fun getExtraTextView(key: String): View? {
        return extraTextViews[key]
    }

    /**
     * The other addView overloads route to this one, so raising additionalContainer after each add
     * keeps it above the new child.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        super.bringChildToFront(additionalContainer)
    }

    /**
     * When another child is raised, additionalContainer is raised again right after, so it stays
     * topmost. Raising the container itself needs only the first call.
     */
    override fun bringChildToFront(child: View?) {
        super.bringChildToFront(child)
        if (additionalContainer != child) {
            super.bringChildToFront(additionalContainer)
        }
    }

    // Lets the inspector detector see every touch before it is dispatched normally.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        touchListener.onTouch(this, ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Null until an ad has been bound with setNativeAd.
     */
    override fun getInspectorEventId(): String? {
        return api?.inspectorEventId
    }

    /**
     * Re-adds the container through super.addView, bypassing this class's addView override. It is
     * then the only child, so it needs no raising.
     */
    override fun removeAllViews() {
        super.removeAllViews()
        super.addView(additionalContainer)
    }

    /**
     * Requests to remove additionalContainer are ignored; other children are removed normally.
     */
    override fun removeView(view: View?) {
        if (additionalContainer != view) {
            super.removeView(view)
        }
    }

    /**
     * @param key extra image type for creative
     */
    fun setExtraImageView(key: String, imageView: ImageView?) {
        // A null view unregisters the key, so it is left out of the next clickableViews map.
        if (imageView == null) {
            extraImageViews.remove(key)
            return
        }
        extraImageViews[key] = imageView
    }

    /**
     * @param key extra text type for creative
     */
    fun setExtraTextView(key: String, view: View?) {
        if (view == null) {
            extraTextViews.remove(key)
            return
        }
        extraTextViews[key] = view
    }

    fun setNativeAd(nativeAd: GfpNativeAd) {
        // Both views must be assigned before any ad is bound. Each check carries its matching
        // message, and the API is taken from the ad the same way.
        Preconditions.checkNotNull(assetsContainer, MSG_ASSETS_CONTAINER_NOT_ASSIGNED)
        Preconditions.checkNotNull(adChoicesView, MSG_ADCHOICES_NOT_ASSIGNED)
        val nativeNormalApi = Preconditions.checkNotNull(nativeAd.nativeApi, MSG_API_REQUIRED)

        // Checks where the ad is already tracked. If it is this view, binding is already done and
        // the method returns, so nothing below runs. If no view tracks it, binding continues. If
        // another view tracks it, that view is untracked from its own API and unlinked, so the ad
        // is tracked in one view only.
        nativeNormalApi.getTrackedAdView().let { trackedAdView ->
            when (trackedAdView) {
                this -> {
                    NasLogger.info(
                        LOG_TAG,
                        "Same 'GfpNativeAdView' and 'NativeNormalApi', so no need to track it back."
                    )
                    return
                }

                null -> Unit // Continue
                else -> { // Another View
                    NasLogger.info(
                        LOG_TAG,
                        "There is a 'GfpNativeAdView' that was previously tracked by the given 'GfpNativeAd'."
                    )
                    // The second argument tells untrackView whether the old API and the new API
                    // use different inner ad view classes.
                    trackedAdView.api?.let { api ->
                        api.untrackView(trackedAdView, api.innerAdViewClass != nativeNormalApi.innerAdViewClass)
                    }
                    trackedAdView.api = null
                }
            }
        }
        // if there's a tracked native API
        this.api?.let { api ->
            val innerAdViewClassChanged = api.innerAdViewClass != nativeNormalApi.innerAdViewClass
            // Releases the API this view held before, then clears the icon's background before the
            // new ad binds.
            api.untrackView(this, innerAdViewClassChanged)

            iconView?.background = null
        }

        // From here the inspector event id comes from the new API. Alt texts are applied only when
        // the ad provides them; otherwise the earlier descriptions stay.
        this.api = nativeNormalApi
        nativeNormalApi.iconAltText?.let { iconAltText ->
            iconView?.contentDescription = iconAltText
        }
        nativeNormalApi.mediaAltText?.let { mediaAltText ->
            mediaView?.contentDescription = mediaAltText
        }
        // Passes the map as built at this moment. Views assigned afterwards are not tracked by a
        // later call with the same ad, because that call returns early.
        nativeNormalApi.trackView(this, clickableViews)
    }
}
