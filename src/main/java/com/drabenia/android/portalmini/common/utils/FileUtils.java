/*
 * Declares an empty final class; it has no declared fields or methods.
 */
package com.drabenia.android.portalmini.common.utils;

public final class FileUtils {
}
