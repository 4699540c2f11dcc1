/*
 * Declares one method that returns a non-null code and can create one when none exists.
 */
package com.drabenia.android.portalmini.data.source.local;

public interface SkaiCodeProvider {
    @org.jetbrains.annotations.NotNull
    String getSkaiCode(boolean createIfEmpty);
}
