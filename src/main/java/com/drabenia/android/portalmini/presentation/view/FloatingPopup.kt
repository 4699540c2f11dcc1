/*
 * Shows a popup window whose content is an inner ConstraintLayout inflated through data binding
 * and bound to a PopupSelectionViewModel taken from the lifecycle owner's view model store. The
 * view model's reset, step-down and step-up events are observed with that same lifecycle owner and
 * forwarded to PopupCallback with their level. The content view is built when the popup is
 * constructed, before the window property that uses it as content. setLevel pushes a position and
 * the window itself into the binding. showAnchored then places the window next to an anchor view,
 * with dp offsets converted to pixels once at construction.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.drabenia.android.portalmini.ResourceIds
import com.drabenia.android.portalmini.common.utils.AppUtils
import com.drabenia.android.portalmini.common.utils.dpToPx
import com.drabenia.android.portalmini.databinding.BookmarkMenuBinding
import com.drabenia.android.portalmini.presentation.viewmodel.PopupSelectionViewModel
import org.koin.core.component.KoinComponent

/**
 * [PopupLayout]를 보여주는 팝업입니다.
 * @param context 적절한 컨텍스트를 넘겨주시면 됩니다.
 * @param callback 팝업 액션에 대한 처리를 넘겨줍니다.
 */

class FloatingPopup(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val callback: PopupCallback
) {

    /**
     * Receives the level carried by each view model event; each method matches one event stream
     * observed in observeViewModel.
     */
    interface PopupCallback {
        fun onStepUp(level: Int)

        fun onStepDown(level: Int)

        fun onReset(level: Int)
    }

    /**
     * [PopupSelectionViewModel]의 이벤트를 콜백으로 전달합니다.
     */

    private val contentView: PopupLayout = PopupLayout(context)

    /**
     * Inner so the layout can reach the outer lifecycleOwner and callback; every constructor ends
     * in initialize, so binding is set before any outside code reads it.
     */
    inner class PopupLayout : ConstraintLayout, KoinComponent {
        lateinit var binding: BookmarkMenuBinding

        // Lazy, but first read inside initialize, so the view model is resolved while the layout
        // is being built.
        private val viewModel by lazy { createViewModel() }

        constructor(
            context: Context,
            attrs: AttributeSet?,
            defStyleAttr: Int
        ) : super(context, attrs, defStyleAttr) {
            initialize()
        }
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            initialize()
        }
        constructor(context: Context) : super(context) {
            initialize()
        }

        private fun createViewModel(): PopupSelectionViewModel {
            // The cast throws if the owner is not also a ViewModelStoreOwner; views using the same
            // owner get the same PopupSelectionViewModel instance from its store.
            return ViewModelProvider(lifecycleOwner as ViewModelStoreOwner)[PopupSelectionViewModel::class.java]
        }

        private fun initialize() {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // attachToRoot is true, so the inflated layout becomes a child of this
            // ConstraintLayout.
            binding = DataBindingUtil.inflate(inflater, ResourceIds.MenuIds.bookmarkMenu, this, true)
            // Without a lifecycle owner, LiveData used in the layout's binding expressions would
            // not update the views.
            binding.lifecycleOwner = lifecycleOwner
            binding.viewModel = viewModel
            observeViewModel()
        }

        private fun observeViewModel() {
            // LiveData delivers to these observers only while the owner is at least started, and
            // removes them when it is destroyed.
            viewModel.getResetEvent().observe(lifecycleOwner) {
                callback.onReset(it)
            }

            viewModel.getStepDownEvent().observe(lifecycleOwner) {
                callback.onStepDown(it)
            }

            viewModel.getStepUpEvent().observe(lifecycleOwner) {
                callback.onStepUp(it)
            }
        }
    }

    private val window = PopupWindow(context).apply {
        contentView = this@FloatingPopup.contentView
        // Together with the background drawable, outside touches and focus let the window be
        // dismissed by touching outside it or by back.
        isOutsideTouchable = true
        isFocusable = true
        elevation = 20f
        setBackgroundDrawable(
            ContextCompat.getDrawable(
                context,
                ResourceIds.DrawableIds.popupBackground
            )
        )
    }

    /**
     * Must be called before the layout uses its window reference, since the binding holds no
     * window until then.
     */
    fun setLevel(level: Int) {
        contentView.binding.setPosition(level)
        contentView.binding.popupWindow = window
    }

    private val yOffset = dpToPx(context, 150f).toInt()
    private val xOffset = dpToPx(context, 120f).toInt()
    private val arrowOffset = dpToPx(context, 16f).toInt()

    /**
     * 앵커를 기준으로 팝업을 보여줍니다.
     */

    fun showAnchored(anchorView: View) {
        // Example at density 3 (xOffset 360, arrowOffset 48, yOffset 450) on a 1080x2200 screen,
        // anchor at x=900, y=1800, height 100: horizontalPx = 1260-1080+48 = 228, viewHeight =
        // 2350 > 2200 so verticalPx = 150.
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location) // location[1] == 화면 기준 y 좌표
        val viewWidth = location[0] + xOffset
        val horizontalPx = viewWidth - AppUtils.getScreenWidth() + arrowOffset
        val viewHeight = (location[1] + anchorView.height + yOffset)
        // If the popup would run past the screen bottom it is lifted by the overflow, otherwise it
        // starts halfway up the anchor.
        val verticalPx = when {
            viewHeight > AppUtils.getScreenHeight() -> viewHeight - AppUtils.getScreenHeight()
            else -> anchorView.height / 2
        }
        // showAsDropDown places the window at the anchor's bottom-left plus these offsets, so the
        // negated values move it left and up.
        window.showAsDropDown(anchorView, -horizontalPx, -verticalPx)
    }
}
