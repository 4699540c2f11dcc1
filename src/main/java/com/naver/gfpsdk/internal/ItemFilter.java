package com.naver.gfpsdk.internal;

import androidx.annotation.o0_2;

/**
 * Return true from accept for items that pass the filter.
 */
public interface ItemFilter<T> {
    boolean accept(@o0_2 T item);
}
