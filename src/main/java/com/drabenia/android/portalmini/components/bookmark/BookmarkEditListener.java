package com.drabenia.android.portalmini.components.bookmark;

/**
 * 북마크 편집 리스너.
 */
public interface BookmarkEditListener {
    /**
     * 편집 모드 시작.
     */
    void onStartEdit();

    /**
     * 편집 취소.
     */
    void onCancelEdit();

    /**
     * 아이템 삭제.
     */
    void onDelete();

    /**
     * 아이템 수정.
     */
    void onUpdate();

    /**
     * 아이템 편집.
     *
     * @param id 편집된 아이템 ID
     */
    void onItemEdited(long id);
}
