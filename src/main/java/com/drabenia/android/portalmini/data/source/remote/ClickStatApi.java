package com.drabenia.android.portalmini.data.source.remote;

import io.reactivex.Single;

import kotlin.Unit;

import retrofit2.http.GET;
import retrofit2.http.Url;

import org.jetbrains.annotations.NotNull;

/**
 * 클릭 통계 API 인터페이스
 * 클릭 통계 전송 기능을 제공합니다.
 */
public interface ClickStatApi {
    /**
     * A relative path. trackClick takes a full URL, so callers prepend the host. Keep it equal to
     * Companion.clickStatPath.
     */
    @NotNull
    String clickStatPath = "/stat/statclick.tiff";

    /**
     * 클릭 통계를 전송합니다.
     * 
     * @param fullUrl 전체 URL
     * @return Unit
     */
    @GET
    @NotNull
    Single<Unit> trackClick(@Url @NotNull String fullUrl);

    final class Companion {
        @NotNull
        public static final String clickStatPath = "/stat/statclick.tiff";
        
        static final Companion INSTANCE = new Companion();
        
        private Companion() {}
    }
    
    @NotNull
    Companion companion = Companion.INSTANCE;
}
