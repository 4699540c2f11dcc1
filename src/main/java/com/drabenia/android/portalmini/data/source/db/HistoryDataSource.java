package com.drabenia.android.portalmini.data.source.db;

import java.util.List;

import app.entity.HistoryEntity;
import app.entity.FeedItem;

import z8.l_2;
import z8.m_2;

/**
 * History operations. insert returns a long while insertBookmark returns a boolean; the listing is
 * ordered by usedDate, newest first.
 */
public interface HistoryDataSource {
    boolean updateTitle(@l_2 String url, @l_2 String title);

    long insert(@l_2 HistoryEntity bookmark);

    boolean insertBookmark(@l_2 FeedItem bookmark);

    @l_2
    List<HistoryEntity> getAllOrderByUsedDateDesc();

    int count();

    boolean getByUrl(@m_2 String url);

    boolean deleteByUrl(@l_2 String url);

    boolean deleteHistories(@l_2 List<HistoryEntity> historyEntities);

    boolean deleteById(int historyId);

    boolean deleteAll();
}
