/*
 * Opens and hosts the ad inspector's main screen. openFromView takes an event id from the view
 * when it implements InspectorEventProvider and passes it to open. open returns early with a
 * warning when the inspector is disabled, falls back to the uuid of the first logged event, and
 * starts this activity with the id as an extra. onCreate reads that id, passes it to the main
 * fragment, and shows its own toolbar only when the window supplies no action bar. Both entry
 * points catch any Throwable and log it instead of throwing.
 */
package com.naver.gfpsdk.internal.inspector.ui.main

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.naver.ads.NasLogger
import com.naver.gfpsdk.GfpAdInspector
import com.naver.gfpsdk.R
import com.naver.gfpsdk.internal.ContextHelper
import com.naver.gfpsdk.internal.GfpAdInspectorMainFragment
import com.naver.gfpsdk.internal.InspectorEventProvider
import com.naver.gfpsdk.internal.WindowInsetsHelper

class GfpAdInspectorMainActivity : FragmentActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ContextHelper.createNightContext(newBase))
    }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view =
            layoutInflater.inflate(R.layout.gfp__ad__inspector_fragment_host_activity, null)
        WindowInsetsHelper.applyWindowInsetsPadding(view)
        setContentView(view)

        val adEventId = intent.getStringExtra(EXTRA_EVENT_ID)
        findViewById<Toolbar>(R.id.gfp__ad__inspector_toolbar).apply {
            if (actionBar == null) { // 없을 경우만 toolBar 사용
                visibility = View.VISIBLE
                setTitleTextColor(
                    ContextCompat.getColor(
                        this@GfpAdInspectorMainActivity,
                        R.color.gfp__ad__inspector_color_text_black
                    )
                )
                // setActionBar makes this toolbar the action bar, so the title set below lands on
                // it; in the else branch the title goes to the window's existing action bar.
                setActionBar(this)
            } else {
                visibility = View.GONE
            }

        }
        actionBar?.setTitle(R.string.gfp__ad__inspector_title)
        supportFragmentManager.beginTransaction()
            .replace(R.id.gfp__ad__inspector_fragment_container, GfpAdInspectorMainFragment(adEventId))
            .commit()
    }

    companion object {
        const val TAG = "GfpAdInspectorMainActivity"
        const val EXTRA_EVENT_ID = "EVENT_ID"

        /**
         * Opens [GfpAdInspectorMainActivity] using view
         *
         * @param adView bind ad view to inspect
         */
        fun openFromView(adView: View) {
            try {
                // A view that is not an InspectorEventProvider yields a null id, which open then
                // replaces with the first logged event.
                val eventId = (adView as? InspectorEventProvider)?.getInspectorEventId()
                open(adView.context, eventId)
            } catch (t: Throwable) {
                NasLogger.error(TAG, "failed to open Ad Inspector: %s", t)
            }
        }

        /**
         * Opens [GfpAdInspectorMainActivity]
         */
        fun open(context: Context, eventId: String? = null) {
            try {
                if (GfpAdInspector.isEnabled().not()) {
                    NasLogger.warn(TAG, "Ad Inspector is disabled. To use it, call AdInspector.enable().")
                    return
                }
                var id = eventId
                if (id == null) { // open MainActivity -> show last Event's detail page first
                    // firstOrNull gives null when nothing is logged, so the activity still starts,
                    // with a null id.
                    id = GfpAdInspector.Logger.events.firstOrNull()?.uuid
                }
                val intent = Intent(context, GfpAdInspectorMainActivity::class.java)
                intent.putExtra(EXTRA_EVENT_ID, id)
                ContextHelper.startActivitySafely(context, intent)
            } catch (t: Throwable) {
                NasLogger.error(TAG, "failed to open Ad Inspector: %s", t)
            }
        }
    }
}
