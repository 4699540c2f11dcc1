/*
 * Contract in which every call returns an RxJava Single except hasPending, isSyncing and their two
 * setters. Records are fetched by a list of long ids or by one long id. A task is submitted as an
 * InsertBookMarkEntity and answered with an InsertDeleteBookMarkEntity, and an
 * UpdateBookMarkEntity change is applied with a Boolean result. clearSyncLog emits only Kotlin
 * Unit.
 */
package app.account;

import app.entity.BookMarkEntity;
import app.entity.DeleteBookMarkEntity;
import app.entity.FeedItem;
import app.entity.InsertBookMarkEntity;
import app.entity.InsertDeleteBookMarkEntity;
import app.entity.NewBookMarkListEntity;
import app.entity.UpdateBookMarkEntity;

import io.reactivex.Single;

import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface SyncRepository {
    /**
     * Takes a list of long ids plus two boolean switches and emits one DeleteBookMarkEntity, the
     * same type that getRecord emits for a single id.
     */
    @NotNull
    Single<DeleteBookMarkEntity> fetchRecords(@NotNull List<Long> ids, boolean includeFlags, boolean fetchAll);

    @NotNull
    Single<NewBookMarkListEntity> loadSyncTask(long id);

    @NotNull
    Single<BookMarkEntity> loadRecord(long entryId);

    @NotNull
    Single<InsertDeleteBookMarkEntity> submitTask(@NotNull InsertBookMarkEntity payload);

    @NotNull
    Single<List<FeedItem>> listRecords();

    @NotNull
    Single<DeleteBookMarkEntity> getRecord(long entryId);

    @NotNull
    Single<Boolean> hasUpdates();

    @NotNull
    Single<Boolean> isCompleted();

    @NotNull
    Single<Boolean> isBackground();

    @NotNull
    Single<Boolean> applyChange(@NotNull UpdateBookMarkEntity payload);

    @NotNull
    Single<Unit> clearSyncLog();

    @NotNull
    Single<Boolean> syncNow();

    boolean hasPending();

    void setPending(boolean value);

    boolean isSyncing();

    void setSyncing(boolean value);
}
