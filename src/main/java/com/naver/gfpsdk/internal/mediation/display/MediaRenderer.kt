/*
 * Renders an ad's media container and, when the observation condition is not Disabled, turns
 * visibility and mute-view status changes into playback hooks for subclasses. render stores the
 * container, sets its background and then starts a view observer and a mute-view status callback.
 * Each observer entry is reduced by the resolved condition to an isObserving flag and sent to
 * updatePlayback. updatePlayback uses three atomic flags to choose among restore, onPause,
 * onResume and onPlaybackStateChanged. The condition is resolved from its provider on every use,
 * so a dynamic auto-play behavior can change it between entries. destroy undoes what render
 * registered and sends a reset entry through the same path.
 */
package com.naver.gfpsdk.internal.mediation.display

import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.VisibleForTesting
import ads.rendering.AudioFocusManager
import com.naver.ads.util.Preconditions
import com.naver.ads.visibility.DefaultViewObserverEntry
import com.naver.ads.visibility.ViewObserver
import com.naver.ads.visibility.ViewObserver.Companion.observe
import com.naver.gfpsdk.GfpMediaType
import com.naver.gfpsdk.internal.AutoPlayConfig
import com.naver.gfpsdk.internal.AutoPlayConfig.ControlType
import com.naver.gfpsdk.internal.GfpNativeVideoOptions.AutoPlayBehaviorProvider
import com.naver.gfpsdk.internal.GfpNativeVideoOptions.DynamicAutoPlayBehavior
import com.naver.gfpsdk.internal.GfpNativeVideoOptions.ResolvedAutoPlayBehavior
import com.naver.gfpsdk.internal.VideoController
import com.naver.gfpsdk.internal.mediation.display.MediaRenderingOptions.MediaBackgroundType
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

internal open class MediaRenderer : AbstractAdRenderer<MediaRenderingOptions>, DynamicAutoPlayBehavior.Callback {

    private var mediaContainer: ViewGroup? = null
    /**
     * A fixed condition returns itself; a DynamicAutoPlayCondition computes a new one from the
     * current behavior on each resolve call.
     */
    private val observationConditionProvider: ObservationConditionProvider
    private var visibilityObserver: ViewObserver? = null

    /**
     * Kept so destroy can remove onAudioFocusChange from the mute view that render registered it
     * on.
     */
    private var mediaViewRef: WeakReference<NdaAdMuteView>? = null
    /**
     * True while the mute view reports any status other than IDLE. While it is true, new entries
     * are stored but no playback decision is made from them.
     */
    private var isFullyObscured = false

    /**
     * 최신 Entry
     */
    private var viewObserverEntry: DefaultViewObserverEntry =
        DefaultViewObserverEntry(null, 0.0, 0, false, false, false, false)

    /**
     * Set by destroy and by onAudioFocusNone. updatePlayback clears it and calls onResume while
     * observing, or sets it and calls onPlaybackStateChanged(true) when not observing.
     */
    private val isAudioFocusLost = AtomicBoolean(false)

    /**
     * Set only by the in-background branch of updatePlayback, which then calls onPause. It is
     * cleared by restore() or restore(false).
     */
    private val isVisibleFlag = AtomicBoolean(false)

    /**
     * Set when audio focus is lost. While it is set, the not-observing branch of updatePlayback
     * cannot start playback.
     */
    private val isAudioFocusNone = AtomicBoolean(false)

    /**
     * Held in a field so that destroy removes the same callback instance that render added.
     */
    private val onAudioFocusChange = NdaAdMuteView.StatusChangeCallback { status ->
        onStatusChanged(status)
    }

    /**
     * The default provider is Disabled, so a renderer built without one never observes its view.
     */
    constructor(
        resolvedAd: ResolvedAd,
        observationConditionProvider: ObservationConditionProvider = ResolvedObservationCondition.Disabled
    ) : super(resolvedAd) {
        this.observationConditionProvider = observationConditionProvider
    }

    constructor(
        resolvedAd: ResolvedAd,
        autoPlayBehaviorProvider: AutoPlayBehaviorProvider,
        autoPlayConfig: AutoPlayConfig
    ) : this(resolvedAd, createObservationConditionProvider(autoPlayBehaviorProvider, autoPlayConfig))

    @CallSuper
    override fun render(
        context: Context,
        renderingOptions: MediaRenderingOptions,
        callback: RenderableAd.Listener
    ) {
        // Registers for dynamic behavior changes; destroy() removes this registration.
        super.render(context, renderingOptions, callback)
        (observationConditionProvider as? DynamicAutoPlayCondition)
            ?.dynamicAutoPlayBehavior?.addCallback(this)
        // The media view is kept in a field so destroy can empty it. If it implements
        // DrawableCallback, it is also told when image loading starts and when a placeholder
        // drawable is ready.
        val mediaContainer = renderingOptions.mediaView.also { mediaContainer = it }
        val imageLoadState = mediaContainer as? DrawableCallback
        imageLoadState?.onLoadStarted()
        when (renderingOptions.mediaBackgroundType) {
            MediaBackgroundType.BLACK -> mediaContainer.setBackgroundColor(Color.BLACK)
            // BLUR hands the placeholder drawable to the view. It falls back to a black background
            // when there is no placeholder.
            MediaBackgroundType.BLUR -> {
                val drawable = getPlaceholderDrawable()
                if (drawable != null) {
                    imageLoadState?.onDrawableLoaded(drawable)
                } else {
                    mediaContainer.setBackgroundColor(Color.BLACK)
                }
            }

            MediaBackgroundType.NONE -> mediaContainer.setBackgroundColor(Color.TRANSPARENT)
            else -> Unit
        }

        // With Disabled, no observer or mute callback is registered, so only the background setup
        // takes effect.
        if (getObservationCondition() != ResolvedObservationCondition.Disabled) {
            observeView(mediaContainer)
            renderingOptions.adMuteView?.apply {
                // The current status is applied before the callback is added, so isFullyObscured
                // matches the mute view from the start.
                onStatusChanged(status)
                addStatusChangeCallback(onAudioFocusChange)
                mediaViewRef = WeakReference(this)
            }
        }
    }

    @CallSuper
    override fun destroy() {
        super.destroy()
        releaseVisibilityObserver()
        // The reset entry is stored before the replay below, so later callbacks see it rather than
        // the last real entry.
        viewObserverEntry = DefaultViewObserverEntry(null, 0.0, 0, false, false, false, false)
        isFullyObscured = false
        mediaViewRef?.get()?.removeStatusChangeCallback(onAudioFocusChange)
        mediaViewRef = null
        mediaContainer?.removeAllViews()
        mediaContainer = null
        // The cleared entry goes through the normal path, so under a non-Disabled condition the
        // playback hooks react to an empty view state.
        onObservationEntry(viewObserverEntry)
        if (isVisibleFlag.compareAndSet(true, false)) {
            isAudioFocusLost.set(true)
        }
        disableAudioFocus()
        (observationConditionProvider as? DynamicAutoPlayCondition)
            ?.dynamicAutoPlayBehavior?.removeCallback(this)
    }

    /**
     * @param old old automatic playback behavior.
     * @param new new automatic playback behavior.
     */
    final override fun onAutoPlayBehaviorChanged(
        old: ResolvedAutoPlayBehavior,
        new: ResolvedAutoPlayBehavior
    ) {
        // The subclass hook runs first. Then the last stored entry is applied again under the
        // newly resolved condition, unless the mute view obscures the ad.
        onBehaviorChanged(old, new)
        if (!isFullyObscured()) {
            onObservationEntry(viewObserverEntry)
        }
    }

    open fun onBehaviorChanged(
        old: ResolvedAutoPlayBehavior,
        new: ResolvedAutoPlayBehavior
    ) = Unit

    /**
     * updatePlayback calls this as restore() when the view is observed and as restore(false) when
     * it is not.
     */
    open fun restore(visibilityFlag: Boolean? = null) = Unit

    open fun onPause() = Unit
    open fun onResume() = Unit

    /** The ad's impression was counted; a renderer with its own measurement session records it. */
    open fun onAdImpression() = Unit

    open fun getMediaControllerOrNull(): VideoController? {
        return null
    }

    open fun getAudioFocusController(): AudioFocusManager? {
        return null
    }

    /**
     * A focus loss sets isAudioFocusNone and reports playback stopped. A later onAudioFocusNone
     * acts only if a loss came first. It then marks isAudioFocusLost and replays the latest entry,
     * so an observed view leads to onResume.
     */
    fun enableAudioFocus() {
        getAudioFocusController()?.enable(object : AudioFocusManager.Listener {
            override fun onAudioFocusLoss() {
                this@MediaRenderer.isAudioFocusNone.set(true)
                this@MediaRenderer.onPlaybackStateChanged(false)
            }

            override fun onAudioFocusNone() {
                if (this@MediaRenderer.isAudioFocusNone.compareAndSet(true, false)) {
                    this@MediaRenderer.isAudioFocusLost.set(true)
                    if (!this@MediaRenderer.isFullyObscured()) {
                        this@MediaRenderer.onObservationEntry(this@MediaRenderer.viewObserverEntry)
                    }
                }
            }
        })
    }

    fun disableAudioFocus() {
        getAudioFocusController()?.disable()
    }

    open fun onPlaybackStateChanged(playing: Boolean) = Unit

    private fun releaseVisibilityObserver() {
        visibilityObserver?.stop()
        visibilityObserver = null
    }

    /**
     * This is resolved again on each call, so updatePlayback and onObservationEntry can see
     * different results if a dynamic behavior changes in between.
     */
    fun getObservationCondition(): ResolvedObservationCondition {
        return observationConditionProvider.resolve()
    }

    @VisibleForTesting
    fun setViewObserverEntry(entry: DefaultViewObserverEntry) {
        viewObserverEntry = entry
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    val audioFocusLostState: AtomicBoolean
        get() = isAudioFocusLost

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    fun getVisibleFlag(): AtomicBoolean = isVisibleFlag

    fun getAudioFocusNoneState(): AtomicBoolean = isAudioFocusNone
    fun getViewObserverEntry(): DefaultViewObserverEntry {
        return viewObserverEntry
    }

    open fun getMediaType(): GfpMediaType {
        return GfpMediaType.UNKNOWN
    }

    fun isFullyObscured(): Boolean = isFullyObscured

    /**
     * Every entry is stored even while obscured. That lets onStatusChanged replay the newest one
     * when the status returns to IDLE.
     */
    fun observeView(view: View) {
        visibilityObserver = view.observe { _, newEntry ->
            if (!isFullyObscured()) {
                onObservationEntry(newEntry)
            }
            viewObserverEntry = newEntry
        }.apply { observe() }
    }

    open fun getAspectRatio(): Float {
        return -1f
    }

    open fun createMediaView(context: Context): ViewGroup {
        return NdaMediaView(context)
    }

    open fun getPlaceholderDrawable(): Drawable? = null

    open fun updatePlayback(
        isObserving: Boolean,
        isViewWithinBoundaryFlag: Boolean,
        isIntersecting: Boolean
    ) {
        // Branch order matters. Immediate is checked first, then observing, then in-background,
        // then the remaining case.
        Preconditions.checkState(getObservationCondition() != ResolvedObservationCondition.Disabled)
        when {
            // Under Immediate, the flags are ignored and playback is only stopped when the view no
            // longer intersects.
            getObservationCondition() == ResolvedObservationCondition.Immediate -> {
                if (!isIntersecting) {
                    onPlaybackStateChanged(false)
                }
            }

            // The visible flag takes priority: if it is set, restore() runs and onResume is
            // skipped even when audio focus was marked lost.
            isObserving -> when {
                isVisibleFlag.compareAndSet(true, false) -> {
                    isAudioFocusNone.set(false)
                    restore()
                }

                isAudioFocusLost.compareAndSet(true, false) -> {
                    isAudioFocusNone.set(false)
                    onResume()
                }

                else -> Unit
            }

            // Pauses only on the false-to-true change of the visible flag.
            isViewWithinBoundaryFlag -> if (isVisibleFlag.compareAndSet(false, true)) onPause()

            else -> when {
                // Example with Percentage(50), a 30% visible intersecting view in the foreground,
                // and all flags clear: the next branch sets isAudioFocusLost and calls
                // onPlaybackStateChanged(true). A later entry at 60% takes the observing branch,
                // clears the flag and calls onResume.
                isVisibleFlag.compareAndSet(true, false) -> {
                    isAudioFocusNone.set(false)
                    restore(false)
                }

                // This fires only on the false-to-true change of isAudioFocusLost and only while
                // isAudioFocusNone is clear, so repeated entries do not call it again.
                !getAudioFocusNoneState().get() &&
                        isAudioFocusLost.compareAndSet(false, true) -> onPlaybackStateChanged(true)

                else -> if (!isIntersecting) onPlaybackStateChanged(false)
            }
        }
    }

    fun onObservationEntry(viewObserverEntry: DefaultViewObserverEntry) {
        // The ratio is scaled to 0–100 for Percentage, so a ratio of 0.5 gives 50.
        val intersectingRatioPercentage = viewObserverEntry.intersectingRatio.let { it * 100 }
        // By default, isObserving comes from the horizontal-center flag. Never keeps that value as
        // it is.
        var isObserving = viewObserverEntry.isFullyIntersectingCenterHorizontal
        val isViewWithinBoundaryFlag = viewObserverEntry.isFullyIntersectingCenterVertical
        when (val observationCondition = getObservationCondition()) {
            is ResolvedObservationCondition.Percentage -> {
                // With Percentage(50), a ratio of 0.49 gives 49, which does not count as
                // observing, while 0.5 gives 50, which does.
                isObserving = intersectingRatioPercentage >= observationCondition.getPercentage()
            }

            ResolvedObservationCondition.Never -> Unit

            ResolvedObservationCondition.FocusOnly -> {
                isObserving = isViewWithinBoundaryFlag
            }

            ResolvedObservationCondition.VisibleAndFocused -> {
                isObserving =
                    isObserving && isViewWithinBoundaryFlag
            }

            else -> {
                // Immediate and Disabled land here, so they never count as observing.
                isObserving = false
            }
        }

        // The entry's inBackground value is passed as updatePlayback's isViewWithinBoundaryFlag
        // argument.
        val inBackgroundFlag = viewObserverEntry.inBackground
        val isIntersecting = viewObserverEntry.isIntersecting
        if (getObservationCondition() != ResolvedObservationCondition.Disabled) {
            updatePlayback(isObserving, inBackgroundFlag, isIntersecting)
        }
    }

    fun onStatusChanged(status: AdMuteStatus) {
        // Every status other than IDLE counts as obscured. updatePlayback is then called with all
        // flags false, which stops playback under Immediate and otherwise takes the not-observing
        // branch.
        isFullyObscured = status != AdMuteStatus.IDLE
        if (isFullyObscured) {
            updatePlayback(
                isObserving = false,
                isViewWithinBoundaryFlag = false,
                isIntersecting = false
            )
        } else {
            // When the status returns to IDLE, Immediate and Disabled only clear isAudioFocusLost.
            // Every other condition replays the latest stored entry.
            when (getObservationCondition()) {
                ResolvedObservationCondition.Immediate,
                ResolvedObservationCondition.Disabled -> {
                    isAudioFocusLost.set(false)
                }

                else -> onObservationEntry(viewObserverEntry)
            }
        }
    }

    /**
     * Each condition resolves to itself, so a fixed condition can act as its own provider.
     */
    sealed interface ResolvedObservationCondition : ObservationConditionProvider {
        object Disabled : ResolvedObservationCondition {
            override fun resolve(): ResolvedObservationCondition {
                return this
            }
        }

        /**
         * The stored value is compared against the 0–100 percentage computed in
         * onObservationEntry.
         */
        class Percentage(private val percentage: Int) : ResolvedObservationCondition {
            public override fun resolve(): ResolvedObservationCondition {
                return this
            }

            fun getPercentage(): Int {
                return percentage
            }
        }

        object Immediate : ResolvedObservationCondition {
            override fun resolve(): ResolvedObservationCondition {
                return this
            }
        }

        object FocusOnly : ResolvedObservationCondition {
            override fun resolve(): ResolvedObservationCondition {
                return this
            }
        }

        object Never : ResolvedObservationCondition {
            override fun resolve(): ResolvedObservationCondition {
                return this
            }
        }

        object VisibleAndFocused : ResolvedObservationCondition {
            override fun resolve(): ResolvedObservationCondition {
                return this
            }
        }
    }

    companion object {
        private fun createObservationConditionProvider(
            autoPlayBehaviorProvider: AutoPlayBehaviorProvider,
            autoPlayConfig: AutoPlayConfig
        ): ObservationConditionProvider {
            // A dynamic behavior is wrapped so it is resolved again on every use. Any other
            // behavior is resolved once, when the renderer is constructed.
            return if (autoPlayBehaviorProvider is DynamicAutoPlayBehavior) {
                DynamicAutoPlayCondition(autoPlayBehaviorProvider, autoPlayConfig)
            } else {
                createObservationCondition(autoPlayBehaviorProvider.resolve(), autoPlayConfig)
            }
        }

        private fun createObservationCondition(
            resolvedAutoPlayType: ResolvedAutoPlayBehavior,
            autoPlayConfig: AutoPlayConfig
        ): ResolvedObservationCondition {
            // A Never auto-play behavior maps to the Immediate observation condition, not to the
            // Never condition.
            if (resolvedAutoPlayType == ResolvedAutoPlayBehavior.Never) {
                return ResolvedObservationCondition.Immediate
            }
            return when (autoPlayConfig.controlType) {
                // The DEFAULT control type requires at least 50% visibility, while
                // CENTER_VERTICAL_LINE_MET uses only the vertical-center flag.
                ControlType.DEFAULT -> ResolvedObservationCondition.Percentage(50)
                ControlType.CENTER_VERTICAL_LINE_MET -> ResolvedObservationCondition.FocusOnly
            }
        }
    }

    fun interface ObservationConditionProvider {
        fun resolve(): ResolvedObservationCondition
    }

    /**
     * The behavior is public so that render and destroy can add and remove this renderer as its
     * callback.
     */
    class DynamicAutoPlayCondition(
        val dynamicAutoPlayBehavior: DynamicAutoPlayBehavior,
        private val autoPlayConfig: AutoPlayConfig
    ) : ObservationConditionProvider {
        public override fun resolve(): ResolvedObservationCondition {
            return createObservationCondition(dynamicAutoPlayBehavior.resolve(), autoPlayConfig)
        }
    }
}
