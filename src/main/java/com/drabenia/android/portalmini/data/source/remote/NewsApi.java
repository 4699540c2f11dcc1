package com.drabenia.android.portalmini.data.source.remote;

import io.reactivex.Single;

import java.util.Map;

import kotlin.Unit;

import app.entity.Mashup;
import app.entity.PannEntity;
import app.entity.TvEntity;

import org.jetbrains.annotations.NotNull;

/**
 * 뉴스 관련 API 인터페이스
 */
public interface NewsApi {
    /**
     * 뉴스 피드를 가져옵니다.
     * 
     * @param url URL
     * @param ver 버전
     * @param notice 알림
     * @return Mashup 응답 객체
     */
    @NotNull
    Single<Mashup> fetchFeed(
        @NotNull String url,
        @NotNull String ver,
        @NotNull String notice
    );

    /**
     * 설정을 가져옵니다.
     * 
     * @param url URL
     * @param ver 버전
     * @param notice 알림
     * @return TvEntity
     */
    @NotNull
    Single<TvEntity> fetchSettings(
        @NotNull String url,
        @NotNull String ver,
        @NotNull String notice
    );

    /**
     * 테마를 가져옵니다.
     * 
     * @param url URL
     * @param ver 버전
     * @param notice 알림
     * @return PannEntity
     */
    @NotNull
    Single<PannEntity> fetchTheme(
        @NotNull String url,
        @NotNull String ver,
        @NotNull String notice
    );

    /**
     * 이벤트를 전송합니다.
     * 
     * @param api_path API 경로
     * @param params 파라미터
     * @param notice 알림
     * @return Unit
     */
    @NotNull
    Single<Unit> sendEvent(
        @NotNull String api_path,
        @NotNull String params,
        @NotNull String notice
    );

    /**
     * 보고서를 전송합니다.
     * 
     * @param parameters 파라미터 맵
     * @param cpCode CP 코드
     * @param appId 앱 ID
     * @return Unit
     */
    @NotNull
    Single<Unit> sendReport(
        @NotNull Map<String, String> parameters,
        @NotNull String cpCode,
        @NotNull String appId
    );
}
