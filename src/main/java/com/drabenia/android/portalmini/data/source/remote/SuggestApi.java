package com.drabenia.android.portalmini.data.source.remote;

import io.reactivex.Single;

import app.portal.dto.SearchAutoCompleteDto;

import retrofit2.http.GET;
import retrofit2.http.Url;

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
    @GET
    @NotNull
    Single<SearchAutoCompleteDto> fetchSuggestions(@Url @NotNull String fullUrl);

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
