package com.drabenia.android.portalmini.data.source.remote;

import io.reactivex.Single;

import app.entity.NotificationEntity;
import app.entity.ServiceInfoEntity;

import org.jetbrains.annotations.NotNull;

/**
 * 기사 관련 API 인터페이스
 */
public interface ArticleApi {
    /**
     * 기사를 가져옵니다.
     * 
     * @return ServiceInfoEntity
     */
    @NotNull
    Single<ServiceInfoEntity> fetchArticles(
        @NotNull String url,
        @NotNull String ver,
        @NotNull String notice,
        boolean widget,
        boolean uri,
        @NotNull NotificationEntity ref,
        int token,
        boolean alias
    );
}
