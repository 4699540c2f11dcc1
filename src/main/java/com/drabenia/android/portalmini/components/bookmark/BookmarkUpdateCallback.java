package com.drabenia.android.portalmini.components.bookmark;

/**
 * 북마크 업데이트 콜백.
 */
public interface BookmarkUpdateCallback {
    /**
     * 업데이트 성공.
     */
    void onSuccess();

    /**
     * 업데이트 실패.
     */
    void onError();
}
