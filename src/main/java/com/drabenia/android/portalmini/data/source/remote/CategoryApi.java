package com.drabenia.android.portalmini.data.source.remote;

import io.reactivex.Single;

import java.util.List;

import app.entity.SearchAutoCompleteEntity;

import org.jetbrains.annotations.NotNull;

/**
 * 카테고리 관련 API 인터페이스
 */
public interface CategoryApi {
    /**
     * 카테고리를 가져옵니다.
     * 
     * @param api_path API 경로
     * @return 검색 자동완성 엔티티 리스트
     */
    @NotNull
    Single<List<SearchAutoCompleteEntity>> fetchCategories(@NotNull String api_path);
}
