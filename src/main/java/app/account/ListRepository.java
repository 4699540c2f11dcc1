/*
 * Single-method contract: fetchList emits, through an RxJava Single, the SearchAutoCompleteEntity
 * list for a non-null key.
 */
package app.account;

import app.entity.SearchAutoCompleteEntity;

import io.reactivex.Single;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ListRepository {
    @NotNull
    Single<List<SearchAutoCompleteEntity>> fetchList(@NotNull String key);
}
