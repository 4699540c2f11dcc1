package com.drabenia.android.portalmini.presentation.viewmodel

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model2.NewBookMarkInfo
import com.drabenia.android.portalmini.components.bookmark.BookmarkItemClickListener
import com.drabenia.android.portalmini.components.bookmark.BookmarkMigrationManager
import com.drabenia.android.portalmini.components.bookmark.BookmarkUpdateCallback
import livedata.EventLiveData

/**
 * 북마크 편집 뷰모델 클래스입니다.
 */
class BookmarkEditViewModel : BaseViewModel() {

    /** 북마크 정보를 저장하는 라이브데이터 */
    val bookmarkInfo = MutableLiveData<NewBookMarkInfo>()

    /** 닫기 이벤트를 관리하는 라이브데이터 */
    val closeEvent = EventLiveData<Unit>()

    /** 취소 이벤트를 관리하는 라이브데이터 */
    val cancelEvent = EventLiveData<Unit>()

    /** 검색 이벤트를 관리하는 라이브데이터 */
    val searchEvent = EventLiveData<Unit>()

    /** 저장 실패 이벤트를 관리하는 라이브데이터 */
    val saveFailedEvent = EventLiveData<Unit>()

    /** 타이틀을 관리하는 라이브데이터 */
    private val mutableTitle = MutableLiveData<String>()

    /** 외부에서 접근 가능한 타이틀 라이브데이터 */
    val title: MutableLiveData<String> = mutableTitle

    /** 입력 텍스트를 관리하는 라이브데이터 */
    private val mutableInputText = MutableLiveData<String>("")

    /** 외부에서 접근 가능한 입력 텍스트 라이브데이터 */
    private val inputText: MutableLiveData<String> = mutableInputText

    /** 포커스 상태를 관리하는 라이브데이터 */
    private val mutableFocus = MutableLiveData<Boolean>()

    /** 외부에서 접근 가능한 포커스 라이브데이터 */
    val focus: MutableLiveData<Boolean> = mutableFocus

    /**
     * 에디터 액션 리스너
     */
    private val editorActionListener = TextView.OnEditorActionListener { v, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_GO) {
            // Returning true consumes the GO action so the keyboard does no default handling.
            // Every other action returns false and is left to the view.
            searchEvent.call()
            true
        } else false
    }

    /**
     * 포커스 변경 리스너
     */
    private val focusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        mutableFocus.value = hasFocus
    }

    /**
     * 닫기 액션을 호출합니다.
     */
    fun close() {
        closeEvent.call()
    }

    /**
     * 입력 텍스트 초기화 및 포커스 상태 변경
     */
    fun reset() {
        // The field is emptied first and then focus is requested. LiveData dispatches on every
        // set, even an equal value, so observers fire on each reset.
        mutableInputText.value = ""
        mutableFocus.value = true
    }

    /**
     * 취소 액션을 호출합니다.
     */
    fun cancel() {
        cancelEvent.call()
    }




    /**
     * Returns the mutable instance itself, so callers can write the input text directly. inputText
     * and mutableInputText are the same object.
     */
    fun getInputText(): MutableLiveData<String> {
        return inputText
    }

    fun getEditorActionListener(): TextView.OnEditorActionListener {
        return editorActionListener
    }


    fun getFocusChangeListener(): View.OnFocusChangeListener {
        return focusChangeListener
    }




    /**
     * 지정된 ID에 해당하는 북마크를 조회하여 로드합니다.
     *
     * @param id 로드할 북마크의 고유 ID
     */
    fun loadBookmark(id: Long) {
        // 이미 로드된 북마크 정보가 없는 경우에만 조회
        if (bookmarkInfo.value == null) {
            // 북마크 매니저를 통해 상세 정보 요청
            BookmarkMigrationManager.getBookmarkDetail(id, object : BookmarkItemClickListener {
                /**
                 * 조회된 북마크 정보를 전달받는 콜백
                 * @param bookMarkInfo 조회된 북마크 정보
                 */
                override fun onItemClick(bookMarkInfo: NewBookMarkInfo) {
                    // 조회된 북마크 정보를 LiveData에 저장
                    bookmarkInfo.value = bookMarkInfo
                }

            })
        }
    }


    /**
     * 커스텀 타이틀로 북마크 저장 업데이트합니다.
     */
    fun saveBookmark(bookMarkTitle: String) {
        // 현재 북마크 정보가 null이 아닌 경우에만 처리
        bookmarkInfo.value?.let { bookMarkInfo ->
            // 북마크 매니저를 통해 제목 업데이트 요청
            BookmarkMigrationManager.updateBookmarkTitle(
                // 업데이트 대상 북마크 정보
                bookMarkInfo,
                // 새롭게 설정할 북마크 제목
                bookMarkTitle,
                object : BookmarkUpdateCallback {
                    // 북마크 업데이트 성공 시 호출
                    override fun onSuccess() {
                        // UI 업데이트를 위해 타이틀 LiveData에 새 제목 설정
                        mutableTitle.value = bookMarkTitle
                    }

                    override fun onError() {
                        // 저장 실패 이벤트 트리거
                        saveFailedEvent.call()
                    }
                })
        }
    }
}
