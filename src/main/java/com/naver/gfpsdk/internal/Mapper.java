/*
 * Converts one item into another type; ItemList.map drops null results.
 */
package com.naver.gfpsdk.internal;

import androidx.annotation.NonNull;

public interface Mapper<T, R> {
    R transform(@NonNull T item);
}
