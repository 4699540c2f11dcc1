package com.drabenia.android.portalmini.data.source.remote;

import io.reactivex.k0_2;

import app.portal.dto.SearchAutoCompleteDto;

import q9.f_2;
import q9.x_2;

import org.jetbrains.annotations.NotNull;

/**
 * 자동완성 관련 API 인터페이스
 * Retrofit 2 스타일로 구현되어 있습니다.
 */
public interface SuggestApi {
    /**
     * This is an absolute URL, unlike the relative paths elsewhere, and it ends with 'q=' so the
     * keyword is appended directly. Callers must URL-encode that keyword.
     */
    @NotNull
    String suggestUrl = "https://dapi.kakao.com/suggest-affiliate/v3/mobile.json?q=";

    /**
     * 자동완성 키워드를 가져옵니다.
     * 
     * @param fullUrl 전체 URL
     * @return 자동완성 DTO
     */
    @f_2
    @NotNull
    k0_2<SearchAutoCompleteDto> fetchSuggestions(@x_2 @NotNull String fullUrl);

    /**
     * Second copy of suggestUrl, so keep both equal.
     */
    final class Companion {
        @NotNull
        public static final String suggestUrl = "https://dapi.kakao.com/suggest-affiliate/v3/mobile.json?q=";
        
        static final Companion INSTANCE = new Companion();
        
        private Companion() {}
    }
    
    @NotNull
    Companion companion = Companion.INSTANCE;
}
