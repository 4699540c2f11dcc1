package com.drabenia.android.portalmini.data.source.db;

import java.util.List;

import app.entity.FeedItem;
import app.entity.MigrationEntity;

import z8.l_2;
import z8.m_2;

/**
 * Bookmark operations. Two listings: by creation, newest first as FeedItem, and oldest first as
 * MigrationEntity.
 */
public interface BookMarkDataSource {
    int insert(@l_2 FeedItem bookMark);

    @l_2
    List<FeedItem> getAllOrderByCreatedDesc();

    @l_2
    List<MigrationEntity> getAllOrderByCreatedAsc();

    boolean isEmpty();

    boolean existsByUrl(@l_2 String url);

    boolean deleteById(int bookmarkId);

    boolean deleteAll();

    boolean deleteByUrl(@m_2 String url);

    boolean updateTitle(@m_2 String url, @l_2 String title);
}
