/*
 * Implementers supply both calls; nothing here sets their order or pairing.
 */
package com.drabenia.android.portalmini.components.bookmark;

/**
 * 로딩 인디케이터 표시.
 */
public interface BookmarkLoadingView {
    void showLoading();

    void hideLoading();
}
