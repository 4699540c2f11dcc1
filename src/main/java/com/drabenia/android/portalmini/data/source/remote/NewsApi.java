package com.drabenia.android.portalmini.data.source.remote;

import io.reactivex.k0_2;

import java.util.Map;

import kotlin.Unit;

import app.entity.Mashup;
import app.entity.PannEntity;
import app.entity.TvEntity;

import z8.l_2;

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
    @l_2
    k0_2<Mashup> fetchFeed(
        @l_2 String url,
        @l_2 String ver,
        @l_2 String notice
    );

    /**
     * 설정을 가져옵니다.
     * 
     * @param url URL
     * @param ver 버전
     * @param notice 알림
     * @return TvEntity
     */
    @l_2
    k0_2<TvEntity> fetchSettings(
        @l_2 String url,
        @l_2 String ver,
        @l_2 String notice
    );

    /**
     * 테마를 가져옵니다.
     * 
     * @param url URL
     * @param ver 버전
     * @param notice 알림
     * @return PannEntity
     */
    @l_2
    k0_2<PannEntity> fetchTheme(
        @l_2 String url,
        @l_2 String ver,
        @l_2 String notice
    );

    /**
     * 이벤트를 전송합니다.
     * 
     * @param api_path API 경로
     * @param params 파라미터
     * @param notice 알림
     * @return Unit
     */
    @l_2
    k0_2<Unit> sendEvent(
        @l_2 String api_path,
        @l_2 String params,
        @l_2 String notice
    );

    /**
     * 보고서를 전송합니다.
     * 
     * @param parameters 파라미터 맵
     * @param cpCode CP 코드
     * @param appId 앱 ID
     * @return Unit
     */
    @l_2
    k0_2<Unit> sendReport(
        @l_2 Map<String, String> parameters,
        @l_2 String cpCode,
        @l_2 String appId
    );
}
