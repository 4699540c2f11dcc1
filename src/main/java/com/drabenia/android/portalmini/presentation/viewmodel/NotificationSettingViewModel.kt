/*
 * Backs a notification settings screen that shows one of four option groups, chosen by
 * setSelectedType. buildSettingItems turns a label array into visible rows: each position maps to
 * an option number through the group's array and reads its current state from notificationUseCase.
 * A row is dropped when the user is not logged in and the option is kept for logged-in users.
 * Toggling a row stores the new value through a NotificationUseCase setter and sends that option's
 * flag bit to NotificationDataManager. setSelectedType must run before buildSettingItems or
 * setItemEnabled, because the selected group is cast to Int and a null value throws.
 */
package com.drabenia.android.portalmini.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drabenia.android.portalmini.components.notify.NotificationDataManager
import com.drabenia.android.portalmini.components.notify.NotificationSettingCallback
import com.drabenia.android.portalmini.domain.usecase.NotificationUseCase
import com.drabenia.android.portalmini.domain.usecase.UserUseCase
import app.entity.UserEntity
import livedata.EventLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.model2.NotificationSettingItemInfo
import app.model2.User
import app.model2.toUser

class NotificationSettingViewModel(
    private val notificationUseCase: NotificationUseCase,
    private val userUseCase: UserUseCase
) : BaseViewModel() {
    val pushEnabledEvent = EventLiveData<Boolean>()
    val soundEnabledEvent = EventLiveData<Boolean>()
    private val selectedTypeData = MutableLiveData<Int>()
    val selectedType: LiveData<Int>
        get() = selectedTypeData
    private val settingItemsData = MutableLiveData<List<NotificationSettingItemInfo>>()
    val settingItems: LiveData<List<NotificationSettingItemInfo>>
        get() = settingItemsData
    private val userData = MutableLiveData<User>()
    val user: LiveData<User>
        get() = userData

    /**
     * Option numbers per group, in row order; position i of the label array maps to entry i, so a
     * label array longer than the selected group's array throws in getItemValue.
     */
    var typeZeroItems = arrayOf(1, 2, 3)
    var typeOneItems = arrayOf(1, 2, 3, 4, 5)
    var typeTwoItems = arrayOf(1, 2)

    private var typeThreeItems = arrayOf(1, 2)

    /**
     * A group outside 0 to 3 maps every position to 0, which isOptionActive and isOptionAllowed
     * both treat as active and allowed, and which applyOption ignores.
     */
    private fun getItemValue(i: Int): Int {
        return when (selectedTypeData.getValue() as Int) {
            0 -> typeZeroItems[i]
            1 -> typeOneItems[i]
            2 -> typeTwoItems[i]
            3 -> typeThreeItems[i]
            else -> 0
        }
    }

    /**
     * An option number the selected group does not handle falls through to true.
     */
    private fun isOptionActive(i: Int): Boolean {
        when (selectedTypeData.getValue() as Int) {
            0 -> {
                if (i == 1) return notificationUseCase.isMarkedRead
                if (i == 2) return notificationUseCase.isVisibleOnLock
                if (i == 3) return notificationUseCase.isExpanded
            }

            1 -> {
                if (i == 1) return notificationUseCase.isHeadsUpEnabled
                if (i == 2) return notificationUseCase.isDisplayed
                if (i == 3) return notificationUseCase.isNoticeEnabled
                if (i == 4) return notificationUseCase.isLocked
                if (i == 5) return notificationUseCase.isAllowed
            }

            2 -> {
                if (i == 1) return notificationUseCase.isVerified()
                if (i == 2) return notificationUseCase.isAdEnabled
            }

            3 -> {
                if (i == 1) return notificationUseCase.isRecent
                if (i == 2) return notificationUseCase.isActivated
            }
        }
        return true
    }

    /**
     * Logged-out rules: group 0 hides option 3, group 1 keeps only option 1, and groups 2 and 3
     * hide option 2; logged-in users see every option. For example, a logged-out user on group 1
     * with five labels gets a single row.
     */
    private fun isOptionAllowed(registered: Boolean, i: Int): Boolean {
        if (!registered) {
            when (selectedTypeData.getValue() as Int) {
                0 -> if (i == 3) return false
                1 -> if (i != 1) return false
                2 -> if (i == 2) return false
                3 -> if (i == 2) return false
            }
        }
        return true
    }

    // Stores the changed option and notifies the flag that belongs to it.
    private fun applyOption(i: Int, enabled: Boolean) {
        // Each option sends its own power-of-two flag, from 1 up to 134217728; an option number
        // the group does not know changes nothing and sends no flag.
        when (selectedTypeData.getValue() as Int) {
            0 -> {
                if (i == 1) {
                    notificationUseCase.setSyncEnabled(enabled)
                    // Only this option posts to pushEnabledEvent, with the new value.
                    pushEnabledEvent.setValue(enabled)

                    updateFlags(1L)
                    return
                }
                if (i == 2) {
                    notificationUseCase.setAutoHide(enabled)

                    updateFlags(64L)
                    return
                }
                if (i == 3) {
                    notificationUseCase.setNotificationEnabled(enabled)

                    updateFlags(8L)
                    return
                }
            }

            1 -> {
                if (i == 1) {
                    notificationUseCase.setLedEnabled(enabled)
                    // When enabled, the current epoch time in milliseconds is also stored as a
                    // string; option 1 of groups 2 and 3 does the same through setMessageText and
                    // setRingtoneUri.
                    if (enabled) notificationUseCase.setPreviewText(
                        java.lang.String.valueOf(
                            System.currentTimeMillis()
                        )
                    )
                    soundEnabledEvent.setValue(enabled)

                    updateFlags(256L)
                    return
                }
                if (i == 2) {
                    notificationUseCase.setFirstRun(enabled)

                    updateFlags(512L)
                    return
                }
                if (i == 3) {
                    notificationUseCase.setTimeLocked(enabled)

                    updateFlags(1024L)
                    return
                }
                if (i == 4) {
                    notificationUseCase.setDailyEnabled(enabled)

                    updateFlags(2048L)
                    return
                }
                if (i == 5) {
                    notificationUseCase.setWeekendEnabled(enabled)

                    updateFlags(16L)
                    return
                }
            }

            2 -> {
                if (i == 1) {
                    notificationUseCase.setVibrationEnabled(enabled)
                    if (enabled) notificationUseCase.setMessageText(
                        java.lang.String.valueOf(
                            System.currentTimeMillis()
                        )
                    )

                    updateFlags(4096L)
                    return
                }
                if (i == 2) {
                    notificationUseCase.setSoundOn(enabled)

                    updateFlags(8192L)
                    return
                }
            }

            3 -> {
                if (i == 1) {
                    notificationUseCase.setSoundEnabled(enabled)
                    if (enabled) notificationUseCase.setRingtoneUri(
                        java.lang.String.valueOf(
                            System.currentTimeMillis()
                        )
                    )

                    updateFlags(16384L)
                    return
                }
                if (i == 2) {
                    notificationUseCase.setReadOnly(enabled)

                    updateFlags(134217728L)
                    return
                }
            }
        }
    }

    fun setItemEnabled(i: Int, enabled: Boolean) {
        // i indexes the filtered settingItems list, which buildSettingItems must already have
        // built; the option to change comes from that row's itemType rather than from i.
        val info = (settingItemsData.getValue() as List<NotificationSettingItemInfo>).get(i)
        applyOption(info.itemType, enabled)
    }

    fun setSelectedType(type: Int) {
        selectedTypeData.setValue(type)
    }

    /**
     * Passes the flag to NotificationDataManager.notifyWithDelay with NotificationSettingCallback
     * in both callback positions.
     */
    fun updateFlags(flags: Long) {
        NotificationDataManager.notifyWithDelay(
            NotificationSettingCallback,
            NotificationSettingCallback,
            flags
        )
    }

    fun buildSettingItems(itemArray: Array<String>) {
        val infos : MutableList<NotificationSettingItemInfo> = ArrayList()
        for (i in itemArray.indices) {
            val itemValue = getItemValue(i)
            val active = isOptionActive(itemValue)
            // Rows keep their original label index i even when earlier labels were filtered out,
            // so a row's list position and its stored index can differ.
            if (isOptionAllowed(userUseCase.isLogin(), itemValue)) infos.add(
                NotificationSettingItemInfo(i, itemArray[i], active, itemValue)
            )
        }
        settingItemsData.setValue(infos)
    }


    /**
     * The user is read on the io scheduler and delivered on the main thread, where setValue must
     * run. Errors are only logged, and user keeps its last value.
     */
    fun loadSettings() {
        val disposable = userUseCase.observeUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { v ->
                    onUserLoaded(v)
                }
            ) { exception ->
                logError(exception)
            }

        addDisposable(disposable)
    }

    private fun onUserLoaded(entity: UserEntity) {
        // Converts the entity with toUser before posting; this runs on the main thread because
        // loadSettings observes there.
        userData.setValue(entity.toUser())
    }

    private fun logError(it: Throwable) {
        it.printStackTrace()
    }

    /**
     * Reports the same login state that decides which options buildSettingItems shows.
     */
    fun isPushAllowed(): Boolean {
        return userUseCase.isLogin()
    }
}
