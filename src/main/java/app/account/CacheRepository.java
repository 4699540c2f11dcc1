/*
 * Contract whose nullable query- or value-keyed checks, updates, clears and deletes, and the
 * SearchHistoryEntity listing, each return an RxJava Single, while clearAll, isEmpty and getCount
 * run synchronously.
 */
package app.account;

import app.entity.SearchHistoryEntity;

import io.reactivex.Single;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CacheRepository {
    @NotNull
    Single<Boolean> hasEntry(@Nullable String query);

    @NotNull
    Single<Boolean> updateEntry(@Nullable String query, int limit);

    void clearAll();

    @NotNull
    Single<List<SearchHistoryEntity>> listEntries();

    @NotNull
    Single<Boolean> clearEntry(@Nullable String value);

    @NotNull
    Single<Boolean> deleteEntry(@Nullable String value);

    boolean isEmpty();

    int getCount();
}
