package com.drabenia.android.portalmini.data.source.remote;

import io.reactivex.Single;

import java.util.Map;

import app.portal.dto.CloseAdDto;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import org.jetbrains.annotations.NotNull;

/**
 * 광고 관련 API 인터페이스
 * Retrofit 2 스타일로 구현되어 있습니다.
 */
public interface AdApi {
    /**
     * This is a relative path that fetchAd does not apply by itself, because fetchAd takes a full
     * URL. Callers join it onto a host. Keep it equal to Companion.closeAdPath.
     */
    @NotNull
    String closeAdPath = "/nate/closead.php";

    /**
     * 닫기 광고 데이터를 가져옵니다.
     * 
     * @param fullUrl 전체 URL
     * @param params 쿼리 파라미터
     * @return 닫기 광고 DTO
     */
    @GET
    @NotNull
    Single<CloseAdDto> fetchAd(
        @Url @NotNull String fullUrl,
        @QueryMap @NotNull Map<String, String> params
    );

    /**
     * Holds a second copy of closeAdPath, so edit both together.
     */
    final class Companion {
        @NotNull
        public static final String closeAdPath = "/nate/closead.php";
        
        static final Companion INSTANCE = new Companion();
        
        private Companion() {}
    }
    
    @NotNull
    Companion companion = Companion.INSTANCE;
}
