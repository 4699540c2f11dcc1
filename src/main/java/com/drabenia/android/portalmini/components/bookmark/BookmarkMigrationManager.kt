/*
 * Singleton that turns bookmark requests from screens into reactive calls on the injected
 * SyncRepository and reports each outcome to a listener interface. Each request builds a stream,
 * pairs a private result handler with a private error handler, and adds the subscription to one
 * shared CompositeDisposable, so dispose() cancels all pending work at once. Responses are mapped
 * to listener calls by their isSuccess flag and payload, while errors become the listener's cancel
 * or error call plus a printed stack trace. Two repository flags, written through setMigrated and
 * setSynced, are raised together by completeMigration and lowered together after a successful
 * syncNow.
 */
package com.drabenia.android.portalmini.components.bookmark

import android.content.Context
import android.content.Intent
import com.drabenia.android.portalmini.presentation.view.NewBookMarkActivity
import app.entity.BookMarkEntity
import app.entity.DeleteBookMarkEntity
import app.entity.FeedItem
import app.entity.InsertDeleteBookMarkEntity
import app.entity.NewBookMarkListEntity
import app.entity.UpdateBookMarkEntity
import app.entity.toBookMarkList
import app.entity.toEntity
import app.entity.toEntityList
import app.single.SingleCallbackHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.model2.NewBookMarkInfo
import app.model2.toBookMarkEntity
import app.model2.toBookMarkModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.account.SyncRepository

/**
 * 동기화 로직을 관리하는 Manager 클래스
 */
object BookmarkMigrationManager : KoinComponent {
    /**
     * Koin's inject delegate resolves this lazily, on first access rather than when the object is
     * created.
     */
    private val repository by inject<SyncRepository>()
    /**
     * Shared by every request in this singleton; dispose() calls clear(), which empties it but,
     * unlike CompositeDisposable.dispose(), leaves it able to accept later subscriptions.
     */
    private val disposables = CompositeDisposable()

    private fun invokeOnSuccess(callback: BookmarkDeleteCallback) = callback.onSuccess()

    private fun notifyFailure(callback: BookmarkDeleteCallback, throwable: Throwable) {
        callback.onError()
        throwable.printStackTrace()
    }

    /**
     * Success is dispatched on the process string: isSuccess true with "DUPLICATE" calls
     * onStartEdit, and true with "INSERT" passes bookmarkSeq to onItemEdited. Any other process
     * string does nothing, while any failure, whatever its process, calls onCancelEdit.
     */
    private fun handleChangeEvent(
        callback: BookmarkEditListener,
        it: InsertDeleteBookMarkEntity
    ) = if (it.isSuccess) when (it.process) {
        "INSERT" -> callback.onItemEdited(it.bookmarkSeq)
        "UPDATE" -> callback.onUpdate()
        "DUPLICATE" -> callback.onStartEdit()
        "DELETE" -> callback.onDelete()
        else -> Unit
    } else callback.onCancelEdit()

    private fun handleChangeError(
        callback: BookmarkEditListener,
        throwable: Throwable
    ) = callback.onCancelEdit().apply { throwable.printStackTrace() }

    private fun createInsertObservable(bookMarkInfo: NewBookMarkInfo) = repository.submitTask(bookMarkInfo.toBookMarkEntity())

    /**
     * observeSyncFlag and startSync only subscribe, so callback.onSuccess fires before either
     * stream has delivered. A null callback still runs the follow-up work; only the notification
     * is skipped.
     */
    private fun handleSyncResult(callback: BookmarkDeleteCallback?, it: Boolean) {
        if (it) {
            observeSyncFlag(null) // the device's bookmarks are on the server now: clear them
            startSync()
            callback?.onSuccess()
        } else {
            callback?.onError()
        }
    }

    private fun handleSyncError(callback: BookmarkDeleteCallback?, throwable: Throwable) {
        callback?.onError()
        throwable.printStackTrace()
    }

    private fun createSyncObservable() = repository.hasUpdates()

    /**
     * The chained syncNow is what lowers both flags; if it fails the error is only printed and the
     * flags keep their values.
     */
    private fun startSync() {
        SingleCallbackHelper<Boolean>()
            .subscribeIo(
                onSuccess = { onSyncComplete(it) },
                onError = ::printError,
                build = { createRefreshObservable() },
            )
            .let(disposables::add)
    }

    /**
     * The boolean from syncNow is ignored: both flags are cleared on any successful emission, true
     * or false.
     */
    private fun onSyncComplete(it: Boolean) {
        setMigrated(false)
        setSynced(false)
    }

    /**
     * True maps to onSuccess and false to onError, the same call handleSaveError makes, so the
     * listener cannot tell a false result from a thrown error.
     */
    private fun handleSaveResult(
        callback: BookmarkUpdateCallback,
        it: Boolean
    ) = if (it) {
        callback.onSuccess()
    } else {
        callback.onError()
    }

    private fun printError(t: Throwable) = t.printStackTrace()

    private fun handleSaveError(
        callback: BookmarkUpdateCallback,
        throwable: Throwable
    ) = callback.onError().apply { throwable.printStackTrace() }

    private fun createRefreshObservable() = repository.syncNow()

    private fun createUpdateObservable(entity: UpdateBookMarkEntity) = repository.applyChange(entity)

    /**
     * On success the response's delCount goes straight to the listener, e.g. delCount 3 becomes
     * onSelected(3); handleSequenceResult applies the same mapping.
     */
    private fun handleBookmarkResult(
        callback: BookmarkSelectionListener,
        it: DeleteBookMarkEntity
    ) = if (it.isSuccess) {
        callback.onSelected(it.delCount)
    } else {
        callback.onCancel()
    }

    private fun handleBookmarkError(
        callback: BookmarkSelectionListener,
        throwable: Throwable
    ) = callback.onCancel().apply { throwable.printStackTrace() }

    private fun createBookmarkObservable(seq: Long) = repository.getRecord(seq)

    private fun handleSequenceResult(
        callback: BookmarkSelectionListener,
        it: DeleteBookMarkEntity
    ) = if (it.isSuccess) {
        callback.onSelected(it.delCount)
    } else {
        callback.onCancel()
    }

    private fun handleSequenceError(
        callback: BookmarkSelectionListener,
        throwable: Throwable
    ) = callback.onCancel().apply { throwable.printStackTrace() }

    private fun createSequenceObservable(
        list: List<Long>,
        force: Boolean,
        background: Boolean
    ) = repository.fetchRecords(list, force, background)

    private fun handleDetailResult(
        callback: BookmarkItemClickListener?,
        entity: BookMarkEntity
    ) = callback?.onItemClick(entity.toEntity())

    private fun logDetailError(e: Throwable) = e.printStackTrace()

    /**
     * Non-paged load: the whole list is reported with hasNext false and a total of 0, whatever its
     * size.
     */
    private fun handleListResult(
        callback: BookmarkLoadListener?,
        it: List<FeedItem>
    ) = callback?.onLoadFinished(it.toBookMarkList(), false, 0)

    /**
     * Kotlin safe calls do not skip the rest of the chain, so apply runs on the null result too
     * and the stack trace is printed even when callback is null; onLoadStarted doubles as the
     * failure signal.
     */
    private fun handleListError(
        callback: BookmarkLoadListener?,
        t: Throwable
    ) = callback?.onLoadStarted().apply { t.printStackTrace() }

    private fun createListObservable() = repository.listRecords()

    /**
     * A successful page hands over the converted list, its hasNext flag and totalElements; an
     * unsuccessful one falls back to onLoadStarted, the same call used for errors.
     */
    private fun handlePageResult(
        callback: BookmarkLoadListener?,
        page: NewBookMarkListEntity
    ) = if (page.isSuccess) {
        // The caller gets the server's next key to pass back as seq for the following page.
        callback?.onLoadFinished(page.bookMarkList.toEntityList(), page.hasNext, page.totalElements)
    } else {
        callback?.onLoadStarted()
    }

    private fun handlePageError(
        callback: BookmarkLoadListener?,
        e: Throwable
    ) = callback?.onLoadStarted().apply { e.printStackTrace() }

    /**
     * Work runs on the io scheduler and results arrive on the Android main thread, so the view is
     * touched only on the UI thread; with a null view nothing is shown and only errors are
     * printed.
     */
    private fun observeSyncFlag(loadingView: BookmarkLoadingView?) {
        repository.isBackground()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { handleSyncFlag(loadingView, it) },
                { handleSyncFlagError(loadingView, it) }
            ).let(disposables::add)
    }

    private fun handleSyncFlag(loadingView: BookmarkLoadingView?, isLoading: Boolean) = loadingView?.run {
        if (isLoading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    /**
     * As in handleListError, apply prints the stack trace even when loadingView is null.
     */
    private fun handleSyncFlagError(
        loadingView: BookmarkLoadingView?,
        e: Throwable
    ) = loadingView?.hideLoading().apply { e.printStackTrace() }

    /**
     * The converted bookmark goes through submitTask; the listener hears back only via
     * handleChangeEvent or handleChangeError.
     */
    fun editBookmark(
        bookMarkInfo: NewBookMarkInfo,
        callback: BookmarkEditListener
    ) {
        SingleCallbackHelper<InsertDeleteBookMarkEntity>()
            .subscribeIo(
                onSuccess = { handleChangeEvent(callback, it) },
                onError = { handleChangeError(callback, it) },
                build = { createInsertObservable(bookMarkInfo) },
            )
            .let(disposables::add)
    }

    /**
     * blockingGet holds the calling thread until isCompleted emits, so canMigrate, shouldMigrate
     * and completeMigration can block too; on the main thread this stalls the UI.
     */
    fun isMigrationNeeded(): Boolean = repository.isCompleted().blockingGet()
    /**
     * These read the flags the setters write: isSyncing pairs with setSynced and hasPending pairs
     * with setMigrated.
     */
    fun isMigrationDone(): Boolean = repository.isSyncing()
    fun hasSyncCompleted(): Boolean = repository.hasPending()

    /**
     * Nothing happens unless z is true and the blocking check also returns true; otherwise the
     * callback is never invoked.
     */
    fun startMigration(
        z: Boolean,
        callback: BookmarkDeleteCallback? = null
    ) {
        if (canMigrate(z)) {
            performMigration(callback)
        }
    }

    fun performMigration(callback: BookmarkDeleteCallback?) {
        SingleCallbackHelper<Boolean>().subscribeIo(
            onSuccess = { handleSyncResult(callback, it) },
            onError = { handleSyncError(callback, it) },
            build = ::createSyncObservable,
        ).let(disposables::add)
    }

    /**
     * && short-circuits, so with z false the repository is not queried; shouldMigrate is the
     * reverse, querying only when z is false, so z true returns true without a repository call.
     */
    fun canMigrate(z: Boolean): Boolean = z && isMigrationNeeded()
    fun shouldMigrate(z: Boolean): Boolean = z || isMigrationNeeded()

    fun dispose() {
        disposables.clear()
    }

    fun setMigrated(z: Boolean) = repository.setPending(z)

    /**
     * Both flags are raised only when the blocking check returns true; otherwise they are left
     * unchanged.
     */
    fun completeMigration() {
        if (isMigrationNeeded()) {
            setMigrated(true)
            setSynced(true)
        }
    }

    fun setSynced(z: Boolean) = repository.setSyncing(z)

    fun updateBookmarkTitle(
        bookMarkInfo: NewBookMarkInfo,
        bookMarkTitle: String,
        callback: BookmarkUpdateCallback
    ) {
        var updateEntity = bookMarkInfo.toBookMarkModel()
        // The converted model's title is overwritten with bookMarkTitle before applyChange
        // receives it.
        updateEntity.title = bookMarkTitle
        SingleCallbackHelper<Boolean>().subscribeIo(
            onSuccess = { handleSaveResult(callback, it) },
            onError = { handleSaveError(callback, it) },
            build = { createUpdateObservable(updateEntity) },
        ).let(disposables::add)
    }

    fun getBookmark(
        seq: Long,
        callback: BookmarkSelectionListener
    ) {
        SingleCallbackHelper<DeleteBookMarkEntity>().subscribeIo(
            onSuccess = { handleBookmarkResult(callback, it) },
            onError = { handleBookmarkError(callback, it) },
            build = { createBookmarkObservable(seq) },
        ).let(disposables::add)
    }

    fun fetchBookmarks(
        seqList: List<Long>,
        force: Boolean,
        background: Boolean,
        callback: BookmarkSelectionListener
    ) {
        // force and background pass through unchanged to fetchRecords.
        SingleCallbackHelper<DeleteBookMarkEntity>().subscribeIo(
            onSuccess = { handleSequenceResult(callback, it) },
            onError = { handleSequenceError(callback, it) },
            build = { createSequenceObservable(seqList, force, background) },
        ).let(disposables::add)
    }

    fun getBookmarkDetail(
        seq: Long,
        callback: BookmarkItemClickListener
    ) {
        // Failures are only printed; the listener receives nothing when the load fails.
        repository.loadRecord(seq) // 즐겨찾기 상세
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { handleDetailResult(callback, it) },
                { logDetailError(it) }
            )
            .let(disposables::add)
    }

    fun getBookmarkList(callback: BookmarkLoadListener) {
        SingleCallbackHelper<List<FeedItem>>().subscribeIo(
            onSuccess = { handleListResult(callback, it) },
            onError = { handleListError(callback, it) },
            build = ::createListObservable,
        ).let(disposables::add)
    }

    fun getBookmarkPage(
        seq: Long,
        callback: BookmarkLoadListener
    ) {
        // seq selects the page to load; each result is delivered on the main thread through
        // handlePageResult.
        repository.loadSyncTask(seq)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { handlePageResult(callback, it) },
                { handlePageError(callback, it) }
            )
            .let(disposables::add)
    }

    fun getServiceName(url: String?): String? {
        val host = url?.removePrefix("https://")?.removePrefix("http://")
        host?.takeIf { it.startsWith("sports.news.portal.example") }?.let {
            return "포털 스포츠"
        }
        host?.takeIf { it.startsWith("news.portal.example") }?.let {
            return "포털 뉴스"
        }
        host?.takeIf { it.startsWith("pann.portal.example") }?.let {
            return "포털 판"
        }
        // Both prefixes are listed because a startsWith test for "mail." does not match "mail3.".
        host?.takeIf {
            it.startsWith("mail3.portal.example") ||
            it.startsWith("mail.portal.example")
        }?.let {
            return "포털 메일"
        }
        host?.takeIf { it.startsWith("tv.portal.example") }?.let {
            return "포털 TV"
        }
        host?.takeIf { it.startsWith("toonnbook.portal.example") }?.let {
            return "포털 툰앤북"
        }
        host?.takeIf { it.startsWith("fortune.portal.example") }?.let {
            return "포털 운세"
        }
        host?.takeIf { it.startsWith("game.portal.example") }?.let {
            return "포털 게임"
        }
        host?.takeIf { it.startsWith("shopping.portal.example") }?.let {
            return "포털 쇼핑"
        }
        host?.takeIf { it.startsWith("auto.portal.example") }?.let {
            return "포털 자동차"
        }
        host?.takeIf { it.startsWith("messengerweb.portal.example") }?.let {
            return "포털 메신저"
        }
        host?.takeIf { it.startsWith("cash.portal.example") }?.let {
            return "포털 캐쉬"
        }

        // 알려진 서비스가 아니면 URL의 호스트 부분을 반환
        return when {
            url?.startsWith("https://") == true -> url
            .replace("https://", "")
            .split("/").toTypedArray()[0]
            url?.startsWith("http://") == true -> url
            .replace("http://", "")
            .split("/").toTypedArray()[0]
            else -> url
        }
    }

    fun openBookmarkActivity(context: Context) = context.startActivity(
        Intent(context, NewBookMarkActivity::class.java).apply {
            // If NewBookMarkActivity is already in the task, the activities above it are finished
            // when it is started.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    )

    fun clearAll(callback: BookmarkDeleteCallback) {
        // The success handler takes no value, so completion alone triggers onSuccess and any error
        // triggers onError with a printed stack trace.
        repository.clearSyncLog()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { invokeOnSuccess(callback) },
                { notifyFailure(callback, it) }
            )
            .let(disposables::add)
    }
}
