/*
 * Dates and image paths are written in groups: saveDates takes the start, end and update dates
 * together, and saveImagePaths takes both paths, while each value is read back on its own.
 * clearAll takes no arguments and is the only removal offered here.
 */
package com.drabenia.android.portalmini.data.source.local;

/**
 * The event image's start, end and update dates and its center and background image paths.
 */
public interface EventImageStore {
    @org.jetbrains.annotations.NotNull
    String getCenterImagePath();

    @org.jetbrains.annotations.NotNull
    String getBackgroundImagePath();

    @org.jetbrains.annotations.NotNull
    String getUpdateDate();

    @org.jetbrains.annotations.NotNull
    String getStartDate();

    void saveDates(@org.jetbrains.annotations.NotNull String start, @org.jetbrains.annotations.NotNull String end, @org.jetbrains.annotations.NotNull String update);

    void saveImagePaths(@org.jetbrains.annotations.NotNull String center, @org.jetbrains.annotations.NotNull String background);

    void clearAll();

    @org.jetbrains.annotations.NotNull
    String getEndDate();
}
