package com.drabenia.android.portalmini.components.bookmark;

import java.util.List;

import app.model2.NewBookMarkInfo;

import androidx.annotation.NonNull;

/**
 * 북마크 로딩 시작/끝 콜백.
 */
public interface BookmarkLoadListener {
    /**
     * 로딩 시작 시 호출.
     */
    void onLoadStarted();

    /**
     * 로딩 완료 시 호출.
     *
     * @param bookMarks 조회된 북마크 목록
     */
    void onLoadFinished(@NonNull List<NewBookMarkInfo> bookMarks, boolean hasMore, int totalLoaded);
}
