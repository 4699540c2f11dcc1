/*
 * Copies a collection, narrows the copy in place with filter, which returns this for chaining,
 * then converts it with map into a new list, e.g. new ItemList<>(src).filter(f).map(m).
 */
package com.naver.gfpsdk.internal;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import androidx.annotation.NonNull;

/**
 * Filter and Mapper를 처리한다.
 * @param <E> Filter 함수를 적용할 오브젝트의 타입
 * @param <T> Mapper 함수를 적용해서 만들어지는 타입
 */
public class ItemList<E, T> {
    public static final String TAG = "com.naver.gfpsdk.internal.l0";

    public ArrayList<E> items = new ArrayList<>();

    public ItemList(@NonNull Collection<E> from) {
        items.addAll(from);
    }

    public ItemList<E, T> filter(ItemFilter<E> filter) {
        for (Iterator<E> i = items.iterator(); i.hasNext(); ) {
            try {
                final E one = i.next();
                // Only an explicit Boolean.FALSE removes the item; TRUE or null keeps it, and if
                // accept throws, the message is logged at verbose level and the item stays.
                if (Boolean.FALSE.equals(filter.accept(one))) {
                    i.remove();
                }
            } catch (Exception e) {
                Log.v(TAG, String.valueOf(e.getMessage()));
            }
        }
        return this;
    }

    public List<T> map(Mapper<E, T> mapper) {
        List<T> results = new ArrayList<>();
        for (E one : items) {
            try {
                T result = mapper.transform(one);
                // Null results are dropped and a throwing transform skips just that item, e.g. [a,
                // b, c] with null for b gives [A, C].
                if (result != null) {
                    results.add(result);
                }
            } catch (Exception e) {
                Log.v(TAG, String.valueOf(e.getMessage()));
            }
        }
        return results;
    }

    public List<E> getItems() {
        return items;
    }

}
