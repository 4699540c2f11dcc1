/*
 * Contract of loads that each take an Android Context and return a Single of Kotlin Unit, so
 * callers learn only whether the load completed or failed. loadPage takes an int page with
 * nullable rating, sort and query filters, loadSearch requires a non-null query, and loadByName
 * takes a cache key.
 */
package app.account;

import android.content.Context;

import io.reactivex.Single;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ContextRepository {
    @NotNull
    Single<Unit> loadNext(@NotNull Context context);

    @NotNull
    Single<Unit> loadLast(@NotNull Context context);

    @NotNull
    Single<Unit> loadAll(@NotNull Context context);

    @NotNull
    Single<Unit> loadFirst(@NotNull Context context);

    @NotNull
    Single<Unit> loadDefault(@NotNull Context context);

    @NotNull
    Single<Unit> loadPage(@NotNull Context context, int page, @Nullable String minRating, @Nullable String sort, @Nullable String query);

    @NotNull
    Single<Unit> loadSearch(@NotNull Context context, @NotNull String query, @Nullable String minRating);

    @NotNull
    Single<Unit> loadByName(@NotNull Context context, @NotNull String cacheKey);
}
