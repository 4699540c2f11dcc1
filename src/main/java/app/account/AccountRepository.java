/*
 * Contract whose list, login, insert and remove calls each deliver one result or an error through
 * an RxJava Single, while hasRecord answers synchronously for a non-null key.
 */
package app.account;

import app.entity.FeedItem;

import io.reactivex.Single;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AccountRepository {
    @NotNull
    Single<List<FeedItem>> listAccounts();

    @NotNull
    Single<Boolean> login(@Nullable String accountId, @NotNull String value);

    @NotNull
    Single<Integer> insertAccount(@NotNull FeedItem payload);

    @NotNull
    Single<Boolean> removeAccount(int index, @Nullable String token);

    boolean hasRecord(@NotNull String key);
}
