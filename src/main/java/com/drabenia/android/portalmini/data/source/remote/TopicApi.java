package com.drabenia.android.portalmini.data.source.remote;

import io.reactivex.Single;

import app.entity.NoticeListEntity;

import org.jetbrains.annotations.NotNull;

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
    @NotNull
    Single<NoticeListEntity> fetchTopics(
        @NotNull String apiPath,
        @NotNull String notice,
        @NotNull String send_date,
        @NotNull String limit
    );
}
