/*
 * Shows a list of notices. onCreate inflates the bound layout, attaches a PortalItemAdapter built
 * with the view model, asks the view model to fetch notices and then observes two streams. Each
 * NoticeListInfo replaces the adapter's list, and each selection event opens NoticeViewActivity
 * for that notice. On restart the adapter redraws, and each new intent is passed to push
 * statistics reporting.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.model2.NoticeListInfo
import com.drabenia.android.portalmini.ResourceIds
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.databinding.NoticeListBinding
import com.drabenia.android.portalmini.presentation.viewmodel.NoticeListViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class NoticeListActivity : NateBaseActivity() {

    private lateinit var binding: NoticeListBinding
    private val viewModel: NoticeListViewModel by viewModel()
    private var context: Context? = null
    private lateinit var noticeAdapter: PortalItemAdapter

    private fun observeNotices() {
        viewModel.noticeList.observe(this) { submitNotices(it) }
    }

    private fun submitNotices(noticeList: NoticeListInfo) {
        noticeAdapter.submitList(noticeList.noticeList)
    }

    private fun observeSelection() {
        viewModel.noticeSelectedEvent.observe(this) { openNotice(it) }
    }

    private fun openNotice(item: Any) {
        val intent = Intent(applicationContext, NoticeViewActivity::class.java)
        // The selected item is turned into the notice id with toString, so whatever the event
        // carries must print as the id.
        intent.putExtra(NoticeViewActivity.getNoticeIdKey(), item.toString())
        // SINGLE_TOP reuses a NoticeViewActivity already on top of the stack instead of stacking a
        // second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this

        binding = DataBindingUtil.setContentView(this@NoticeListActivity, ResourceIds.MenuIds.noticeList)
        noticeAdapter = PortalItemAdapter(this@NoticeListActivity, viewModel)
        binding.noticeList.adapter = noticeAdapter

        // Observers attach after the adapter exists because submitNotices uses the lateinit
        // adapter. Fetching first still works, since LiveData gives a new observer the latest
        // value once the activity is started.
        viewModel.fetchNoticeList()
        observeNotices()
        observeSelection()
    }

    override fun onRestart() {
        super.onRestart()
        noticeAdapter.notifyDataSetChanged()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let { StatUtil.reportPushStat(this@NoticeListActivity, it) }
    }
}
