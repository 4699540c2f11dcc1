/*
 * Wraps a Material Snackbar that shows for 3000 ms and replaces its stock content with a custom
 * layout. Construction inflates the layout, strips the default views and installs the binding
 * root. showStyled then picks the visible rows, texts and background for one of five style
 * constants. Both action buttons call the one listener set through setListener. Set the listener
 * and the style before show, because show only displays what the binding already holds.
 */
package com.drabenia.android.portalmini.presentation.view

import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.google.android.material.snackbar.Snackbar
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.databinding.SnackbarBinding

class CustomSnackbar(view: View) {
    /**
     * Null until setListener is called; button taps before then are ignored.
     */
    private var listener: ActionListener? = null

    private val context = view.context

    private val binding = DataBindingUtil.inflate<SnackbarBinding>(
        LayoutInflater.from(context),
        R.layout.common_snackbar,
        null,
        false,
    )

    /**
     * The empty text never appears, because setupLayout removes the default message view.
     */
    private val snackbar: Snackbar = Snackbar.make(view, "", 3000)

    private val snackbarLayout: Snackbar.SnackbarLayout = snackbar.view as Snackbar.SnackbarLayout

    init {
        setupLayout()
    }

    private fun setupLayout() {
        snackbarLayout.apply {
            // removeAllViews drops the stock text and action views. The transparent color hides
            // the default background, so the drawable on snackbarBackground is what shows.
            removeAllViews()
            setBackgroundColor(ContextCompat.getColor(snackbarLayout.context, android.R.color.transparent))
        }

        snackbarLayout.addView(binding.root, 0)

        // Both buttons route to the same listener, so the caller cannot tell which one was tapped.
        binding.actionButton.setOnClickListener {
            listener?.onAction()
        }
        binding.actionDarkButton.setOnClickListener {
            listener?.onAction()
        }
    }

    interface ActionListener {
        fun onAction()
    }

    fun setListener(clickListener: ActionListener) {
        listener = clickListener
    }

    /**
     * An unknown state changes nothing, so the previous style stays. Example: STYLE_PLAIN_ACTION
     * with msg1 "Saved" and msg2 "Undo" shows actionLayout, with Saved in snackbarFirstText and
     * Undo on actionButton.
     */
    fun showStyled(state: Int, msg1: String? = "", msg2: String? = "") {
        when (state) {
            STYLE_PLAIN -> {
                binding.apply {
                    actionLayout.visibility = View.GONE
                    snackbarSecondText.visibility = View.VISIBLE
                    actionDarkLayout.visibility = View.GONE
                    snackbarSecondText.text = msg1
                    snackbarBackground.setBackgroundResource(R.drawable.plain_background)
                }
            }

            // Action styles hide the second text and put msg2 on actionButton; plain and dark
            // styles differ only in their background drawable.
            STYLE_PLAIN_ACTION -> {
                binding.apply {
                    actionLayout.visibility = View.VISIBLE
                    snackbarSecondText.visibility = View.GONE
                    actionDarkLayout.visibility = View.GONE
                    snackbarFirstText.text = msg1
                    actionButton.text = msg2
                    snackbarBackground.setBackgroundResource(R.drawable.plain_background)
                }
            }

            STYLE_DARK -> {
                binding.apply {
                    actionLayout.visibility = View.GONE
                    snackbarSecondText.visibility = View.VISIBLE
                    actionDarkLayout.visibility = View.GONE
                    snackbarSecondText.text = msg1
                    snackbarBackground.setBackgroundResource(R.drawable.dark_background)
                }
            }

            STYLE_DARK_ACTION -> {
                binding.apply {
                    actionLayout.visibility = View.VISIBLE
                    snackbarSecondText.visibility = View.GONE
                    actionDarkLayout.visibility = View.GONE
                    snackbarFirstText.text = msg1
                    actionButton.text = msg2
                    snackbarBackground.setBackgroundResource(R.drawable.dark_background)
                }
            }

            // The only style that shows actionDarkLayout, with msg1 in snackbarDarkFirstText and
            // msg2 on actionDarkButton.
            STYLE_ACTIION_BACKGROUND -> {
                binding.apply {
                    actionLayout.visibility = View.GONE
                    snackbarSecondText.visibility = View.GONE
                    actionDarkLayout.visibility = View.VISIBLE
                    snackbarDarkFirstText.text = msg1
                    actionDarkButton.text = msg2
                    snackbarBackground.setBackgroundResource(R.drawable.action_background)
                }
            }
        }
    }

    fun show() {
        snackbar.show()
    }

    fun isShown(): Boolean {
        return snackbar.isShown
    }

    fun dismiss() {
        snackbar.dismiss()
    }

    /**
     * Values passed as state to showStyled; each one selects a single when branch.
     */
    companion object {
        const val STYLE_PLAIN = 1

        const val STYLE_PLAIN_ACTION = 2

        const val STYLE_DARK = 3

        const val STYLE_DARK_ACTION = 4

        const val STYLE_ACTIION_BACKGROUND = 5
    }
}
