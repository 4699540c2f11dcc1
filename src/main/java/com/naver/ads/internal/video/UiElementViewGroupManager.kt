/*
 * Tracks the UI elements inside a player view's hierarchy and keeps them linked to that view.
 * addViews and removeViews walk a subtree through visitViews: they record updatable elements and
 * attach or detach nested player managers as children. updateAll passes player state to every
 * recorded updatable element. dispatchEvent sends events up the parent chain until a manager with
 * no parent runs its block.
 */
package com.naver.ads.internal.video

import android.view.View
import android.view.ViewGroup
import ads.rendering.PlayerState
import ads.rendering.VideoProgressUpdate
import com.naver.ads.video.player.EventProvider
import com.naver.ads.video.player.PlayerViewContract
import com.naver.ads.video.player.UiElement
import com.naver.ads.video.player.UpdatableUiElement
import com.naver.ads.video.player.VideoPlayerView

class UiElementViewGroupManager(
    private val uiElementView: VideoPlayerView<*>,
    private val block: (EventProvider) -> Unit,
) : ParentLinkedElement() {

    override var parentUiElementViewGroup: VideoPlayerView<*>? = null

    /**
     * Sets make a repeated addViews over the same subtree leave one entry per element.
     */
    private val updatableElements: MutableSet<UpdatableUiElement> = mutableSetOf()

    private val managedElements = mutableSetOf<UiElement>()

    /**
     * Only a manager whose parent is null invokes its own block, so events from nested players
     * reach the outermost manager.
     */
    override fun dispatchEvent(eventProvider: EventProvider) {
        val parentViewGroupManager = parentUiElementViewGroup?.uiElementViewManager
        if (parentViewGroupManager != null) {
            parentViewGroupManager.dispatchEvent(eventProvider)
        } else {
            block(eventProvider)
        }
    }

    fun visitViews(
        view: View?,
        onUpdatableElement: (UpdatableUiElement) -> Unit,
        onUiElement: (UiElement) -> Unit
    ) {
        // A view that is both updatable and a player view hits both callbacks.
        if (view is UpdatableUiElement) {
            onUpdatableElement(view)
        }
        // A nested player's manager owns its own subtree, so the walk stops here instead of
        // descending.
        if (view is PlayerViewContract<*>) {
            onUiElement(view.uiElementViewManager)
            return
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                visitViews(view.getChildAt(i), onUpdatableElement, onUiElement)
            }
        }
    }

    fun addViews(view: View?) {
        visitViews(
            view = view,
            onUpdatableElement = { updatableElements.add(it) },
            onUiElement = {
                it.parentUiElementViewGroup = uiElementView
                managedElements.add(it)
            }
        )
    }

    fun removeViews(view: View?) {
        visitViews(
            view = view,
            onUpdatableElement = { updatableElements.remove(it) },
            onUiElement = {
                it.parentUiElementViewGroup = null
                managedElements.remove(it)
            }
        )
    }

    fun updateAll(
        state: PlayerState,
        adProgress: VideoProgressUpdate,
        isForced: Boolean
    ) {
        updatableElements.forEach { element -> element.update(state, adProgress, isForced) }
    }

    fun clearElements() {
        updatableElements.clear()
        // Once unlinked, those nested managers send events to their own block again.
        managedElements.forEach { it.parentUiElementViewGroup = null }
    }
}
