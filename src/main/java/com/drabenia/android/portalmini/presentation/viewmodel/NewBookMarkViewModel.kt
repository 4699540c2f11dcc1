package com.drabenia.android.portalmini.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model2.NewBookMarkInfo
import com.drabenia.android.portalmini.components.bookmark.BookmarkDeleteCallback
import com.drabenia.android.portalmini.components.bookmark.BookmarkLoadListener
import com.drabenia.android.portalmini.components.bookmark.BookmarkMigrationManager
import com.drabenia.android.portalmini.components.bookmark.BookmarkSelectionListener
import com.drabenia.android.portalmini.domain.usecase.UserUseCase
import livedata.EventLiveData

/**
 * 즐겨찾기 목록 화면의 뷰모델. A logged-in user sees the server list (paged, after the local
 * bookmarks were migrated); anyone else sees the bookmarks kept on the device with the login guide.
 *
 * selectMode: 0 not editing, 1 every bookmark selected (also the ones not loaded yet),
 * 2 editing with the picked ones selected, 3 every bookmark but the unpicked loaded ones.
 */
class NewBookMarkViewModel(private val userUseCase: UserUseCase) : BaseViewModel() {

    private val mutableBookmarks = MutableLiveData<List<NewBookMarkInfo>>()
    val bookmarks: LiveData<List<NewBookMarkInfo>> = mutableBookmarks

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    /** 0: the list on the device (thumbnails decoded from bytes), 1: the server list (thumbnail urls). */
    var listMode = 0
        private set

    var selectMode = 0
    var totalCount = 0
        private set
    val bookmarkCount: Int get() = mutableBookmarks.value?.size ?: 0

    /** Closes the screen. */
    val closeEvent = EventLiveData<Unit>()
    /** The list could not be loaded. */
    val errorEvent = EventLiveData<Unit>()
    /** Opens the login screen. */
    val loginEvent = EventLiveData<Unit>()
    /** Shares a bookmark. */
    val openLinkEvent = EventLiveData<AddressBoxBookmarkViewModel.BookmarkLink>()
    /** A url to hand back to the caller. */
    val resultUrlEvent = EventLiveData<String>()
    /** The index of a bookmark to edit. */
    val editIndexEvent = EventLiveData<Int>()
    /** The index of a bookmark to delete. */
    val deleteIndexEvent = EventLiveData<Int>()
    /** Asks to confirm deleting the selection. */
    val deleteEvent = EventLiveData<Unit>()
    /** A server request failed or cannot be made now. */
    val requestFailedEvent = EventLiveData<Unit>()
    /** Bookmarks were deleted on the device: offer the login that keeps them on the server. */
    val removeDoneEvent = EventLiveData<Unit>()

    private val mutableSelectedIds = MutableLiveData<List<Long>>(emptyList())
    val selectedIds: LiveData<List<Long>> = mutableSelectedIds

    /** 0: no guide, 1: login guide, 2: migration guide. */
    private val mutableGuideState = MutableLiveData<Int>()
    val guideState: LiveData<Int> = mutableGuideState

    val editMode = MutableLiveData(false)
    val allSelected = MutableLiveData(false)
    /** A url typed or picked to open in the browser. */
    val openUrl: LiveData<String> = MutableLiveData()

    private var hasMore = false
    private var nextKey = 0L
    private var requestFailed = false

    init {
        loginAndReload()
    }

    fun getEditMode(): LiveData<Boolean> = editMode

    fun getHasMore(): Boolean = hasMore

    @JvmName("bookmarkCountValue")
    fun getBookmarkCount(): Int = bookmarkCount

    fun getBookmarkAt(position: Int): NewBookMarkInfo? = mutableBookmarks.value?.getOrNull(position)

    fun currentListMode(): Int = listMode

    /** True while the last server request failed, so item actions are refused. */
    fun hasRequestFailed(): Boolean = requestFailed

    fun emitRequestFailed() {
        requestFailedEvent.call()
    }

    fun setResultUrl(url: String) {
        resultUrlEvent.setOrPostValue(url)
    }

    fun setEditIndex(position: Int) {
        editIndexEvent.setOrPostValue(position)
    }

    fun setDeleteIndex(position: Int) {
        deleteIndexEvent.setOrPostValue(position)
    }

    fun openBookmark(position: Int) {
        val info = getBookmarkAt(position) ?: return
        openLinkEvent.setOrPostValue(AddressBoxBookmarkViewModel.BookmarkLink(info.bookMarkTitle ?: info.bookMarkUrl, info.bookMarkUrl))
    }

    /** Drops the list of the previous user; the session stays (the login that ends here started it). */
    fun logout() {
        toggleEditMode(false)
        selectMode = 0
        listMode = 0
        totalCount = 0
        mutableBookmarks.value = emptyList()
    }

    /** Starts over: login check, migration of the device bookmarks, then the first page. */
    fun loginAndReload() {
        toggleEditMode(false)
        mutableBookmarks.value = emptyList()
        hasMore = false
        nextKey = 0L
        if (!userUseCase.isLogin()) {
            listMode = 0
            mutableGuideState.value = 1
            loadDeviceBookmarks()
            return
        }
        listMode = 1
        if (BookmarkMigrationManager.canMigrate(true)) {
            mutableGuideState.value = 2
            mutableLoading.value = true
            BookmarkMigrationManager.startMigration(true, object : BookmarkDeleteCallback {
                override fun onSuccess() {
                    mutableLoading.value = false
                    mutableGuideState.value = 0
                    loadNextPage(first = true)
                }

                override fun onError() {
                    mutableLoading.value = false
                    loadFailed()
                }
            })
        } else {
            mutableGuideState.value = 0
            loadNextPage(first = true)
        }
    }

    private fun loadDeviceBookmarks() {
        mutableLoading.value = true
        BookmarkMigrationManager.getBookmarkList(object : BookmarkLoadListener {
            override fun onLoadStarted() {
                mutableLoading.value = false
                loadFailed()
            }

            override fun onLoadFinished(bookMarks: List<NewBookMarkInfo>, hasMore: Boolean, totalLoaded: Int) {
                mutableLoading.value = false
                showPage(bookMarks, false, 0L)
            }
        })
    }

    fun loadNextPage() {
        if (listMode == 1 && hasMore && mutableLoading.value != true) loadNextPage(first = false)
    }

    private fun loadNextPage(first: Boolean) {
        mutableLoading.value = true
        BookmarkMigrationManager.getBookmarkPage(if (first) 0L else nextKey, object : BookmarkLoadListener {
            override fun onLoadStarted() {
                mutableLoading.value = false
                loadFailed()
            }

            override fun onLoadFinished(bookMarks: List<NewBookMarkInfo>, hasMore: Boolean, totalLoaded: Int) {
                mutableLoading.value = false
                showPage(bookMarks, hasMore, totalLoaded.toLong())
            }
        })
    }

    private fun showPage(page: List<NewBookMarkInfo>, more: Boolean, key: Long) {
        requestFailed = false
        hasMore = more
        nextKey = key
        // Select-all also takes the rows that arrive later.
        if (selectMode == 1 || selectMode == 3) page.forEach { it.isSelected = true }
        val list = (mutableBookmarks.value ?: emptyList()) + page
        totalCount = list.size
        mutableBookmarks.value = list
        if (selectMode == 1 || selectMode == 3) publishSelection()
    }

    private fun loadFailed() {
        requestFailed = true
        hasMore = false
        errorEvent.call()
    }

    fun toggleEditMode(isEdit: Boolean) {
        mutableBookmarks.value?.forEach { it.isSelected = false }
        allSelected.value = false
        mutableSelectedIds.value = emptyList()
        selectMode = if (isEdit) 2 else 0
        editMode.value = isEdit
    }

    fun toggleSelection(position: Int) {
        val item = getBookmarkAt(position) ?: return
        item.isSelected = !item.isSelected
        if (selectMode == 1 && !item.isSelected) selectMode = 3
        if (mutableBookmarks.value?.all { it.isSelected } == true && !hasMore) selectMode = 1
        allSelected.value = selectMode == 1
        publishSelection()
        mutableBookmarks.value = mutableBookmarks.value
    }

    private fun publishSelection() {
        mutableSelectedIds.value = mutableBookmarks.value?.filter { it.isSelected }?.map { it.bookMarkSeq } ?: emptyList()
    }

    fun onSelectAllClick(selectAll: Boolean) {
        // selectAll is the current state: tapping while all are selected clears the selection.
        val select = !selectAll
        selectMode = if (select) 1 else 2
        mutableBookmarks.value?.forEach { it.isSelected = select }
        allSelected.value = select
        publishSelection()
        mutableBookmarks.value = mutableBookmarks.value
    }

    fun onEditClick(editMode: Boolean) {
        toggleEditMode(!editMode)
    }

    fun onDeleteClick() {
        deleteEvent.call()
    }

    fun onBackClick() {
        closeEvent.call()
    }

    fun onTitleClick() {
        loginEvent.call()
    }

    fun removeBookmark(index: Int) {
        val item = getBookmarkAt(index) ?: return
        delete(listOf(item.bookMarkSeq), false) { it.bookMarkSeq == item.bookMarkSeq }
    }

    /**
     * Modes 1 and 3 delete on the server by exclusion (every bookmark but the unpicked loaded
     * ones); mode 2 deletes the picked ones.
     */
    fun deleteSelected() {
        val list = mutableBookmarks.value ?: return
        if (selectMode == 1 || selectMode == 3) {
            delete(list.filter { !it.isSelected }.map { it.bookMarkSeq }, true) { it.isSelected }
        } else {
            delete(list.filter { it.isSelected }.map { it.bookMarkSeq }, false) { it.isSelected }
        }
    }

    private fun delete(seqList: List<Long>, isAll: Boolean, removed: (NewBookMarkInfo) -> Boolean) {
        mutableLoading.value = true
        BookmarkMigrationManager.fetchBookmarks(seqList, false, isAll, object : BookmarkSelectionListener {
            override fun onSelected(selectedCount: Int) {
                mutableLoading.value = false
                val list = mutableBookmarks.value ?: emptyList()
                mutableBookmarks.value = list.filterNot(removed)
                totalCount = mutableBookmarks.value?.size ?: 0
                if (isAll) hasMore = false
                toggleEditMode(false)
                if (listMode == 0) removeDoneEvent.call()
            }

            override fun onCancel() {
                mutableLoading.value = false
                requestFailedEvent.call()
            }
        })
    }
}
