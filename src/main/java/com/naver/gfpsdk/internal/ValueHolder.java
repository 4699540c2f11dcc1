package com.naver.gfpsdk.internal;

import androidx.annotation.RestrictTo;

import z8.m_2;

/**
 * Fields are public and setters add no checks. Until set, value is null and count is 0.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ValueHolder {
    @m_2
    public String value;
    public int count;

    @m_2
    public final String getValue() {
        return value;
    }

    public final int getCount() {
        return count;
    }

    public final void setValue(@m_2 String value) {
        this.value = value;
    }

    public final void setCount(int count) {
        this.count = count;
    }
}
