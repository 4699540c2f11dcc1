package com.naver.ads.video.player

import ads.rendering.VideoProgressUpdate
import ads.rendering.PlayerState
import ads.rendering.VideoAdsRenderingOptions
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.MainThread
import com.naver.ads.internal.video.UiElementViewGroupManager
import com.naver.ads.video.VideoAdsRequest

/**
 * VideoPlayerView extends FrameLayout and acts as a custom player view for video playback.
 * It manages UI elements and interactions through a ViewManager and allows for event listening and updating.
 */
abstract class VideoPlayerView<TTrackingProvider : VideoTrackingProvider>(context: Context) : FrameLayout(context),
    PlayerViewContract<TTrackingProvider> {

    /**
     * Receives every EventProvider the UiElementViewManager emits. Events are dropped while no listener
     * is set.
     */
    fun interface EventListener {
        fun onEvent(adEvent: EventProvider)
    }

    /**
     * Declared as a fun interface so Kotlin callers can pass a lambda such as { context ->
     * MyPlayerView(context) }.
     */
    fun interface ViewFactory<TTrackingProvider: VideoTrackingProvider> {
        fun create(context: Context): VideoPlayerView<TTrackingProvider>
    }

    /**
     * The listener for receiving events from this parent view.
     */
    @set:MainThread
    open var eventListener: EventListener? = null

    /**
     * Returns the last state of the view.
     */
    var lastState: PlayerState = PlayerState.STATE_NONE
        /**
         * Assigned only at the end of update(), so internalUpdate still sees the previous state
         * here.
         */
        private set

    /**
     * A lazy initialized ViewManager instance that manages UI rendering in relation to playback progress.
     */
    override val uiElementViewManager: UiElementViewGroupManager by lazy {
        // The callback reads eventListener when each event fires, so a listener set after the
        // manager exists still receives events.
        UiElementViewGroupManager(this) {
            eventListener?.onEvent(it)
        }
    }

    /**
     * Override to add a view to the layout hierarchy.
     */
    override fun addView(view: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(view, index, params)
        // Every public addView overload in ViewGroup funnels into this one, so the manager sees
        // each added child.
        uiElementViewManager.addViews(view)
    }

    /**
     * Removes all views from the view hierarchy and clears all UI elements.
     */
    override fun removeAllViews() {
        super.removeAllViews()
        // removeAllViews does not pass through removeView, so the manager's elements are cleared
        // here separately.
        uiElementViewManager.clearElements()
    }

    /**
     * Overrides the function to remove the specified view from the view hierarchy.
     */
    override fun removeView(view: View?) {
        super.removeView(view)
        uiElementViewManager.removeViews(view)
    }

    /**
     * Updates the UI state and properties based on the provided player state, progress update, and player controls hidden flag.
     */
    override fun update(state: PlayerState, progressUpdate: VideoProgressUpdate, isPlayerControlsHidden: Boolean) {
        // The manager updates before the subclass hook, and lastState changes last, so both see
        // the old lastState.
        uiElementViewManager.updateAll(state, progressUpdate, isPlayerControlsHidden)
        internalUpdate(state, progressUpdate, isPlayerControlsHidden)
        lastState = state
    }

    /**
     * Binds the view to what it shows and tracks, before the first [update].
     */
    abstract fun initialize(
        trackingProvider: TTrackingProvider,
        adsRequest: VideoAdsRequest,
        adsRenderingOptions: VideoAdsRenderingOptions,
    )

    /**
     * Sends an event of this view (a control click, a companion event) up through its
     * [uiElementViewManager] to the [eventListener] of the top player view.
     */
    fun dispatchEvent(eventProvider: EventProvider) {
        uiElementViewManager.dispatchEvent(eventProvider)
    }

    /**
     * Internal update method to be overridden by subclasses for custom UI update behavior.
     */
    abstract fun internalUpdate(
        playerState: PlayerState,
        progressUpdate: VideoProgressUpdate,
        isPlayerControlsHidden: Boolean,
    )
}
