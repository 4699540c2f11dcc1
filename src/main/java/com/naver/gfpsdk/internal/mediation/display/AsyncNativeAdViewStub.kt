/*
 * A FrameLayout that inflates a native ad layout and keeps it as its only child. Listeners that
 * ask for the view before it exists are held until it is ready. inflate uses AsyncLayoutInflater,
 * or inflates at once when an ancestor is a Compose host view. Both paths end in
 * onInflateFinished, which adds the view, sets inflated and empties the pending queue.
 * addOnInflatedListener calls a listener at once after inflation, or queues it until then. Both
 * public entry points require the UI thread.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import com.naver.ads.util.Preconditions
import com.naver.gfpsdk.GfpNativeAdView

internal class AsyncNativeAdViewStub @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AsyncLayoutInflater.OnInflateFinishedListener {

    private val asyncInflater = AsyncLayoutInflater(context)
    private var isAttached: Boolean = false
    private val pendingListeners = mutableListOf<NativeAdViewReadyListener>()
    /**
     * This becomes true once the layout has been added. After that, new listeners are called
     * directly instead of being queued.
     */
    private var inflated = false

    init {
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Returns null when there is no child yet, or when the inflated root is not a GfpNativeAdView.
     * Listeners can receive that null.
     */
    internal fun getNativeAdView(): GfpNativeAdView? {
        return getChildAt(0) as? GfpNativeAdView
    }

    /**
     * The single-argument addView in onInflateFinished ends up in this overload. A second inflate
     * therefore fails here instead of adding another child.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        Preconditions.checkState(
            childCount == 0,
            "AsyncNativeAdViewStub can have only one child added."
        )
        super.addView(child, index, params)
    }

    override fun onInflateFinished(view: View, resid: Int, parent: ViewGroup?) {
        // This is set before the listeners run. A listener that registers another listener during
        // its callback gets called directly, so the list being iterated is not changed.
        inflated = true
        addView(view)

        pendingListeners.forEach { it.onViewReady(getNativeAdView()) }
        pendingListeners.clear()
    }

    fun inflate(
        parentView: ViewGroup?,
        resid: Int,
        isNeedToAdd: Boolean
    ) {
        Preconditions.checkUiThread()
        isAttached = isNeedToAdd

        // Inside a Compose view hierarchy the layout is inflated synchronously.
        if (isInComposeHierarchy(parentView)) {
            // attachToRoot is false, so the view is not added twice. onInflateFinished adds it and
            // gets the same treatment as on the async path.
            val view = LayoutInflater.from(context).inflate(resid, this, false)
            onInflateFinished(view, resid, this)
        } else {
            asyncInflater.inflate(resid, this, this)
        }
    }

    /**
     * Walks the parent chain until it reaches null, and checks each class name for
     * "AndroidComposeView". A null parentView returns false.
     */
    private fun isInComposeHierarchy(view: ViewParent?): Boolean {
        var currentParent = view
        while (currentParent != null) {
            val className = currentParent.javaClass.name
            if (className.contains("AndroidComposeView")) {
                return true
            }
            currentParent = currentParent.parent
        }
        return false
    }

    internal fun addOnInflatedListener(listener: NativeAdViewReadyListener) {
        Preconditions.checkUiThread()
        if (inflated) {
            listener.onViewReady(getNativeAdView())
        } else {
            pendingListeners.add(listener)
        }
    }

    internal fun interface NativeAdViewReadyListener {
        fun onViewReady(nativeAdView: GfpNativeAdView?)
    }
}
