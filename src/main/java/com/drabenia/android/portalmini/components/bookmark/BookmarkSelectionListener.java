package com.drabenia.android.portalmini.components.bookmark;

/**
 * 북마크 선택 상태 변경 콜백.
 */
public interface BookmarkSelectionListener {
    /**
     * 아이템 선택 시 호출.
     */
    void onSelected(int selectedCount);

    /**
     * 선택 취소 시 호출.
     */
    void onCancel();
}
