/*
 * Sends bookmark requests to PortalApi with the shared stat parameters and maps each reply to a
 * domain value. Every call except initBookmarks builds a parameter map from the stored skai and
 * device id, adds seq where one is given, and returns the mapped Single. The credentials sit in
 * instance fields that saveBookmarkCredentials overwrites. Requests made before that call use the
 * initial values, and later ones use the most recently saved pair.
 */
package com.drabenia.android.portalmini.data.source.remote

import android.content.Context
import app.portal.dto.toDomain
import app.portal.dto.toBookmarkPage
import app.entity.BookMarkEntity
import app.entity.DeleteBookMarkEntity
import app.entity.InsertBookMarkEntity
import app.entity.InsertDeleteBookMarkEntity
import app.entity.MigrationEntity
import app.entity.NewBookMarkListEntity
import app.entity.UpdateBookMarkEntity
import app.entity.toInsertBookMarkForm
import app.entity.toBookMarkItems
import app.entity.toUpdateBookMarkItem
import app.bookmark.form.DeleteBookMarkForm
import app.bookmark.form.MigrationForm
import io.reactivex.Single

class BookmarkApiImpl(
    private val context: Context,
    private val api: PortalApi
) : StatParamProvider(context), BookmarkApi {

    /**
     * Read by every parameter-building call and set only through saveBookmarkCredentials.
     */
    private var skai: String = ""
    private var devId: String = ""

    override fun initBookmarks(): Single<Unit> = api.fetchBookmarkInit()

    override fun getBookmark(seq: Long): Single<NewBookMarkListEntity> {
        val params = buildStatParams(skai, devId)
        // buildStatParams is called anew for each request and returns a mutable map here, since
        // seq is set on it directly before the request.
        params["seq"] = seq.toString()
        return api.fetchBookmarks(params)
            .map { it.toBookmarkPage() }
    }

    override fun addBookmark(insertBookMarkEntity: InsertBookMarkEntity): Single<InsertDeleteBookMarkEntity> {
        val params = buildStatParams(skai, devId)
        return api.postBookmarkBook(insertBookMarkEntity.toInsertBookMarkForm(), params)
            .map { it.toDomain() }
    }

    /**
     * Posts a DeleteBookMarkForm, sending isAll as delAll and isApp as delExcept, and maps the
     * reply to a DeleteBookMarkEntity.
     */
    override fun getBookmarksByIds(
        seqList: List<Long>,
        isAll: Boolean,
        isApp: Boolean
    ): Single<DeleteBookMarkEntity> {
        val params = buildStatParams(skai, devId)
        val deleteForm = DeleteBookMarkForm(
            bookmarkSeq = seqList,
            delAll = isAll,
            delExcept = isApp
        )
        return api.postBookmarkDelete(deleteForm, params)
            .map { it.toDomain() }
    }

    override fun updateBookmark(updateBookMarkEntity: UpdateBookMarkEntity): Single<Boolean> {
        val params = buildStatParams(skai, devId)
        return api.putBookmark(updateBookMarkEntity.toUpdateBookMarkItem(), params)
            .map { it.isUpdated }
    }

    override fun checkBookmarkState(): Single<Boolean> {
        val params = buildStatParams(skai, devId)
        return api.fetchMigrationList(params)
            .map { it.isNotMigrated }
    }

    /**
     * Sends seq to PortalApi.deleteBookmark and maps that reply to a DeleteBookMarkEntity.
     */
    override fun getBookmarkCount(seq: Long): Single<DeleteBookMarkEntity> {
        val params = buildStatParams(skai, devId)
        params["seq"] = seq.toString()
        return api.deleteBookmark(params)
            .map { it.toDomain() }
    }

    override fun getBookmarkDetail(seq: Long): Single<BookMarkEntity> {
        val params = buildStatParams(skai, devId)
        params["seq"] = seq.toString()
        return api.fetchBookmarkList(params)
            .map { it.bookmark.toDomain() }
    }

    /**
     * Converts the migration entries to bookmark items and posts them as a MigrationForm; the
     * reply's isSuccess flag becomes the result.
     */
    override fun syncBookmarks(migrationList: List<MigrationEntity>): Single<Boolean> {
        val params = buildStatParams(skai, devId)
        return api.postMigration(MigrationForm(migrationList.toBookMarkItems().toMutableList(), false, 1), params)
            .map { it.isSuccess }
    }

    override fun saveBookmarkCredentials(skai: String, deviceId: String) {
        this.skai = skai
        this.devId = deviceId
    }
}
