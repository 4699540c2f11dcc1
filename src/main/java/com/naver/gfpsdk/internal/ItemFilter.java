/*
 * Generic predicate that reports whether a given non-null item is accepted.
 */
package com.naver.gfpsdk.internal;

import androidx.annotation.NonNull;

public interface ItemFilter<T> {
    boolean accept(@NonNull T item);
}
