/*
 * Mutable holder pairing a nullable string value with an int count, restricted to the library
 * group.
 */
package com.naver.gfpsdk.internal;

import androidx.annotation.RestrictTo;

import org.jetbrains.annotations.Nullable;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ValueHolder {
    @Nullable
    public String value;
    /**
     * Starts at zero; nothing here bounds or increments it, so callers manage its range.
     */
    public int count;

    @Nullable
    public final String getValue() {
        return value;
    }

    public final int getCount() {
        return count;
    }

    public final void setValue(@Nullable String value) {
        this.value = value;
    }

    public final void setCount(int count) {
        this.count = count;
    }
}
