package com.drabenia.android.portalmini.presentation.viewmodel

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.drabenia.android.portalmini.App
import com.drabenia.android.portalmini.common.utils.DarkModeUtil
import com.drabenia.android.portalmini.components.webview.WebViewQueue
import com.drabenia.android.portalmini.domain.usecase.SettingUseCase
import livedata.EventLiveData
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AddressBarViewModel : BaseViewModel(), KoinComponent {

    /**
     * 필요한 시점에 주입되도록 지연 초기화
     */
    private val addressBarUseCase: SettingUseCase by inject()

    /**
     * 뒤로가기 이벤트를 관리하는 라이브데이터
     */
    private val backEvent = EventLiveData<Unit>()

    /**
     * 앞으로가기 이벤트를 관리하는 라이브데이터
     */
    private val forwardEvent = EventLiveData<Unit>()

    /**
     * 새로고침 이벤트를 관리하는 라이브데이터
     */
    val reloadEvent = EventLiveData<Unit>()

    /**
     * 홈으로 이동 이벤트를 관리하는 라이브데이터
     */
    private val homeEvent = EventLiveData<Unit>()

    /**
     * 로딩 상태를 관리하는 라이브데이터
     */
    private val mutableLoading = MutableLiveData<Boolean>(false)

    /**
     * 외부에서 접근 가능한 로딩 상태 라이브데이터
     */
    private val loading: MutableLiveData<Boolean> = mutableLoading

    /**
     * 진행 상태를 관리하는 라이브데이터 (로딩바)
     */
    private val mutableProgress = MutableLiveData<Int>(0)

    /**
     * 외부에서 접근 가능한 진행 상태 라이브데이터
     */
    private val progress: MutableLiveData<Int> = mutableProgress

    /**
     * 포커스와 관련된 라이브데이터
     */
    private val mutableFocused = MutableLiveData<Boolean>()

    /**
     * 외부에서 접근 가능한 포커스와 관련된 라이브데이터
     */
    val focused: MutableLiveData<Boolean> = mutableFocused

    /**
     * These setters touch properties declared further down. Calling them from an initialiser
     * placed above those declarations would hit fields that are still null.
     */
    fun setSearching(value:Boolean) {
        mutableSearching.value = value
    }

    fun setUrl(url:String) {
        mutableUrl.value = url
    }

    fun clearUrl() {
        // Resets to the same empty string the field starts with, so observers never see null here.
        mutableUrl.value = ""
    }

    /**
     * 주소창의 입력 포커스 상태를 관리하는 라이브데이터
     */
    private val mutableInputFocus = MutableLiveData<Boolean>()

    /**
     * 외부에서 접근 가능한 주소창 입력 포커스 라이브데이터
     */
    val inputFocus: MutableLiveData<Boolean> = mutableInputFocus

    /**
     * 포커스 변경 리스너
     */
    private val focusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        mutableInputFocus.value = hasFocus
    }

    /**
     * 주소 입력 텍스트를 관리하는 라이브데이터
     */
    private val mutableUrl = MutableLiveData<String>("")

    /**
     * 외부에서 접근 가능한 주소창 입력 텍스트 라이브데이터
     */
    val url: MutableLiveData<String> = mutableUrl

    /**
     * 검색 상태를 관리하는 라이브데이터
     */
    private val mutableSearching = MutableLiveData<Boolean>()

    val searching: MutableLiveData<Boolean> = mutableSearching

    /**
     * 뒤로 가기 아이콘 활성화 여부를 관리하는 라이브데이터
     */
    private val mutableBackVisible = MutableLiveData<Boolean>()

    /**
     * 외부에서 접근 가능한 뒤로 가기 아이콘 활성화 여부 라이브데이터
     */
    val backVisible: MutableLiveData<Boolean> = mutableBackVisible

    /**
     * 에디터 액션 리스너 (주소 입력 관련)
     */
    private val editorActionListener = TextView.OnEditorActionListener { v, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_GO) {
            // GO shows the back icon, drops input focus and consumes the action. Any other action
            // hides the back icon and is passed on to the view.
            mutableBackVisible.value = true
            mutableInputFocus.value = false
            enterEvent.call()
            true
        } else {
            mutableBackVisible.value = false
            false
        }
    }

    /**
     * 웹뷰 큐 크기를 관리하는 라이브데이터
     */
    private val mutableVersion = MutableLiveData<String>(WebViewQueue.size().toString())

    /**
     * 외부에서 접근 가능한 웹뷰 큐 크기 라이브데이터
     */
    private val version: MutableLiveData<String> = mutableVersion

    /**
     * 다크 모드 설정 상태를 관리하는 라이브데이터
     */
    private val mutableDarkMode = MutableLiveData<Boolean>()

    /**
     * 외부에서 접근 가능한 다크 모드 상태 라이브데이터
     */
    val darkMode: MutableLiveData<Boolean> = mutableDarkMode

    /**
     * Kotlin runs initialisers and init blocks in declaration order, so this block at the end sees
     * every property above already set. The injected use case is resolved lazily on this first
     * access.
     */
    init {
        // 설정 값에 따라 다크 모드 상태 초기화
        if(addressBarUseCase.isDarkMode()){
            // The DarkModeUtil value is used only when isDarkMode() is true. Otherwise dark
            // mode starts false.
            mutableDarkMode.value = DarkModeUtil.isDarkModeEnabled(App.getInstance())
        }else{
            mutableDarkMode.value = false
        }
    }

    /** The typed url entered (GO). */
    val enterEvent = EventLiveData<Unit>()

    /** Back to the idle bar: no input focus, no back icon, not searching, current tab count. */
    fun reset() {
        mutableInputFocus.value = false
        mutableBackVisible.value = false
        mutableSearching.value = false
        resetVersion()
    }

    /**
     * 웹뷰 큐 크기 값을 갱신합니다.
     */
    fun resetVersion() {
        // The queue size is read at construction and otherwise only here, so this must be called
        // after the queue changes for the displayed value to move.
        mutableVersion.value = WebViewQueue.size().toString()
    }

    /**
     * 진행 상태를 설정합니다.
     * @param progress 설정할 진행 상태 값
     */
    fun setProgress(progress: Int) {
        // The value is passed to observers unchanged, with no clamping to a range.
        mutableProgress.value = progress
    }

    fun setLoading(loading: Boolean) {
        mutableLoading.value = loading
    }

    fun getEditorActionListener(): TextView.OnEditorActionListener {
        return editorActionListener
    }


    /**
     * 포커스와 관련된 라이브데이터를 설정합니다.
     */
    fun setFocused(value:Boolean) {
        // LiveData notifies on every set, even with an equal value. This check stops repeated
        // identical focus reports from re-firing observers. The first call always sets, because
        // the initial value is null.
        if (mutableFocused.value == value) return
        mutableFocused.value = value
    }

    fun getVersion(): MutableLiveData<String> {
        return version
    }


    /**
     * 새로고침 액션을 호출합니다.
     */
    fun reload() {
        reloadEvent.call()
    }

    /**
     * 앞으로가기 액션을 호출합니다.
     */
    fun goForward() {
        forwardEvent.call()
    }

    fun reloadEvent(): EventLiveData<Unit> {
        return reloadEvent
    }

    /**
     * 뒤로가기 액션을 호출합니다.
     */
    fun goBack() {
        backEvent.call()
    }


    fun getProgress(): MutableLiveData<Int> {
        return progress
    }

    fun getForwardEvent(): EventLiveData<Unit> {
        return forwardEvent
    }

    fun getBackEvent(): EventLiveData<Unit> {
        return backEvent
    }

    fun getHomeEvent(): EventLiveData<Unit> {
        return homeEvent
    }

    /**
     * 기본 홈 화면으로 이동 액션을 호출합니다.
     */
    fun goHome() {
        homeEvent.call()
    }

    fun getFocusChangeListener(): View.OnFocusChangeListener {
        return focusChangeListener
    }

    fun getLoading(): MutableLiveData<Boolean> {
        return loading
    }



}
