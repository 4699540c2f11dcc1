/*
 * Wraps a ProgressBar inflated from a layout and shows progress on it, dropping small steps and
 * hiding the bar on completion. setProgress filters incoming values into progressValue, and the
 * inner controller pushes that value to the bar and, after a 300 ms delay, reports to an optional
 * ProgressListener. The shared progressValue and loading fields link the two: -1 means idle,
 * loading marks that the mid-way notice has been sent, and reaching 100 resets both.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.drabenia.android.portalmini.R

class BrowserProgressBar : FrameLayout {
    interface ProgressListener {
        fun onProgressChanged(progress: Int)
    }

    enum class ProgressBarType {
        line,
        backgroud
    }

    constructor(context: Context, AttributeSet: AttributeSet?, i: Int) : super(
        context,
        AttributeSet,
        i
    ) {
        initViews()
    }

    constructor(context: Context, AttributeSet: AttributeSet?) : super(context, AttributeSet) {
        initViews()
    }

    constructor(context: Context) : super(context) {
        initViews()
    }

    /**
     * -1 means no progress is in flight. It is also the value restored after completion, so the
     * next update is measured from -1 again.
     */
    private var progressValue = -1

    /**
     * Set by the first delayed callback after progress reaches 50, so later mid-range updates post
     * no further callbacks until a 100 clears it.
     */
    private var loading = false
    private lateinit var controller: ProgressBarController
    private var listener: ProgressListener? = null

    /**
     * The controller and its bar must be assigned before reset() because smallProgressBar is
     * lateinit. Passing this as the parent attaches the inflated layout directly to this
     * FrameLayout.
     */
    private fun initViews() {
        val layoutInflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val view: View = layoutInflater.inflate(R.layout.browser_progress_bar, this)
        controller = ProgressBarController()
        controller.smallProgressBar =
            view.findViewById<View>(R.id.small_progress_bar) as ProgressBar
        setProgressBarType(ProgressBarType.line)
        controller.reset()
    }

    private fun hasListener() = listener != null

    fun getProgress(): Int {
        return progressValue
    }

    fun setAddressBarControllActionListener(l: ProgressListener) {
        this.listener = l
    }

    /**
     * Example from idle (-1): 5 gives a step of 6 and is dropped, while 15 gives 16 and is drawn.
     * Smaller steps and any decrease are skipped, but 100 always passes.
     */
    fun setProgress(progress: Int) {
        // Only redraw on completion or when the progress advanced by more than 10
        if (progress == 100 || progress - progressValue > 10) {
            progressValue = progress
            controller.updateProgress()
        }
    }

    fun setProgressBarType(type: ProgressBarType) {
        controller.updateType(type)
    }

    private inner class ProgressBarController {
        var type: ProgressBarType = ProgressBarType.backgroud
        lateinit var smallProgressBar: ProgressBar

        fun reset() {
            smallProgressBar.progress = 0
        }

        fun updateType(type: ProgressBarType) {
            this.type = type
        }

        fun updateProgress() {
            if (smallProgressBar.visibility != View.VISIBLE) {
                smallProgressBar.visibility = View.VISIBLE
            }
            smallProgressBar.progress = progressValue

            // Posting goes through the view's handler, and any exception while scheduling is
            // swallowed, so that update simply goes unreported.
            try {
                if ((progressValue >= 50 && !loading)
                    || progressValue == 100
                ) {
                    handler.postDelayed(
                        {
                            // Reads the value when the callback runs, 300 ms later, not when it
                            // was posted. If two completion callbacks are pending, the first
                            // resets the value to -1, and the second then matches neither branch.
                            val d = progressValue

                            if (d == 100) {
                                progressValue = -1
                                smallProgressBar.visibility = View.GONE
                                loading = false
                                if (hasListener()) {
                                    listener?.onProgressChanged(100)
                                }
                            } else if (d != -1) {
                                loading = true
                                if (hasListener()) {
                                    listener?.onProgressChanged(progressValue)
                                }
                            }
                        },
                        300L
                    )
                }
            } catch (ignored: Exception) {
            }
        }
    }

    private fun onFocusChanged(v: View, hasFocus: Boolean) {
    }

    private val focusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        onFocusChanged(v, hasFocus)
    }
}
