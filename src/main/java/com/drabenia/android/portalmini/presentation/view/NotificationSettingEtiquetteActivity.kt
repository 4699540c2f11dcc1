/*
 * Edits the etiquette notification setting: a switch plus start and end times held in
 * NotificationSettingEtiquetteViewModel. onCreate binds the layout, loads settings, wires the
 * views and observers, then registers a back handler. The view model opens a time picker by
 * emitting a Calendar through timerCalendar, and the chosen hour and minute go back through
 * saveTime. Both back paths finish with RESULT_OK. The screen closes on resume if the app's
 * notifications are disabled.
 */
package com.drabenia.android.portalmini.presentation.view

import android.app.Activity
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.TimePicker
import androidx.activity.OnBackPressedCallback
import androidx.core.app.NotificationManagerCompat
import androidx.databinding.DataBindingUtil
import com.drabenia.android.portalmini.ResourceIds
import com.drabenia.android.portalmini.common.utils.DarkModeUtil
import com.drabenia.android.portalmini.common.utils.Logger
import com.drabenia.android.portalmini.common.utils.boldSpan
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.databinding.SettingEtiquetteBinding
import com.drabenia.android.portalmini.presentation.viewmodel.NotificationSettingEtiquetteViewModel
import java.util.Calendar
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationSettingEtiquetteActivity : NateBaseActivity() {

    private lateinit var binding: SettingEtiquetteBinding
    private val viewModel: NotificationSettingEtiquetteViewModel by viewModel()
    /**
     * Holds the picker that is currently pending. It is cleared when a time is set or when the
     * picker is dismissed on a configuration change, so null means none is open.
     */
    var timePickerDialog: Dialog? = null

    private fun observeViewModel() {
        viewModel.etiquetteEnabled.observe(this) { updateSwitch(it) }
        viewModel.startTime.observe(this) { updateTitle(it) }
        viewModel.endTime.observe(this) { updateSubtitle(it) }
    }

    private fun updateSwitch(opt: Boolean) {
        binding.settingEtiquetteModeSwitch.isChecked = opt
        // The click statistic is sent each time etiquetteEnabled emits, including when the
        // observer first receives the current value, not only on user taps.
        StatUtil.sendClickStat(this@NotificationSettingEtiquetteActivity, "SET40")
        updateVisibility(opt)
    }

    private fun updateTitle(title: String) {
        binding.settingEtiquetteStarttimeDetail.text = title
    }

    private fun updateSubtitle(subTitle: String) {
        binding.settingEtiquetteEndtimeDetail.text = subTitle
    }

    private fun observeTime() {
        viewModel.timerCalendar.observe(this){ showTimePicker(it) }
    }
    
    private fun showTimePicker(timerCalendar: Calendar) {
        if (!DarkModeUtil.isDarkModeEnabled(this@NotificationSettingEtiquetteActivity)) {
            // The picker starts at the Calendar's hour of day and minute, and false selects
            // 12-hour display, so 21:30 opens as 9:30 PM.
            timePickerDialog = TimePickerDialog(
                this,
                timeSetListener,
                timerCalendar[Calendar.HOUR_OF_DAY],
                timerCalendar[Calendar.MINUTE],
                false
            )
        } else {
            timePickerDialog = TimePickerDialog(
                this,
                timeSetListener,
                timerCalendar[Calendar.HOUR_OF_DAY],
                timerCalendar[Calendar.MINUTE],
                false
            )
        }
        // Back presses and taps outside the dialog cannot cancel the picker.
        timePickerDialog?.setCancelable(false)
        // The dialog is not shown while the activity is finishing. The cast holds because both
        // branches create a TimePickerDialog.
        if (!isFinishing) (timePickerDialog as TimePickerDialog).show()
    }

    private fun setupViews() {
        binding.settingTitleBar.setBack(true)
        binding.settingTitleBar.setTitle(getString(ResourceIds.StyleIds.titleText))
        binding.settingTitleBar.setCallbackListener(titleBarCallback)
        binding.settingEtiquetteModeUseGuide
            .text = boldSpan(getString(ResourceIds.StyleIds.guideFirstText),
                getString(ResourceIds.StyleIds.guideSecondText)
            )
    }

    // TimePicker에서 선택한 시간을 저장
    private val timeSetListener = TimePickerDialog.OnTimeSetListener { view: TimePicker, hour: Int, minute: Int ->
        onTimeSet(view, hour, minute)
    }

    /**
     * The hour arrives in 0–23 form whatever the display mode. Whether it becomes the start or end
     * time is decided by the view model, since only hour and minute are passed.
     */
    private fun onTimeSet(
        view: TimePicker?,
        hour: Int,
        minute: Int
    ) {
        Logger.infoText("Time", "TIME : Hour: $hour Minute: $minute")
        viewModel.saveTime(hour, minute)
        // Clearing the reference tells onConfigurationChanged that no picker is pending.
        timePickerDialog = null
    }

    private fun updateVisibility(isChecked: Boolean) {
        if (isChecked) {
            binding.settingEtiquetteLayout.visibility = View.VISIBLE
            binding.settingEtiquetteModeGuideLayout.visibility = View.GONE
        } else {
            binding.settingEtiquetteLayout.visibility = View.GONE
            binding.settingEtiquetteModeGuideLayout.visibility = View.VISIBLE
        }
    }

    // 백키 입력 시 결과를 설정하고 종료
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The system back and the title bar back both set RESULT_OK, so the caller sees the
            // same result either way.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
    
    private val titleBarCallback = object : SettingTitleBar.OnBackClickListener {
        override fun onBackClick() {
            // 타이틀바의 백버튼이 클릭 되었을 경우에 처리
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * 구성 변경 시 표시 중인 timepickerdialog를 닫고 다시 선택하도록 함
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only a picker still on screen is dismissed. reselectTimer is then asked for the time
        // again, and observeTime rebuilds the dialog if timerCalendar emits.
        timePickerDialog?.let {
            if (it.isShowing) {
                it.dismiss()
                timePickerDialog = null
                viewModel.reselectTimer()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, ResourceIds.MenuIds.settingEtiquette)
        // Without a lifecycle owner, LiveData expressions in the layout would not refresh the
        // views.
        binding.lifecycleOwner = this@NotificationSettingEtiquetteActivity
        binding.viewModel = viewModel
        // Settings are requested before the observers attach, and each observer still gets the
        // latest value once the activity starts.
        viewModel.loadSettings()

        setupViews()
        observeViewModel()
        observeTime()

        // Registered without a lifecycle owner, the callback stays enabled for the activity's
        // whole life.
        onBackPressedDispatcher.addCallback(backPressedCallback)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so switching notifications off in system settings and coming
        // back closes this screen without setting a result.
        if(!NotificationManagerCompat.from(this@NotificationSettingEtiquetteActivity).areNotificationsEnabled()) {
            finish()
        }
    }
}
