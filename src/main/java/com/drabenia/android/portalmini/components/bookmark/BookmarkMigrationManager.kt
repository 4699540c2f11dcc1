package com.drabenia.android.portalmini.components.bookmark

import android.content.Context
import android.content.Intent
import com.drabenia.android.portalmini.presentation.view.NewBookMarkActivity
import app.entity.BookMarkEntity
import app.entity.DeleteBookmarkEntity
import app.entity.InsertDeleteBookMarkEntity
import app.entity.NewBookMarkListEntity
import app.entity.UpdateBookMarkEntity
import entity.toBookMarkList
import entity.toEntity
import entity.toEntityList
import app.single.SingleCallbackHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.model2.NewBookMarkInfo
import model.toBookMarkEntity
import model.toBookMarkModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.account.SyncRepository

/**
 * 동기화 로직을 관리하는 Manager 클래스
 */
object BookmarkMigrationManager : KoinComponent {
    private val repository by inject<SyncRepository>()
    /**
     * Every request made through this singleton registers its subscription here, so all callers
     * share this one container.
     */
    private val disposables = CompositeDisposable()

    private fun invokeOnSuccess(e: TimerType) = e.onSuccess()

    /**
     * Failures are reported through onStart, the same call handleSyncResult makes for an
     * unsuccessful migration.
     */
    private fun notifyFailure(e: TimerType, p: Throwable) {
        e.onStart()
        p.printStackTrace()
    }

    /**
     * A successful result with an action other than the four listed notifies the callback of
     * nothing.
     */
    private fun handleChangeEvent(
        callback: BookmarkEditListener,
        it: InsertDeleteBookMarkEntity
    ) = if (it.isSuccess()) when (it.getAction()) {
        "INSERT" -> callback.onItemEdited(it.getBookMark())
        "UPDATE" -> callback.onUpdate()
        "DUPLICATE" -> callback.onDuplicate()
        "DELETE" -> callback.onDelete()
        else -> Unit
    } else callback.onFailure()

    private fun handleChangeError(
        callback: BookmarkEditListener,
        throwable: Throwable
    ) = callback.onFailure().apply { throwable.printStackTrace() }

    private fun createInsertObservable(bookMarkInfo: NewBookMarkInfo) = repository.saveBookMark(bookMarkInfo.toBookMarkEntity())

    /**
     * On a successful migration, onSuccess fires as soon as the refresh is started, not when it
     * finishes. On a false result, onStart is the only failure signal the caller gets.
     */
    private fun handleSyncResult(e: TimerType?, it: Boolean) {
        if (it) {
            startSync()
            e?.onSuccess()
        } else {
            e?.onStart()
        }
    }

    private fun handleSyncError(e: TimerType?, throwable: Throwable) {
        e?.onStart()
        throwable.printStackTrace()
    }

    private fun createSyncObservable() = repository.migrate()

    private fun startSync() {
        SingleCallbackHelper<Boolean>()
            .subscribeIo(
                onSuccess = { onSyncComplete(it) },
                onError = ::printError,
                source = { createRefreshObservable() },
            )
            .let(disposables::b)
    }

    /**
     * Both flags are cleared after any successful refresh, whatever Boolean the refresh returned.
     * A refresh error leaves them as they were.
     */
    private fun onSyncComplete(it: Boolean) {
        setMigrated(false)
        setSynced(false)
    }

    private fun handleSaveResult(
        callback: BookmarkUpdateCallback,
        it: Boolean
    ) = if (it) {
        callback.onSuccess()
    } else {
        callback.onFailure()
    }

    private fun printError(t: Throwable) = t.printStackTrace()

    private fun handleSaveError(
        callback: BookmarkUpdateCallback,
        throwable: Throwable
    ) = callback.onFailure().apply { throwable.printStackTrace() }

    private fun createRefreshObservable() = repository.refresh()

    private fun createUpdateObservable(entity: UpdateBookMarkEntity) = repository.updateBookMark(entity)

    private fun handleBookmarkResult(
        callback: BookmarkSelectionListener,
        it: DeleteBookmarkEntity
    ) = if (it.isSuccess()) {
        callback.onResult(it.getData())
    } else {
        callback.onFailure()
    }

    private fun handleBookmarkError(
        callback: BookmarkSelectionListener,
        throwable: Throwable
    ) = callback.onFailure().apply { throwable.printStackTrace() }

    private fun createBookmarkObservable(l1: Long) = repository.getBookMark(l1)

    private fun handleSequenceResult(
        callback: BookmarkSelectionListener,
        it: DeleteBookmarkEntity
    ) = if (it.isSuccess()) {
        callback.onResult(it.getData())
    } else {
        callback.onFailure()
    }

    private fun handleSequenceError(
        callback: BookmarkSelectionListener,
        throwable: Throwable
    ) = callback.onFailure().apply { throwable.printStackTrace() }

    private fun createSequenceObservable(
        list: List<Long>,
        l1: Boolean,
        it: Boolean
    ) = repository.deleteBookMarks(list, l1, it)

    private fun handleDetailResult(
        callback: BookmarkItemClickListener?,
        w: BookMarkEntity
    ) = callback?.onItemClick(w.toEntity())

    private fun logDetailError(e: Throwable) = e.printStackTrace()

    /**
     * The full list has no paging, so it is always reported with hasMore false and next key 0.
     */
    private fun handleListResult(
        callback: BookmarkLoadListener?,
        it: List<BookMarkEntity>
    ) = callback?.onLoadFinished(it.toBookMarkList(), false, 0)

    /**
     * onLoadStarted doubles as the error signal. apply runs on the call's result even when it is
     * null, so the stack trace is printed even without a callback.
     */
    private fun handleListError(
        callback: BookmarkLoadListener?,
        t: Throwable
    ) = callback?.onLoadStarted().apply { t.printStackTrace() }

    private fun createListObservable() = repository.getBookMarkList()

    private fun handlePageResult(
        callback: BookmarkLoadListener?,
        y: NewBookMarkListEntity
    ) = if (y.isSuccess()) {
        // The caller gets the server's next key to pass back as l1 for the following page.
        callback?.onLoadFinished(y.getBookMarkList().toEntityList(), y.hasMore(), y.getNextKey())
    } else {
        callback?.onLoadStarted()
    }

    private fun handlePageError(
        callback: BookmarkLoadListener?,
        e: Throwable
    ) = callback?.onLoadStarted().apply { e.printStackTrace() }

    private fun observeSyncFlag(f: BookmarkLoadingView?) {
        repository.loadSyncFlag()
            .d1(Schedulers.d())
            .I0(AndroidSchedulers.mainThread())
            .subscribe(
                { handleSyncFlag(f, it) },
                { handleSyncFlagError(f, it) }
            ).let(disposables::b)
    }

    /**
     * A true flag shows the loading view and false hides it. A load error also hides it.
     */
    private fun handleSyncFlag(f: BookmarkLoadingView?, b1: Boolean) = f?.run {
        if (b1) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    private fun handleSyncFlagError(
        f: BookmarkLoadingView?,
        e: Throwable
    ) = f?.hideLoading().apply { e.printStackTrace() }

    fun editBookmark(
        bookMarkInfo: NewBookMarkInfo,
        callback: BookmarkEditListener
    ) {
        SingleCallbackHelper<InsertDeleteBookMarkEntity>()
            .subscribeIo(
                onSuccess = { handleChangeEvent(callback, it) },
                onError = { handleChangeError(callback, it) },
                source = { createInsertObservable(bookMarkInfo) },
            )
            .let(disposables::b)
    }

    /**
     * blockingGet holds the calling thread until the repository answers, so canMigrate,
     * shouldMigrate and completeMigration all block their caller.
     */
    fun isMigrationNeeded(): Boolean = repository.checkMigrationNeeded().blockingGet()
    fun isMigrationDone(): Boolean = repository.isMigrationDone()
    fun hasSyncCompleted(): Boolean = repository.hasSyncCompleted()

    fun startMigration(
        z: Boolean,
        e: TimerType? = null
    ) {
        if (canMigrate(z)) {
            performMigration(e)
        }
    }

    fun performMigration(e: TimerType?) {
        SingleCallbackHelper<Boolean>().subscribeIo(
            onSuccess = { handleSyncResult(e, it) },
            onError = { handleSyncError(e, it) },
            source = ::createSyncObservable,
        ).let(disposables::b)
    }

    /**
     * The flag is checked first, so false returns without the blocking repository call.
     */
    fun canMigrate(z: Boolean): Boolean = z && isMigrationNeeded()
    /**
     * A true flag returns at once without the blocking repository call.
     */
    fun shouldMigrate(z: Boolean): Boolean = z || isMigrationNeeded()

    fun dispose() {
        disposables.g()
    }

    fun setMigrated(z: Boolean) = repository.setMigrated(z)

    /**
     * Both flags are set only while a migration is still needed. Otherwise they are left
     * untouched.
     */
    fun completeMigration() {
        if (isMigrationNeeded()) {
            setMigrated(true)
            setSynced(true)
        }
    }

    fun setSynced(z: Boolean) = repository.setSynced(z)

    fun updateBookmarkTitle(
        bookMarkInfo: NewBookMarkInfo,
        bookMarkTitle: String,
        callback: BookmarkUpdateCallback
    ) {
        // The title is set on the model before subscribing. The source lambda captures this
        // modified instance.
        var updateEntity = bookMarkInfo.toBookMarkModel()
        updateEntity.setTitle(bookMarkTitle)
        SingleCallbackHelper<Boolean>().subscribeIo(
            onSuccess = { handleSaveResult(callback, it) },
            onError = { handleSaveError(callback, it) },
            source = { createUpdateObservable(updateEntity) },
        ).let(disposables::b)
    }

    fun getBookmark(
        l1: Long,
        callback: BookmarkSelectionListener
    ) {
        SingleCallbackHelper<DeleteBookmarkEntity>().subscribeIo(
            onSuccess = { handleBookmarkResult(callback, it) },
            onError = { handleBookmarkError(callback, it) },
            source = { createBookmarkObservable(l1) },
        ).let(disposables::b)
    }

    fun fetchBookmarks(
        seqList: List<Long>,
        z: Boolean,
        z1: Boolean,
        callback: BookmarkSelectionListener
    ) {
        SingleCallbackHelper<DeleteBookmarkEntity>().subscribeIo(
            onSuccess = { handleSequenceResult(callback, it) },
            onError = { handleSequenceError(callback, it) },
            source = { createSequenceObservable(seqList, z, z1) },
        ).let(disposables::b)
    }

    fun getBookmarkDetail(
        l1: Long,
        callback: BookmarkItemClickListener
    ) {
        // Errors are only logged, and the callback is never told that the detail request failed.
        repository.getBookMarkDetail(l1) // 즐겨찾기 상세
            .d1(Schedulers.d())
            .I0(AndroidSchedulers.mainThread())
            .subscribe(
                { handleDetailResult(callback, it) },
                { logDetailError(it) }
            )
            .let(disposables::b)
    }

    fun getBookmarkList(callback: BookmarkLoadListener) {
        SingleCallbackHelper<List<BookMarkEntity>>().subscribeIo(
            onSuccess = { handleListResult(callback, it) },
            onError = { handleListError(callback, it) },
            source = ::createListObservable,
        ).let(disposables::b)
    }

    fun getBookmarkPage(
        l1: Long,
        callback: BookmarkLoadListener
    ) {
        repository.getBookMarkPage(l1)
            .d1(Schedulers.d())
            .I0(AndroidSchedulers.mainThread())
            .subscribe(
                { handlePageResult(callback, it) },
                { handlePageError(callback, it) }
            )
            .let(disposables::b)
    }

    fun getServiceName(s: String?): String? {
        s?.takeIf { it.startsWith("sports.news.portal.example") }?.let {
            return "포털 스포츠"
        }
        s?.takeIf { it.startsWith("news.portal.example") }?.let {
            return "포털 뉴스"
        }
        s?.takeIf { it.startsWith("pann.portal.example") }?.let {
            return "포털 판"
        }
        s?.takeIf {
            it.startsWith("mail3.portal.example") ||
            it.startsWith("mail.portal.example")
        }?.let {
            return "포털 메일"
        }
        s?.takeIf { it.startsWith("tv.portal.example") }?.let {
            return "포털 TV"
        }
        s?.takeIf { it.startsWith("toonnbook.portal.example") }?.let {
            return "포털 툰앤북"
        }
        s?.takeIf { it.startsWith("fortune.portal.example") }?.let {
            return "포털 운세"
        }
        s?.takeIf { it.startsWith("game.portal.example") }?.let {
            return "포털 게임"
        }
        s?.takeIf { it.startsWith("shopping.portal.example") }?.let {
            return "포털 쇼핑"
        }
        s?.takeIf { it.startsWith("auto.portal.example") }?.let {
            return "포털 자동차"
        }
        s?.takeIf { it.startsWith("messengerweb.portal.example") }?.let {
            return "포털 메신저"
        }
        s?.takeIf { it.startsWith("cash.portal.example") }?.let {
            return "포털 캐쉬"
        }

        // 알려진 서비스가 아니면 URL의 호스트 부분을 반환
        return when {
            s?.startsWith("https://") == true -> s
            .replace("https://", "")
            .split("/").toTypedArray()[0]
            s?.startsWith("http://") == true -> s
            .replace("http://", "")
            .split("/").toTypedArray()[0]
            else -> s
        }
    }

    fun openBookmarkActivity(context: Context) = context.startActivity(
        Intent(context, NewBookMarkActivity::class.java).apply {
            // If the bookmark screen is already in the task, the activities above it are closed
            // instead of stacking a new copy on top.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    )

    fun clearAll(callback: TimerType) {
        repository.clearAll()
            .d1(Schedulers.d())
            .I0(AndroidSchedulers.mainThread())
            .subscribe(
                { invokeOnSuccess(callback) },
                { notifyFailure(callback, it) }
            )
            .let(disposables::b)
    }
}
