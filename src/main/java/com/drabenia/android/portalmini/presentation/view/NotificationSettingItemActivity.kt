/*
 * Shows the switch rows for one notification category, chosen by the launching intent's "type"
 * extra, and starts or cancels scheduled notifications when the view model reports a switch
 * change. onCreate sets things up in order: it binds the layout, builds the adapter around the
 * view model, loads settings, passes the type to the view model, then attaches observers. The
 * selectedType observer sets the title and guide text and asks the view model to build rows from a
 * string array. The view model then publishes those rows through settingItems, which feeds the
 * adapter. pushEnabledEvent and soundEnabledEvent drive ScheduleManager through a nullable field
 * that onDestroy clears.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.databinding.DataBindingUtil
import app.model2.NotificationSettingItemInfo
import com.drabenia.android.portalmini.ResourceIds
import com.drabenia.android.portalmini.components.notify.receiver.ScheduleManager
import com.drabenia.android.portalmini.databinding.GuideListBinding
import com.drabenia.android.portalmini.presentation.viewmodel.NotificationSettingViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 알림 설정 항목 목록 화면.
 * intent 의 "type" 값(0~3)에 따라 제목, 안내 문구, 항목 목록이 바뀐다.
 */
class NotificationSettingItemActivity : NateBaseActivity() {

    /**
     * Assigned first in onCreate; the observers and title bar setup all read it, so they must run
     * after the layout is bound.
     */
    private lateinit var binding: GuideListBinding
    /**
     * Built with the view model so each switch row can report changes back to it; onRestart
     * redraws its rows.
     */
    private lateinit var notificationSettingItemAdapter: SwitchListAdapter

    // ViewModel
    private val viewModel: NotificationSettingViewModel by viewModel()

    /**
     * Nullable so the schedule helpers do nothing once onDestroy has set it to null.
     */
    private var scheduleManager: ScheduleManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ResourceIds.MenuIds.guide_list.let { layout ->
            DataBindingUtil.setContentView(this, layout)
        }
        // Lets bound LiveData in the layout follow this activity's lifecycle.
        binding.lifecycleOwner = this

        notificationSettingItemAdapter = SwitchListAdapter(this, viewModel)
        binding.itemList.adapter = notificationSettingItemAdapter

        scheduleManager = ScheduleManager()

        viewModel.loadSettings()

        // The type reaches the view model before the observers attach, and updateTitleForState
        // runs whenever selectedType emits.
        readIntentType(intent)
        observeViewModel()
        observeSwitches()
        setupTitleBar()
    }

    override fun onDestroy() {
        super.onDestroy()

        scheduleManager = null
    }

    /**
     * true schedules news notifications and false cancels them; without a ScheduleManager it
     * returns without doing either.
     */
    private fun applyAlarmSchedule(isEnabled: Boolean) {
        val manager = scheduleManager ?: return
        if (isEnabled) {
            manager.scheduleNewsNotifications(this@NotificationSettingItemActivity)
        } else {
            manager.cancelNewsNotifications(this@NotificationSettingItemActivity)
        }
    }

    /**
     * true schedules pann notifications and false cancels them, with the same early return when
     * scheduleManager is null.
     */
    private fun applyMailSchedule(isEnabled: Boolean) {
        val manager = scheduleManager ?: return
        if (isEnabled) {
            manager.schedulePannNotifications(this@NotificationSettingItemActivity)
        } else {
            manager.cancelPannNotifications(this@NotificationSettingItemActivity)
        }
    }

    private fun observeViewModel() {
        viewModel.selectedType.observe(this) { type -> updateTitleForState(type) }
        viewModel.settingItems.observe(this) { list -> submitAdapterList(list) }
    }

    /**
     * Only 0 to 3 are handled, so a null or other type leaves the title, guide and list as they
     * are. For example, type 1 sets title 1, shows the guide with message 1 and builds rows from
     * array 1. Type 3 is the only branch that also shows the secondary guide.
     */
    private fun updateTitleForState(type: Int?) {
        when (type) {
            0 -> {
                binding.settingTitleBar.setTitle(getString(ResourceIds.StyleIds.notification_item_title_0))
                binding.guideMessageLayout.visibility = View.GONE
                val keyArray = resources.getStringArray(ResourceIds.LayoutIds.notification_items_0)
                // The rows are not returned here; they arrive later through the settingItems
                // observer in observeViewModel.
                viewModel.buildSettingItems(keyArray)
            }
            1 -> {
                binding.settingTitleBar.setTitle(getString(ResourceIds.StyleIds.notification_item_title_1))
                binding.guideMessageLayout.visibility = View.VISIBLE
                binding.message.setText(ResourceIds.StyleIds.notification_item_message_1)
                val keyArray = resources.getStringArray(ResourceIds.LayoutIds.notification_items_1)
                viewModel.buildSettingItems(keyArray)
            }
            2 -> {
                binding.settingTitleBar.setTitle(getString(ResourceIds.StyleIds.notification_item_title_2))
                binding.guideMessageLayout.visibility = View.GONE
                val keyArray = resources.getStringArray(ResourceIds.LayoutIds.notification_items_2)
                viewModel.buildSettingItems(keyArray)
            }
            3 -> {
                binding.settingTitleBar.setTitle(getString(ResourceIds.StyleIds.notification_item_title_3))
                val keyArray = resources.getStringArray(ResourceIds.LayoutIds.notification_items_3)
                viewModel.buildSettingItems(keyArray)
                binding.guideMessageLayout.visibility = View.VISIBLE
                binding.message.setText(ResourceIds.StyleIds.notification_item_message_3)
                binding.guideSecondaryLayout.visibility = View.VISIBLE
                binding.secondaryMessage.setText(ResourceIds.StyleIds.notification_item_secondary_message_3)
            }
        }
    }

    private fun submitAdapterList(list: List<NotificationSettingItemInfo>?) {
        notificationSettingItemAdapter.submitList(list)
    }

    private fun observeSwitches() {
        // The push switch event maps to news scheduling, and the sound switch event maps to pann
        // scheduling.
        viewModel.pushEnabledEvent.observe(this) { isEnabled ->
            applyPushSwitch(isEnabled)
        }
        viewModel.soundEnabledEvent.observe(this) { isEnabled ->
            applyMailSwitch(isEnabled)
        }
    }

    private fun applyPushSwitch(isEnabled: Boolean) {
        applyAlarmSchedule(isEnabled)
    }

    private fun applyMailSwitch(isEnabled: Boolean) {
        applyMailSchedule(isEnabled)
    }

    override fun onRestart() {
        super.onRestart()
        // Redraws every row when the activity comes back from being stopped, so the switches
        // reflect any state changed meanwhile.
        notificationSettingItemAdapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the first, and closes the screen whenever app
        // notifications are off at system level.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            // 시스템 알람이 꺼져있음
            finish()
        }
    }

    private fun setupTitleBar() {
        binding.settingTitleBar.apply {
            setBack(true)
            setCallbackListener(titleBarCallback)
        }
    }

    /**
     * If the intent has no extras, setSelectedType is never called; if there are extras but no
     * "type" key, it falls back to 0.
     */
    private fun readIntentType(intent: Intent) {
        intent.extras?.let { bundle ->
            viewModel.setSelectedType(bundle.getInt("type", 0))
        }
    }

    /**
     * The title bar back button simply closes the screen.
     */
    private val titleBarCallback = object : SettingTitleBar.OnBackClickListener {
        override fun onBackClick() {
            finish()
        }
    }
}
