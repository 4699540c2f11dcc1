package com.drabenia.android.portalmini.components.bookmark;

/**
 * 북마크 삭제 콜백.
 */
public interface BookmarkDeleteCallback {
    /**
     * 삭제 성공.
     */
    void onSuccess();

    /**
     * 삭제 실패.
     */
    void onError();
}
