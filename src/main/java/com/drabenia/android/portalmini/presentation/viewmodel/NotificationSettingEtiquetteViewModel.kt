package com.drabenia.android.portalmini.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drabenia.android.portalmini.common.utils.Logger
import com.drabenia.android.portalmini.components.notify.NotificationDataManager
import com.drabenia.android.portalmini.components.notify.NotificationSettingCallback
import com.drabenia.android.portalmini.domain.usecase.NotificationUseCase
import livedata.EventLiveData
import java.util.Calendar

class NotificationSettingEtiquetteViewModel(
    private val notificationUseCase: NotificationUseCase
) : BaseViewModel() {

    /**
     * Chooses which half of the stored "startHour:startMinute:endHour:endMinute" range the picker
     * reads and saveTime writes.
     */
    enum class TimerType {
        StartTime,
        EndTime
    }

    /** 알림 시간 선택 상태를 관리하는 필드 */
    private var timerType: TimerType = TimerType.StartTime

    /** 타이머 캘린더 (알림 시간 설정용) */
    val timerCalendar = EventLiveData<Calendar>()

    /** 시작 시간 (오전/오후 표시) */
    val startTime = MutableLiveData<String>()

    /** 끝 시간 */
    val endTime = MutableLiveData<String>()

    val etiquetteEnabled = MutableLiveData<Boolean>()

    /**
     * The flag is shown first, then persisted, then listeners are notified, so anything reacting
     * to the notification reads the new stored value.
     */
    fun setEtiquetteEnabled(enabled: Boolean) {
        etiquetteEnabled.value = enabled
        notificationUseCase.setNightModeEnabled(enabled)
        notifyEtiquetteChanged()
    }

    /**
     * 타이머 종료 시간을 선택합니다.
     */
    fun selectEndTime() {
        // 종료 시간 선택 상태로 변경
        setTimerType(TimerType.EndTime)
    }




    /**
     * 타이머 시작 시간을 선택합니다.
     */
    fun selectStartTime() {
        // 시작 시간 선택 상태로 변경
        setTimerType(TimerType.StartTime)
    }




    /**
     * 알림 설정 정보를 로드하고 UI를 업데이트합니다.
     */
    fun loadSettings() {
        // 저장된 에티켓 모드 활성화 여부로 UI 상태 설정
        etiquetteEnabled.value = notificationUseCase.isTimeSet
        // 저장된 시작 시간과 종료 시간을 UI에 표시
        updateDisplayTimes(notificationUseCase.getTimeRange())
    }

    /**
     * 타이머 설정을 다시 초기화합니다.
     * 현재 설정된 시간 타입을 기반으로 시간을 다시 설정합니다.
     */
    fun reselectTimer() {
        // 현재 설정된 시간 타입을 기반으로 시간 설정 초기화
        setTimerType(timerType)
    }

    /**
     * 시작 시간과 종료 시간을 표시용 문자열로 변환합니다.
     *
     * @param timeRange 시간 범위 문자열
     */
    private fun updateDisplayTimes(timeRange: String) {
        // 시간 문자열을 분리
        val split = timeRange.split(":").toTypedArray()
        // Starts from the current date and time, and only hour and minute are replaced. The range
        // must have four integer fields, or the parsing below throws.
        val calendar = Calendar.getInstance()

        // 시작 시간 처리
        calendar[Calendar.HOUR_OF_DAY] = split[0].toInt()
        calendar[Calendar.MINUTE] = split[1].toInt()
        // The same calendar is reused for the end time. For "22:0:7:30", the start reads "오후
        // 10:00" and the end reads "오전 07:30".
        val startTime: String

        // 오전/오후 설정
        val isAmStartTime = calendar[Calendar.AM_PM] == Calendar.AM
        val ampmStartTime = if (isAmStartTime) "오전" else "오후"
        // Calendar.HOUR is 0 at noon, so HOUR_OF_DAY is used to print 12. Noon plus five minutes
        // shows "오후 12:05", while midnight keeps HOUR and shows "오전 00:05".
        if (calendar[Calendar.HOUR_OF_DAY] == 12) {
            // 12시 처리
            val hour = String.format(" %02d", calendar[Calendar.HOUR_OF_DAY])
            val minute = String.format("%02d", calendar[Calendar.MINUTE])
            startTime = "$ampmStartTime$hour:$minute"
        } else {
            // 일반 시간 처리
            val hour = String.format(" %02d", calendar[Calendar.HOUR])
            val minute = String.format("%02d", calendar[Calendar.MINUTE])
            startTime = "$ampmStartTime$hour:$minute"
        }

        // 종료 시간 처리
        calendar[Calendar.HOUR_OF_DAY] = split[2].toInt()
        calendar[Calendar.MINUTE] = split[3].toInt()
        var endTime: String
        // 오전/오후 설정
        val isAmEndTime = calendar[Calendar.AM_PM] == Calendar.AM
        val ampmEndTime = if (isAmEndTime) "오전" else "오후"
        if (calendar[Calendar.HOUR_OF_DAY] == 12) {
            // 12시 처리
            val hour = String.format(" %02d", calendar[Calendar.HOUR_OF_DAY])
            val minute = String.format("%02d", calendar[Calendar.MINUTE])
            endTime = "$ampmEndTime$hour:$minute"
        } else {
            // 일반 시간 처리
            val hour = String.format(" %02d", calendar[Calendar.HOUR])
            val minute = String.format("%02d", calendar[Calendar.MINUTE])
            endTime = "$ampmEndTime$hour:$minute"
        }
        // 로그 및 값 설정
        Logger.infoText("Time", "startTime: $startTime endTime: $endTime")
        startTime.let { this.startTime.value = it }
        endTime.let { this.endTime.value = it }
    }


    /**
     * 타이머 타입을 설정하고 시간을 저장합니다.
     *
     * @param timerType 설정할 타이머 타입 (시작 시간 또는 종료 시간)
     */
    fun setTimerType(timerType: TimerType) {
        // 타이머 타입 설정
        this.timerType = timerType
        // Date and seconds come from now. Only hour and minute come from the stored range.
        val calendar = Calendar.getInstance()
        val timeRange = notificationUseCase.getTimeRange() // UseCase를 통해 가져오기
        val split = timeRange.split(":").toTypedArray()
        Logger.infoText("Time", " >getEtiquetteModeTime: ${notificationUseCase.getTimeRange()}")

        if (split.isNotEmpty()) {
            val hour: Int
            val minute: Int
            // StartTime reads fields 0 and 1 and EndTime reads fields 2 and 3, so the range needs
            // all four.
            if (this.timerType === TimerType.StartTime) {
                hour = split[0].toInt()
                minute = split[1].toInt()
            } else {
                hour = split[2].toInt()
                minute = split[3].toInt()
            }
            // 시간과 분 설정
            calendar[Calendar.HOUR_OF_DAY] = hour
            calendar[Calendar.MINUTE] = minute
        }
        // Hands the picker a calendar preset to the stored time of the selected half.
        timerCalendar.value = calendar
    }

    fun saveTime(hour: Int, minute: Int) {
        val timeRange = notificationUseCase.getTimeRange()
        val timeSplit = timeRange.split(":").toTypedArray()
        var settingTimeInfo: String
        // Only the selected half is replaced, and the other half is copied as text from the stored
        // range. With "22:00:07:30" stored, saveTime(6, 5) on EndTime gives "22:00:6:5". The
        // unpadded numbers still parse with toInt.
        if (timerType === TimerType.StartTime) {
            settingTimeInfo =
                "$hour:$minute:${timeSplit[2]}:${timeSplit[3]}"
        } else {
            settingTimeInfo =
                "${timeSplit[0]}:${timeSplit[1]}:$hour:$minute"
        }
        Logger.infoText("Time", " setEtiquetteModeTime: $settingTimeInfo")
        notificationUseCase.setTimeRange(settingTimeInfo)
        notifyEtiquetteChanged()
        // The display is rebuilt from the stored range rather than from hour and minute, so it
        // shows what was actually persisted.
        updateDisplayTimes(notificationUseCase.getTimeRange())
    }

    fun notifyEtiquetteChanged() {
        NotificationDataManager.notifyCurrent(NotificationSettingCallback)
    }
}
