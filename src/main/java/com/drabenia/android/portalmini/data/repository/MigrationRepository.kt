/*
 * Bridges the SyncRepository interface to a local bookmark database, a migration flag store and
 * the remote bookmark API. Construction first hands the base repository's skai and portal values
 * to the API as credentials, and every remote call below runs after that step. Local database
 * calls are wrapped in Single.just, so they run at once on the calling thread. Remote calls return
 * the API's own Single. Two flags in the flag store are each set by one method and read by another
 * with an unrelated name.
 */
package com.drabenia.android.portalmini.data.repository

import app.account.SyncRepository
import app.entity.BookMarkEntity
import app.entity.DeleteBookMarkEntity
import app.entity.FeedItem
import app.entity.InsertBookMarkEntity
import app.entity.InsertDeleteBookMarkEntity
import app.entity.NewBookMarkListEntity
import app.entity.UpdateBookMarkEntity
import com.drabenia.android.portalmini.data.source.db.BookMarkDataSource
import com.drabenia.android.portalmini.data.source.local.MigrationFlagStore
import com.drabenia.android.portalmini.data.source.local.ServerConfigStore
import com.drabenia.android.portalmini.data.source.local.SkaiCodeProvider
import com.drabenia.android.portalmini.data.source.remote.BookmarkApi
import io.reactivex.Single

class MigrationRepository(
    private val migrationRemoteSource: BookmarkApi,
    private val migrationLocalSource: MigrationFlagStore,
    private val bookMarkSource: BookMarkDataSource,
    val skaiLocalSource: SkaiCodeProvider,
    val portalLocalSource: ServerConfigStore
) : BaseRepository(skaiLocalSource, portalLocalSource), SyncRepository {

    /**
     * Kotlin runs BaseRepository's constructor before this block, so skaiValue and portalValue are
     * already initialized when they are sent to the API.
     */
    init {
        migrationRemoteSource.saveBookmarkCredentials(skaiValue, portalValue)
    }

    /**
     * Single.just needs a ready value, so hasEntries queries the database when this method is
     * called, not when the Single is subscribed.
     */
    override fun isCompleted(): Single<Boolean> {
        return Single.just(bookMarkSource.hasEntries())
    }

    /**
     * deleteAll runs as soon as this method is called, even if the returned Single is never
     * subscribed; its result is what the Single emits.
     */
    override fun isBackground(): Single<Boolean> {
        return Single.just(bookMarkSource.deleteAll())
    }

    override fun clearSyncLog(): Single<Unit> {
        return migrationRemoteSource.initBookmarks()
    }

    /**
     * The whole local bookmark list is read in ascending order on the calling thread first, and
     * syncBookmarks receives that list and reports the outcome through its Single.
     */
    override fun hasUpdates(): Single<Boolean> {
        val callback = bookMarkSource.getAllAscending()
        return migrationRemoteSource.syncBookmarks(callback)
    }

    override fun syncNow(): Single<Boolean> {
        return migrationRemoteSource.checkBookmarkState()
    }

    /**
     * Reads the migration-dialog flag, which setPending writes; setSyncing instead writes the
     * login-dialog flag that hasPending reads.
     */
    override fun isSyncing(): Boolean {
        return migrationLocalSource.getShowMigrationDialog()
    }

    override fun setSyncing(syncing: Boolean) {
        migrationLocalSource.setShowMigrationLoginDialog(syncing)
    }

    override fun hasPending(): Boolean {
        return migrationLocalSource.getShowMigrationLoginDialog()
    }

    override fun setPending(pending: Boolean) {
        migrationLocalSource.setShowMigrationDialog(pending)
    }

    /**
     * Descending order here, unlike the ascending list hasUpdates sends to the server.
     */
    override fun listRecords(): Single<List<FeedItem>> {
        return Single.just(bookMarkSource.getAllDescending())
    }

    override fun fetchRecords(
        seqList: List<Long>,
        force: Boolean,
        background: Boolean
    ): Single<DeleteBookMarkEntity> {
        return migrationRemoteSource.getBookmarksByIds(seqList, force, background)
    }

    override fun getRecord(seq: Long): Single<DeleteBookMarkEntity> {
        return migrationRemoteSource.getBookmarkCount(seq)
    }

    override fun loadSyncTask(seq: Long): Single<NewBookMarkListEntity> {
        return migrationRemoteSource.getBookmark(seq)
    }

    override fun loadRecord(seq: Long): Single<BookMarkEntity> {
        return migrationRemoteSource.getBookmarkDetail(seq)
    }

    override fun submitTask(bookMarkEntity: InsertBookMarkEntity): Single<InsertDeleteBookMarkEntity> {
        return migrationRemoteSource.addBookmark(bookMarkEntity)
    }

    override fun applyChange(bookMarkEntity: UpdateBookMarkEntity): Single<Boolean> {
        return migrationRemoteSource.updateBookmark(bookMarkEntity)
    }
}
