/*
 * Base for trackers that wrap a GfpNativeAdView's assets container in an inner ViewGroup whose
 * class T the subclass chooses, and then pass tracking to the subclass. trackView checks its
 * inputs and reuses a tagged inner view of exactly class T if one exists. Otherwise it reuses a
 * tagged parent of the assets container, or builds a new T by reflection and moves the container
 * into it, adding the result to the ad view. untrackView can remove that wrapper, always clears
 * the additional, ad choices and media containers, and then calls internalUntrackView.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.naver.ads.util.Preconditions
import com.naver.ads.util.ViewUtils
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeAdView
import java.lang.reflect.InvocationTargetException

abstract class NativeNormalAdTracker<T : ViewGroup>(
    val nativeAdOptions: GfpNativeAdOptions
) {

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun trackView(
        adView: GfpNativeAdView,
        clickableViews: Map<String, View>,
        friendlyObstructionViews: Set<View>
    ) {
        Preconditions.checkNotNull(adView.context, "Context is null.")
        Preconditions.checkNotEmpty(clickableViews.values, "Clickable views")
        val originalAdView: View = Preconditions.checkNotNull(
            adView.assetsContainer,
            "AssetsContainer is null."
        )
        // When the options declare no media view, an attached mediaView is rejected.
        if (!nativeAdOptions.hasMediaView()) {
            Preconditions.checkArgument(
                adView.mediaView == null,
                "MediaView is not needed because hasMediaView is set to false."
            )
        }
        // The class must match exactly; a subclass of T or any other type gives null, and the
        // wrapper is then found or built below.
        val innerAdView: T?= adView.findInnerAdView(KEY_INNER_AD_VIEW)?.let {
            if (it::class.java == getInnerAdViewClass()) {
                @Suppress("UNCHECKED_CAST")
                it as T
            } else {
                null
            }
        }
        val internalInnerAdView = innerAdView ?: originalAdView.let {
            val containerView: ViewGroup =
                if (it.parent is ViewGroup && (it.parent as ViewGroup).getTag() == KEY_INNER_AD_VIEW) {
                    it.parent as ViewGroup
                } else {
                    ViewUtils.removeFromParent(originalAdView)
                    // T must declare a constructor that takes only a Context; reflection failures
                    // come out as the exceptions declared on this method.
                    getInnerAdViewClass()
                        .getDeclaredConstructor(Context::class.java)
                        .newInstance(adView.context)
                        .apply {
                            setTag(KEY_INNER_AD_VIEW)
                            addView(originalAdView)
                        }
                }
            adView.addView(containerView)
            @Suppress("UNCHECKED_CAST")
            containerView as T
        }
        internalTrackView(
            adView,
            internalInnerAdView,
            clickableViews,
            friendlyObstructionViews
        )
    }

    abstract fun getInnerAdViewClass(): Class<T>

    abstract fun internalTrackView(
        adView: GfpNativeAdView,
        innerAdView: T,
        clickableViews: Map<String, View>,
        friendlyObstructionViews: Set<View>
    )

    fun untrackView(
        adView: GfpNativeAdView,
        removeAttachedViews: Boolean,
    ) {
        // When removeAttachedViews is false, the wrapper and the assets container stay attached
        // and only the containers below are emptied.
        adView.findInnerAdView(KEY_INNER_AD_VIEW)?.let { innerAdView ->
            if (removeAttachedViews) {
                innerAdView.apply {
                    removeAllViews()
                }
                adView.removeView(innerAdView)
            }
        }

        adView.additionalContainer
            .removeAllViews()

        adView.adChoicesView
            ?.removeAllViews()

        adView.mediaView
            ?.removeAllViews()

        internalUntrackView(adView)
    }

    abstract fun internalUntrackView(adView: GfpNativeAdView)

    companion object {
        const val KEY_INNER_AD_VIEW = "gfp__ad__inner_ad_view"
    }
}
