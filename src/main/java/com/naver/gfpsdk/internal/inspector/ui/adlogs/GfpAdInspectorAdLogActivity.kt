/*
 * Hosts the ad inspector's paged log view for one ad event. start() does nothing unless the
 * inspector is enabled; otherwise it puts the event id into the launching Intent. onCreate reads
 * that id back and builds the pager fragment inside a night-mode context with window-inset
 * padding.
 */
package com.naver.gfpsdk.internal.inspector.ui.adlogs

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.naver.gfpsdk.GfpAdInspector
import com.naver.gfpsdk.R
import com.naver.gfpsdk.internal.AdInspectorPagerFragment
import com.naver.gfpsdk.internal.ContextHelper
import com.naver.gfpsdk.internal.WindowInsetsHelper

class GfpAdInspectorAdLogActivity : FragmentActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ContextHelper.createNightContext(newBase))
    }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.gfp__ad__inspector_fragment_host_activity, null)
        WindowInsetsHelper.applyWindowInsetsPadding(view)
        setContentView(view)

        val adEventId = intent.getStringExtra(EXTRA_EVENT_ID)

        // Replace rather than add, so the container holds a single pager fragment for the given
        // event id.
        supportFragmentManager.beginTransaction().replace(
            R.id.gfp__ad__inspector_fragment_container,
            AdInspectorPagerFragment(adEventId)
        ).commit()
    }

    companion object {
        const val EXTRA_EVENT_ID = "EVENT_ID"

        /**
         * A null adEventId is still put as the extra and is read back as null in onCreate.
         */
        fun start(context: Context, adEventId: String?) {
            if (GfpAdInspector.isEnabled()) {
                val intent = Intent(context, GfpAdInspectorAdLogActivity::class.java)
                intent.putExtra(EXTRA_EVENT_ID, adEventId)
                ContextHelper.startActivitySafely(context, intent)
            }
        }
    }
}
