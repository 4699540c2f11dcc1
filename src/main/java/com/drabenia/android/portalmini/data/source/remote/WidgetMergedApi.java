package com.drabenia.android.portalmini.data.source.remote;

import io.reactivex.Single;

import app.portal.dto.RankDto;

import retrofit2.http.POST;

import org.jetbrains.annotations.NotNull;

/**
 * 병합된 위젯 관련 API 인터페이스
 * 여러 위젯 데이터를 하나의 응답으로 병합하여 처리합니다.
 */
public interface WidgetMergedApi {
    /**
     * The annotation on fetchMergedWidgets uses this path, and the method takes no arguments, so
     * this path alone fixes the request.
     */
    @NotNull
    String mergedWidgetPath = "/application/wdgt_merged.php";

    /**
     * 병합된 위젯 데이터를 가져옵니다.
     * POST 요청을 사용합니다.
     * 
     * @return RankDto (병합된 위젯 데이터)
     */
    @POST(mergedWidgetPath)
    @NotNull
    Single<RankDto> fetchMergedWidgets();

    /**
     * The annotation reads the interface field, not this copy, so keep both strings equal.
     */
    final class Companion {
        @NotNull
        public static final String mergedWidgetPath = "/application/wdgt_merged.php";
        
        static final Companion INSTANCE = new Companion();
        
        private Companion() {}
    }
    
    @NotNull
    Companion companion = Companion.INSTANCE;
}
