package com.drabenia.android.portalmini.presentation.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import com.drabenia.android.portalmini.domain.usecase.IntroUseCase
import com.drabenia.android.portalmini.domain.usecase.SettingUseCase
import com.drabenia.android.portalmini.domain.usecase.UserUseCase
import com.drabenia.auth.IResultCallback
import livedata.EventLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 스플래시 화면의 상태 관리를 담당하는 ViewModel
 * 자동 로그인 처리, 다크모드 여부, 인트로 데이터 로딩 등 부팅 로직을 처리합니다.
 */
class SplashViewModel(
    private val introUseCase: IntroUseCase,
    private val userUseCase: UserUseCase,
    private val darkModeUseCase: SettingUseCase
) : BaseViewModel() {

    // 로딩 완료 시 발생하는 일회성 이벤트 LiveData
    private val _completionLiveData = EventLiveData<Boolean>()
    private val completionLiveData: EventLiveData<Boolean> = _completionLiveData

    // 완료 이벤트 전송 전 지연 시간 (밀리초)
    private val defaultDelayMillis = 500L


    private val currentStepState = MutableLiveData<Int>() // 1: 인트로 데이터 없음, 2: 인트로 데이터 유효, 3: 자동 로그인 플래그 없음
    private val getCurrentStepState: MutableLiveData<Int> = currentStepState

    // 라이트 모드용 인트로 이미지
    private val lightLogoLiveData = MutableLiveData<Bitmap>()
    private val getLightLogoData: MutableLiveData<Bitmap> = lightLogoLiveData

    // 다크 모드용 인트로 이미지
    private val darkLogoLiveData = MutableLiveData<Bitmap>()
    private val getDarkLogoData: MutableLiveData<Bitmap> = darkLogoLiveData

    // 설정에 따른 다크모드 여부 (Theme 적용 기준)
    private var isDarkMode: Boolean = darkModeUseCase.isDarkMode()

    // ViewModel 생성 시점에 완료 이벤트를 초기값(false)로 설정합니다.
    init {
        completionLiveData.setValue(false)
    }

    /**
     * 로딩 과정이 모두 끝났을 때 호출되어 네비게이션 트리거를 발생시킵니다.
     * @param isDelay 일정 시간 지연 후 완료 신호를 보낼지 여부
     */
    private fun onComplete(isDelay: Boolean) {
        if (isDelay) {
            // 일정 시간 지연 후 완료 신호 전송
            CoroutineScope(Dispatchers.Main).launch {
                delay(defaultDelayMillis)
                completionLiveData.setValue(true)
            }
        } else {
            // 지연 없이 즉시 완료 신호 전송
            completionLiveData.setValue(true)
        }
    }

    /**
     * 로컬 인트로 데이터를 확인하여 앱의 실행 단계(Step)를 결정합니다.
     */
    private fun initData(isAutoLogin: Boolean) {
        // Without auto login the intro is never checked, so stored intro data is neither validated
        // nor cleared on this path.
        if (!isAutoLogin) {
            currentStepState.setValue(3)
            return
        }

        val isIntroValid = checkingIntro()
        currentStepState.setValue(if (isIntroValid) 2 else 1)

        if (isIntroValid) {
            // 인트로 데이터 비트맵 로드 및 UI 반영
            lightLogoLiveData.setValue(introUseCase.decodeSampledBitmap(introUseCase.getIntroImagePath()))
            darkLogoLiveData.setValue(introUseCase.decodeSampledBitmap(introUseCase.getIntroBackgroundPath()))
        }
    }

    /**
     * 인증 상태를 확인하고 자동 로그인 프로세스를 시작합니다.
     */
    private fun initAuth(isCheckIntro: Boolean) {
        // Any failure path still completes. On every branch, each call leads to exactly one
        // onComplete.
        if (userUseCase.isLogin() && isCheckIntro) {
            if (userUseCase.isAutoLogin()) {
                userUseCase.requestAuth(object : IResultCallback {
                    override fun onSuccess() {
                        onComplete(isDelay = false)
                    }

                    override fun onFail(errorCode: Int) {
                        // 인증 실패(9001) 시 사용자 데이터 삭제 후 완료 처리
                        if (errorCode == 9001) {
                            userUseCase.clearUser()
                        }
                        onComplete(isDelay = false)
                    }
                })
                return
            }
            // This branch is for a registered user who is not logged in. Success and failure lead
            // to the same immediate completion.
            userUseCase.logout(true, object : IResultCallback {
                override fun onSuccess() {
                    onComplete(isDelay = false)
                }

                override fun onFail(errorCode: Int) {
                    onComplete(isDelay = false)
                }

            }, "splash_auto_login_false")
            return
        }
        // 미등록 유저이거나 자동 로그인 플래그가 없을 경우 지연 후 완료
        onComplete(isDelay = true)
    }

    /**
     * 저장된 인트로 데이터가 유효한지 확인하고, 유효하지 않으면 인트로 데이터를 삭제합니다.
     * @return 인트로 데이터 유효 여부
     */
    private fun checkingIntro(): Boolean {
        if (introUseCase.isIntroValid(
                introUseCase.getIntroImagePath(),
                introUseCase.getIntroBackgroundPath(),
                introUseCase.getIntroStartDate(),
                introUseCase.getIntroEndDate()

            )
        ) {
            return true
        }

        // Invalid intro data is cleared here, so later checks see no intro until new data is
        // stored.
        introUseCase.clearIntro()
        return false
    }

    /** 다크 모드용 인트로 이미지 LiveData 반환 */
    val darkLogo: MutableLiveData<Bitmap> get() = getDarkLogoData

    /** 라이트 모드용 인트로 이미지 LiveData 반환 */
    val lightLogo: MutableLiveData<Bitmap> get() = getLightLogoData

    /** 완료 이벤트 LiveData 반환 */
    val completion: EventLiveData<Boolean> get() = completionLiveData

    /** 부팅 단계 상태 LiveData 반환 */
    val stepState: MutableLiveData<Int> get() = getCurrentStepState

    /** 다크모드 여부 반환 */
    fun getIsDarkMode() = isDarkMode

    /**
     * 스플래시 화면 데이터 초기화 및 자동 로그인 프로세스를 시작합니다.
     */
    fun startProcess(isAutoLogin: Boolean) {
        // initData runs first, so the step value and the logos are set before any completion
        // signal can fire.
        initData(isAutoLogin = isAutoLogin)
        // isAutoLogin also gates auth. When it is false, completion always comes after the 500 ms
        // delay, whatever the registration state.
        initAuth(isCheckIntro = isAutoLogin)
    }

    /** SplashActivity's entry: showLogo is the auto-login/intro flag of [startProcess]. */
    fun start(showLogo: Boolean) = startProcess(showLogo)

    /** 다크모드 여부 설정 */
    fun setIsDarkMode(value: Boolean) {
        isDarkMode = value
    }
}
