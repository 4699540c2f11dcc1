/*
 * Manages mail notification settings: a master receive switch and a radio choice between receiving
 * from everyone or only from friends, both backed by NotificationToggleViewModel. onCreate binds
 * the layout with the view model and reloads it, then observes two toggles. primaryToggle sets the
 * switch and picks which of two layouts is visible. secondaryToggle checks one of the two radio
 * buttons. Radio clicks pass the choice to the view model after a network check; when there is no
 * connection, a reload restores the stored choice instead. Like the item screen, it finishes on
 * resume when system notifications are off.
 */
package com.drabenia.android.portalmini.presentation.view

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.databinding.DataBindingUtil
import com.drabenia.android.portalmini.ResourceIds
import com.drabenia.android.portalmini.common.utils.AppUtils
import com.drabenia.android.portalmini.common.utils.boldSpan
import com.drabenia.android.portalmini.databinding.SettingMailNotificationBinding
import com.drabenia.android.portalmini.presentation.viewmodel.NotificationToggleViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 *
 * 메일함 알림 설정 화면.
 *
 */
class NotificationSettingMailActivity : NateBaseActivity() {

    private lateinit var binding: SettingMailNotificationBinding
    private val mailViewModel: NotificationToggleViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ResourceIds.MenuIds.setting_mail_notification.let { layout ->
            DataBindingUtil.setContentView(this, layout)
        }
        binding.lifecycleOwner = this
        // Gives layout expressions access to the same view model the activity observes.
        binding.viewModel = mailViewModel

        // Reloaded before the observers attach; each observer then receives the latest toggle
        // value once the activity starts.
        mailViewModel.reload()
        observeMailViewModel()
        initPlaceholder()
        setupTexts()
    }

    override fun onResume() {
        super.onResume()

        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            // 시스템 알람이 꺼져있음
            finish()
        }
    }

    private fun observeMailViewModel() {
        mailViewModel.secondaryToggle.observe(this) { isEnabled ->
            updatePushCheckbox(isEnabled)
        }
        mailViewModel.primaryToggle.observe(this) { isEnabled ->
            updateMailCheckbox(isEnabled)
        }
    }

    /**
     * Keeps exactly one radio checked: true checks "all" and false checks "friend".
     */
    private fun updatePushCheckbox(isEnabled: Boolean) {
        binding.radioReceiveAll.isChecked = isEnabled
        binding.radioReceiveFriend.isChecked = !isEnabled
    }

    /**
     * Enabled shows the options layout and hides the guide; disabled does the reverse, so only one
     * of the two is ever visible.
     */
    private fun updateMailCheckbox(isEnabled: Boolean) {
        binding.mailNotificationReceiveSwitch.isChecked = isEnabled

        if (isEnabled) {
            binding.apply {
                mailNotificationLayout.visibility = View.VISIBLE
                mailNotificationGuideLayout.visibility = View.GONE
            }
        } else {
            binding.apply {
                mailNotificationLayout.visibility = View.GONE
                mailNotificationGuideLayout.visibility = View.VISIBLE
            }
        }
    }

    private fun initPlaceholder() {
    }

    private fun setupTexts() {
        binding.settingTitleBar.apply {
            setBack(true)
            setTitle(getString(ResourceIds.StyleIds.mail_notification_title))
            setCallbackListener(titleBarCallback)
        }

        // Each message is built by combining two string resources with boldSpan.
        val textPart1 = getString(ResourceIds.StyleIds.mail_notification_friend_message_part1)
        val textPart2 = getString(ResourceIds.StyleIds.mail_notification_friend_message_part2)
        binding.mailNotificationMessageFriend.text = boldSpan(textPart1, textPart2)

        val textPart3 = getString(ResourceIds.StyleIds.mail_notification_receive_guide_part1)
        val textPart4 = getString(ResourceIds.StyleIds.mail_notification_receive_guide_part2)
        binding.mailNotificationReceiveGuide.text = boldSpan(textPart3, textPart4)
    }

    /**
     * Public with a single View parameter, which is the signature an android:onClick attribute
     * requires.
     */
    fun onRadioButtonClicked(view: View) {
        // The network check runs before the clicked view is read, so with no connection no
        // selection reaches the view model.
        if (!AppUtils.isNetworkConnected(this)) {
            Toast.makeText(this, ResourceIds.StyleIds.network_error, Toast.LENGTH_SHORT).show()
            // 실패 시 라디오 선택 상태를 원복한다.
            mailViewModel.reload()
            return
        }

        view.run {
            // Because run is inline, this return exits onRadioButtonClicked itself.
            if (this !is RadioButton) return

            val checked: Boolean = this.isChecked

            // Only a newly checked button calls the view model: "all" passes true and "friend"
            // passes false; an unchecked event changes nothing.
            when (this.id) {
                ResourceIds.StringIds.radio_receive_all -> {
                    if (checked) mailViewModel.setSecondaryEnabled(true)
                }
                ResourceIds.StringIds.radio_receive_friend -> {
                    if (checked) mailViewModel.setSecondaryEnabled(false)
                }
            }
        }
    }

    /**
     * The back button closes the screen without saving anything extra.
     */
    private val titleBarCallback = object : SettingTitleBar.OnBackClickListener {
        override fun onBackClick() {
            finish()
        }
    }
}
