package com.drabenia.android.portalmini.data.source.remote;

import android.content.Context;

import io.reactivex.Single;

import kotlin.Unit;

import app.entity.NotificationEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 위젯 관련 API 인터페이스
 */
public interface WidgetApi {
    /**
     * 위젯 등록을 수행합니다.
     * 
     * @param context 컨텍스트
     * @param url URL
     * @param mem_no 회원 번호
     * @return Unit (성공 시)
     */
    @NotNull
    Single<Unit> registerWidget(
        @NotNull Context context,
        @NotNull String url,
        @NotNull String mem_no
    );

    /**
     * 위젯을 제거합니다.
     * 
     * @param context 컨텍스트
     * @param api_path API 경로
     * @param api_code API 코드
     * @return Unit (성공 시)
     */
    @NotNull
    Single<Unit> removeWidget(
        @NotNull Context context,
        @NotNull String api_path,
        @NotNull String api_code
    );

    /**
     * 위젯을 업데이트합니다.
     * 
     * @param context 컨텍스트
     * @param api_path API 경로
     * @param api_code API 코드
     * @param mem_no 회원 번호
     * @return Unit (성공 시)
     */
    @NotNull
    Single<Unit> updateWidget(
        @NotNull Context context,
        @NotNull String api_path,
        @NotNull String api_code,
        @NotNull String mem_no
    );

    /**
     * 위젯 상태를 가져옵니다.
     * 
     * @param context 컨텍스트
     * @param api_path API 경로
     * @param api_code API 코드
     * @return Unit (성공 시)
     */
    @NotNull
    Single<Unit> fetchWidgetStatus(
        @NotNull Context context,
        @NotNull String api_path,
        @NotNull String api_code
    );

    /**
     * 위젯 데이터를 가져옵니다.
     * 
     * @param context 컨텍스트
     * @param api_path API 경로
     * @param api_code API 코드
     * @return Unit (성공 시)
     */
    @NotNull
    Single<Unit> loadWidgetData(
        @NotNull Context context,
        @NotNull String api_path,
        @NotNull String api_code,
        boolean url,
        boolean mem_no,
        @NotNull NotificationEntity page_id,
        int complete,
        boolean row_no
    );

    /**
     * 위젯 URL을 가져옵니다.
     * 
     * @param context 컨텍스트
     * @param api_path API 경로
     * @param api_code API 코드
     * @param row_no 행 번호
     * @param page_id 페이지 ID
     * @return Unit (성공 시)
     */
    @NotNull
    Single<Unit> fetchWidgetUrl(
        @NotNull Context context,
        @NotNull String api_path,
        @Nullable String api_code,
        @NotNull String row_no,
        @NotNull String page_id
    );

    /**
     * 위젯 테마를 가져옵니다.
     * 
     * @param context 컨텍스트
     * @param api_path API 경로
     * @param api_code API 코드
     * @return Unit (성공 시)
     */
    @NotNull
    Single<Unit> fetchWidgetTheme(
        @NotNull Context context,
        @NotNull String api_path,
        @NotNull String api_code
    );

    /**
     * 위젯 정보를 로드합니다.
     * 
     * @param context 컨텍스트
     * @param api_path API 경로
     * @param api_code API 코드
     * @param adCount 광고 수
     * @param tvId TV ID
     * @param row_no 행 번호
     * @param page_id 페이지 ID
     * @return Unit (성공 시)
     */
    @NotNull
    Single<Unit> loadWidgetInfo(
        @NotNull Context context,
        @NotNull String api_path,
        @NotNull String api_code,
        int adCount,
        @Nullable String tvId,
        @Nullable String row_no,
        @Nullable String page_id
    );
}
