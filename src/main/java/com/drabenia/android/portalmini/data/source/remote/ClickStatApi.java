package com.drabenia.android.portalmini.data.source.remote;

import io.reactivex.k0_2;

import kotlin.Unit;

import q9.f_2;
import q9.x_2;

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
    @f_2
    @NotNull
    k0_2<Unit> trackClick(@x_2 @NotNull String fullUrl);

    final class Companion {
        @NotNull
        public static final String clickStatPath = "/stat/statclick.tiff";
        
        static final Companion INSTANCE = new Companion();
        
        private Companion() {}
    }
    
    @NotNull
    Companion companion = Companion.INSTANCE;
}
