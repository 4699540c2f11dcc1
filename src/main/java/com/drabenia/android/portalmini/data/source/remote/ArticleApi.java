package com.drabenia.android.portalmini.data.source.remote;

import io.reactivex.k0_2;

import app.entity.NotificationEntity;
import app.entity.ServiceInfoEntity;

import z8.l_2;

/**
 * 기사 관련 API 인터페이스
 */
public interface ArticleApi {
    /**
     * 기사를 가져옵니다.
     * 
     * @return ServiceInfoEntity
     */
    @l_2
    k0_2<ServiceInfoEntity> fetchArticles(
        @l_2 String url,
        @l_2 String ver,
        @l_2 String notice,
        boolean widget,
        boolean uri,
        @l_2 NotificationEntity ref,
        int token,
        boolean alias
    );
}
