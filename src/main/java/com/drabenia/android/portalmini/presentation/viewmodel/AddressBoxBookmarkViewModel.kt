/*
 * Drives a bookmark panel through a chain of view states and exposes the bookmark list, loading
 * flag, selected URL and one-shot UI events as LiveData. Construction checks login, and the
 * setState dispatch then walks LOGIN_COMPLETE to MIGRATION to MIGRATION_COMPLETE, which loads the
 * first page. Paging, rename and delete then edit the same list held in mutableBookmarks. After
 * each load or delete, updateResultState picks EMPTY or RESULT from its size. selectForRemoval
 * must run before renameBookmark, because the rename target is found through the stored
 * selectedId.
 */
package com.drabenia.android.portalmini.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import com.drabenia.android.portalmini.common.utils.UrlUtil
import com.drabenia.android.portalmini.components.bookmark.BookmarkDeleteCallback
import com.drabenia.android.portalmini.components.bookmark.BookmarkLoadListener
import com.drabenia.android.portalmini.components.bookmark.BookmarkMigrationManager
import com.drabenia.android.portalmini.components.bookmark.BookmarkSelectionListener
import com.drabenia.android.portalmini.domain.usecase.UserUseCase
import livedata.EventLiveData
import app.model2.NewBookMarkInfo

class AddressBoxBookmarkViewModel(private val userUseCase: UserUseCase) : BaseViewModel() {

    private var mutableSelectedUrl = MutableLiveData("")
    val selectedUrl: MutableLiveData<String> = mutableSelectedUrl

    private var mutableLoading = MutableLiveData<Boolean>()
    val loading: MutableLiveData<Boolean> = mutableLoading

    private var mutableState = MutableLiveData(ViewState.LOGIN)
    val state: MutableLiveData<ViewState> = mutableState

    private val mutableBookmarks = MutableLiveData<List<NewBookMarkInfo>>()
    val bookmarks: MutableLiveData<List<NewBookMarkInfo>> = mutableBookmarks

    val openUrlEvent = EventLiveData<BookmarkLink>()

    /**
     * Holds the last hasMore flag the manager reported. loadNextPage returns at once while it is
     * false, and it starts false, so paging needs a first load.
     */
    private var hasMore = false
    /**
     * Sequence recorded by selectForRemoval. -1 stands for no selection yet.
     */
    private var selectedId = -1L

    val removeIdEvent = EventLiveData<Long>()
    val positionEvent = EventLiveData<Int>()
    val dismissEvent = EventLiveData<Unit>()

    init {
        // Runs the state chain as soon as the view model is built, so the first bookmark load may
        // already be under way before any observer is attached.
        checkLoginState()
    }

    private fun loadBookmarks() {
        mutableLoading.setValue(true)
        // The first page is requested with 0. Later pages pass the last loaded bookmarkSeq
        // instead.
        BookmarkMigrationManager.getBookmarkPage(0, object : BookmarkLoadListener {
            override fun onLoadStarted() {
                setState(ViewState.ERROR)
                mutableLoading.setValue(false)
                hasMore = false
            }

            override fun onLoadFinished(bookmarkList: List<NewBookMarkInfo>, hasMore: Boolean, page: Int) {
                mutableBookmarks.setValue(bookmarkList)
                updateResultState()
                mutableLoading.setValue(false)
                this@AddressBoxBookmarkViewModel.hasMore = hasMore
            }
        })
    }

    fun logout() {
        userUseCase.fetchUserInfo(null)
    }

    val itemCount: Int
        get() = mutableBookmarks.value?.size ?: 0

    fun loadNextPage() {
        if (!hasMore) return
        // The next page starts after the last loaded bookmark.
        mutableBookmarks.value?.takeLast(1)?.let {
            mutableLoading.setValue(true)
            BookmarkMigrationManager.getBookmarkPage(it[0].bookMarkSeq, object : BookmarkLoadListener {
                override fun onLoadStarted() {
                    updateResultState()
                    mutableLoading.setValue(false)
                    hasMore = false
                }

                override fun onLoadFinished(bookmarkList: List<NewBookMarkInfo>, hasMore: Boolean, page: Int) {
                    val list = mutableBookmarks.value
                    // Appends the new page to the loaded one, so 20 loaded plus 15 received gives
                    // 35 items and the state RESULT.
                    mutableBookmarks.setValue(if (list != null) list + bookmarkList else null)
                    updateResultState()
                    mutableLoading.setValue(false)
                    this@AddressBoxBookmarkViewModel.hasMore = hasMore
                }
            })
        }
    }

    fun selectUrl(position: Int) {
        val bookmark = getBookmark(position)
        bookmark?.run {
            mutableSelectedUrl.setValue(bookMarkUrl)
        }
    }

    fun emitPosition(position: Int) {
        positionEvent.setOrPostValue(position)
    }

    /**
     * Emits the sequence at the given position and stores it in selectedId for renameBookmark.
     */
    fun selectForRemoval(position: Int) {
        mutableBookmarks.value?.let {
            removeIdEvent.setOrPostValue(it[position].bookMarkSeq)
            selectedId = it[position].bookMarkSeq
        }
    }

    fun renameBookmark(title: String) {
        val bookmarks = mutableBookmarks.value
        // Finds the selected bookmark by sequence, not by position, so the lookup still works if
        // the list has changed. If nothing matches, nothing happens.
        bookmarks?.firstOrNull { it.bookMarkSeq == selectedId }?.let {
            it.bookMarkTitle = title
            // The title is changed in place, so the same list is set again to notify observers.
            mutableBookmarks.setValue(mutableBookmarks.value)
        }
    }

    fun deleteBookmark(position: Int) {
        mutableLoading.setValue(true)
        val item = mutableBookmarks.value
        item?.let {
            val bookmarkSeq = it[position].bookMarkSeq

            // Drops every entry that has this sequence, so duplicates go too. The list is only
            // published once the manager reports the selection.
            val filtered = it.filterNot { bookmark ->
                bookmark.bookMarkSeq == bookmarkSeq
            }
            // A sequence of 0 or less only clears the loading flag. The list and state stay
            // unchanged.
            if (bookmarkSeq > 0) {
                BookmarkMigrationManager.getBookmark(
                    bookmarkSeq,
                    object : BookmarkSelectionListener {
                        override fun onCancel() {
                            updateResultState()
                            mutableLoading.setValue(false)
                            // On cancel, the unchanged list keeps its state and dismissEvent tells
                            // the view to close.
                            dismissEvent.call()
                        }

                        override fun onSelected(bookMarkSeq: Int) {
                            mutableBookmarks.setValue(filtered)
                            updateResultState()
                            mutableLoading.setValue(false)
                        }
                    }
                )
            } else {
                mutableLoading.setValue(false)
            }
        }
    }

    fun setState(state: ViewState) {
        // The new state is published before any follow-up state, so observers see each step in
        // turn, for example LOGIN_COMPLETE, then MIGRATION, then MIGRATION_COMPLETE.
        mutableState.setValue(state)
        when (state) {
            ViewState.MIGRATION -> startMigration()
            ViewState.MIGRATION_COMPLETE -> loadBookmarks()
            ViewState.LOGIN_COMPLETE -> setState(ViewState.MIGRATION)
            else -> {
            }
        }
    }

    private fun checkLoginState() {
        if (userUseCase.isLogin()) {
            setState(ViewState.LOGIN_COMPLETE)
        } else {
            setState(ViewState.LOGIN)
        }
    }

    fun getBookmark(position: Int): NewBookMarkInfo? {
        return mutableBookmarks.value?.get(position)
    }

    fun openBookmark(position: Int) {
        val info = getBookmark(position) ?: return
        // Bookmarks without a title fall back to one derived from their URL.
        val title = (info.bookMarkTitle ?: UrlUtil.hostExtractor(info.bookMarkUrl))!!
        val param = BookmarkLink(title, info.bookMarkUrl)
        openUrlEvent.setOrPostValue(param)
    }

    private fun startMigration() {
        // When migration is not possible, the state goes straight to MIGRATION_COMPLETE, so the
        // bookmarks still load.
        val canMigrate = BookmarkMigrationManager.canMigrate(true)
        if (canMigrate) {
            mutableLoading.setValue(true)
            BookmarkMigrationManager.startMigration(true, object : BookmarkDeleteCallback {
                override fun onError() {
                    mutableLoading.setValue(false)
                    setState(ViewState.ERROR)
                }

                override fun onSuccess() {
                    mutableLoading.setValue(false)
                    setState(ViewState.MIGRATION_COMPLETE)
                }

            })
        } else {
            setState(ViewState.MIGRATION_COMPLETE)
        }
    }

    private fun updateResultState() {
        // An empty or null list counts as 0 and gives EMPTY. A list of 3 gives RESULT.
        if (itemCount == 0) {
            setState(ViewState.EMPTY)
        } else {
            setState(ViewState.RESULT)
        }
    }

    /**
     * States stored in state. Only MIGRATION, MIGRATION_COMPLETE and LOGIN_COMPLETE start further
     * work in setState.
     */
    enum class ViewState {

        ERROR,
        LOGIN,
        LOGIN_COMPLETE,
        MIGRATION,
        MIGRATION_COMPLETE,
        EMPTY,
        RESULT
    }

    /**
     * Payload of openUrlEvent, holding the resolved title and the raw URL.
     */
    class BookmarkLink(val title: String, val url: String)
}
