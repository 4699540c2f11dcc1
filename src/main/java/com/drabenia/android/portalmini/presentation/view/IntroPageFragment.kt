/*
 * Inflates one intro page whose layout id and page name come from its argument bundle. Pages "page
 * 1" to "page 5" wire skip and next buttons, and "page 6" wires a single start button. Every click
 * is passed to the hosting activity, which must be an IntroActivity because of the casts.
 */
package com.drabenia.android.portalmini.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.drabenia.android.portalmini.R

class IntroPageFragment : Fragment() {
    private var layoutResId: Int = 0
    /**
     * "-1" is the default page name when no page argument is given; such a page inflates its
     * layout but wires no buttons.
     */
    private var pageName: String = "-1"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(layoutResId, container, false)
        if (!pageName.equals("-1", ignoreCase = true)) {
            // Names must match exactly; any other name besides "-1" also leaves the buttons
            // unwired.
            when (pageName) {
                "page 1", "page 2", "page 3", "page 4", "page 5" -> bindPageButtons(view)
                "page 6" -> bindSingleButton(view)
            }
        }
        return view
    }

    override fun setArguments(args: Bundle?) {
        // Values are copied into fields as soon as arguments are set, so onCreateView reads the
        // fields rather than the bundle; a null bundle keeps the defaults.
        super.setArguments(args)
        args?.let {
            layoutResId = it.getInt("layout")
            pageName = it.getString("page", "-1")
        }
    }

    private fun bindPageButtons(view: View) {
        view.findViewById<TextView>(R.id.intro_skip).setOnClickListener { onFirstButtonClick(it) }
        view.findViewById<TextView>(R.id.intro_next).setOnClickListener { onSecondButtonClick(it) }
    }

    private fun bindSingleButton(view: View) {
        view.findViewById<TextView>(R.id.intro_start).setOnClickListener { onSingleButtonClick(it) }
    }

    private fun onFirstButtonClick(view: View) {
        (activity as IntroActivity).skipToLastPage()
    }

    private fun onSecondButtonClick(view: View) {
        (activity as IntroActivity).nextPage()
    }

    private fun onSingleButtonClick(view: View) {
        (activity as IntroActivity).openPortal()
    }
}
