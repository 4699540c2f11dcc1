package com.drabenia.android.portalmini.components.bookmark;

import app.model2.NewBookMarkInfo;

import androidx.annotation.NonNull;

/**
 * 북마크 아이템 클릭 리스너.
 */
public interface BookmarkItemClickListener {
    /**
     * 북마크 아이템 클릭 시 호출.
     *
     * @param item 클릭된 북마크 아이템
     */
    void onItemClick(@NonNull NewBookMarkInfo item);
}
