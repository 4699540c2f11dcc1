/*
 * Two lookups that turn a resource id into a non-null string or string array.
 */
package com.drabenia.android.portalmini.common.utils;

import androidx.annotation.NonNull;

/**
 * 문자열 리소스를 제공하는 인터페이스.
 */
public interface StringResolver {

    @NonNull
    String getString(int resId);

    @NonNull
    String[] getStrings(int resId);
}
