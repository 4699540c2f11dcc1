package com.drabenia.android.portalmini.data.source.remote;

import io.reactivex.k0_2;

import app.entity.NoticeListEntity;

import z8.l_2;

/**
 * 주제 관련 API 인터페이스
 */
public interface TopicApi {
    /**
     * 주제를 가져옵니다.
     * 
     * @param apiPath API 경로
     * @param notice 알림
     * @param send_date 전송 날짜
     * @param limit 제한
     * @return 주제 엔티티
     */
    @l_2
    k0_2<NoticeListEntity> fetchTopics(
        @l_2 String apiPath,
        @l_2 String notice,
        @l_2 String send_date,
        @l_2 String limit
    );
}
