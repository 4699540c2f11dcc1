/*
 * Contract over HistoryEntity lists and FeedItem records in which every call except saveItem
 * returns an RxJava Single, while saveItem stores one HistoryEntity synchronously. deleteOlderThan
 * takes an int maxCount, and updateCount pairs a path with a total count.
 */
package app.account;

import app.entity.FeedItem;
import app.entity.HistoryEntity;

import io.reactivex.Single;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ItemStore {
    @NotNull
    Single<List<HistoryEntity>> loadItems();

    @NotNull
    Single<Boolean> saveItems(@NotNull List<HistoryEntity> items);

    void saveItem(@NotNull HistoryEntity item);

    @NotNull
    Single<Boolean> insertRecord(@NotNull FeedItem item);

    @NotNull
    Single<Boolean> deleteByKey(@NotNull String path);

    @NotNull
    Single<Boolean> deleteOlderThan(int maxCount);

    @NotNull
    Single<Boolean> clearAll();

    @NotNull
    Single<Integer> countItems();

    @NotNull
    Single<Boolean> isSubscribed(@NotNull String key);

    @NotNull
    Single<Boolean> updateCount(@NotNull String path, int totalCount);
}
