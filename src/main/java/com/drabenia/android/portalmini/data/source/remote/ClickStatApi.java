package com.drabenia.android.portalmini.data.source.remote;

import io.reactivex.k0_2;

import kotlin.Unit;

import q9.f_2;
import q9.x_2;

import z8.l_2;

/**
 * 클릭 통계 API 인터페이스
 * 클릭 통계 전송 기능을 제공합니다.
 */
public interface ClickStatApi {
    /**
     * A relative path. trackClick takes a full URL, so callers prepend the host. Keep it equal to
     * Companion.clickStatPath.
     */
    @l_2
    String clickStatPath = "/stat/statclick.tiff";

    /**
     * 클릭 통계를 전송합니다.
     * 
     * @param fullUrl 전체 URL
     * @return Unit
     */
    @f_2
    @l_2
    k0_2<Unit> trackClick(@x_2 @l_2 String fullUrl);

    final class Companion {
        @l_2
        public static final String clickStatPath = "/stat/statclick.tiff";
        
        static final Companion INSTANCE = new Companion();
        
        private Companion() {}
    }
    
    @l_2
    Companion companion = Companion.INSTANCE;
}
