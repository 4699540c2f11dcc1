package com.drabenia.android.portalmini.data.source.remote;

import io.reactivex.Single;

import java.util.Map;

import kotlin.Unit;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import app.portal.dto.BookmarkDeleteDto;
import app.portal.dto.BookmarkPageDto;
import app.portal.dto.BookmarkUpdateDto;
import app.portal.dto.MashupDto;
import app.portal.dto.MigrationResultDto;
import app.portal.dto.NoticeListDto;
import app.portal.dto.PannDto;
import app.portal.dto.ResponseHolder;
import app.portal.dto.ResultDto;
import app.portal.dto.ServiceInfoDto;
import app.portal.dto.TvResponse;

import app.bookmark.form.AppInfoForm;
import app.bookmark.form.DeleteBookMarkForm;
import app.bookmark.form.InsertBookMarkForm;
import app.bookmark.form.MigrationForm;
import app.bookmark.form.UpdateBookMarkForm;

import org.jetbrains.annotations.NotNull;

/**
 * 포털 관련 API 인터페이스
 * 
 * Retrofit 2 스타일의 어노테이션을 사용하여 HTTP 요청을 구성합니다.
 */
public interface PortalApi {
    /**
     * This path already carries a query string, so any extra parameters must join with '&', not
     * '?'. Interface fields are implicitly static final, which keeps all these paths compile-time
     * constants that the request annotations below can use.
     */
    @NotNull
    String nateServiceV1Path = "/OApi/RestApiSSL/MO/400010/nateService5/v1?platform=android";
    @NotNull
    String noticeApiPath = "/OApi/RestApiSSL/MO/400010/NateAppNotice/v1";
    /**
     * Shared by postMigration and fetchMigrationList. Only their method annotation and body tell
     * the two requests apart.
     */
    @NotNull
    String migrationPath = "/OApi/RestApiSSL/PS/800010/migration/v1";
    /**
     * Used by fetchBookmarkList, putBookmark and deleteBookmark alike, and only the method
     * annotation tells these requests apart. The del, book and init paths below extend this one,
     * so a change here must be repeated there.
     */
    @NotNull
    String bookmarkPath = "/OApi/RestApiSSL/PS/800010/bookmark/v1";
    /**
     * This is a second deletion route. postBookmarkDelete sends a DeleteBookMarkForm body here,
     * while deleteBookmark sends only query parameters to bookmarkPath.
     */
    @NotNull
    String bookmarkDeletePath = "/OApi/RestApiSSL/PS/800010/bookmark/v1/del";
    @NotNull
    String bookmarkBookPath = "/OApi/RestApiSSL/PS/800010/bookmark/v1/book";
    /**
     * Differs from bookmarkPath by one letter ('bookmarks'). Swapping them sends fetchBookmarks to
     * the other endpoint.
     */
    @NotNull
    String bookmarksPath = "/OApi/RestApiSSL/PS/800010/bookmarks/v1";
    @NotNull
    String bookmarkInitPath = "/OApi/RestApiSSL/PS/800010/bookmark/v1/init";
    /**
     * The four cuckooToken constants hold the same string. So postCuckooToken and
     * postCuckooTokenRefresh build identical requests for the same body and params, and
     * deleteCuckooToken and deleteCuckooTokenById do the same for the same token.
     */
    @NotNull
    String cuckooTokenPath = "/OApi/RestApiSSL/PS/800010/cuckooToken/v2";
    /**
     * deleteCuckooToken appends '/{token}' to this path, and the placeholder name must match the
     * name given on its token parameter. Joining two constants with + is still a constant
     * expression, so the annotation keeps compiling.
     */
    @NotNull
    String cuckooTokenIssuePath = "/OApi/RestApiSSL/PS/800010/cuckooToken/v2";
    @NotNull
    String cuckooTokenRefreshPath = "/OApi/RestApiSSL/PS/800010/cuckooToken/v2";
    @NotNull
    String cuckooTokenVerifyPath = "/OApi/RestApiSSL/PS/800010/cuckooToken/v2";
    /**
     * All nateMashup paths share one base, and the part after 'ref=android,430,' picks the route.
     * The commas belong to the value, so keep this prefix identical in every mashup path.
     */
    @NotNull
    String mashupNewsStatsPath =
        "/OApi/RestApiSSL/MO/400010/nateMashup/v1?ref=android,430,/news/getMergedSisaNewsListStats";
    @NotNull
    String mashupTalkStatsPath =
        "/OApi/RestApiSSL/MO/400010/nateMashup/v1?ref=android,430,/pann/getTodayTalkStats";
    @NotNull
    String pollingTvPath = "/OApi/RestApiSSL/MO/400010/pollingTv/v1";
    /**
     * The download and update stat paths sit under MO/400010 while postCommonStatPath sits under
     * PS/800010. Keep each segment as written when adding routes.
     */
    @NotNull
    String appDownloadedStatPath = "/OApi/RestApiSSL/MO/400010/app_downloaded_stat/v1";
    @NotNull
    String appUpdatedStatPath = "/OApi/RestApiSSL/MO/400010/app_updated_stat/v1";
    @NotNull
    String postCommonStatPath = "/OApi/RestApiSSL/PS/800010/post_common_stat/v1";
    @NotNull
    String mashupPollingReportPath =
        "/OApi/RestApiSSL/MO/400010/nateMashup/v1?ref=android,430,/stats/pollingStatsReport";
    @NotNull
    String mashupPushReportPath =
        "/OApi/RestApiSSL/MO/400010/nateMashup/v1?ref=android,430,/stats/pushStatsReport";
    @NotNull
    String mashupPushStatsPath =
        "/OApi/RestApiSSL/MO/400010/nateMashup/v1?ref=android,430,/stats/pushStats";
    @NotNull
    String mashupMainBackStatsPath =
        "/OApi/RestApiSSL/MO/400010/nateMashup/v1?ref=android,430,/stats/mainBackStats";

    /**
     * URL을 가져옵니다
     * 
     * @param url 요청할 URL
     * @param params 쿼리 파라미터 맵
     * @return Unit (성공 시)
     */
    @GET
    @NotNull
    Single<Unit> fetchUrl(
        @Url @NotNull String url,
        @QueryMap @NotNull Map<String, String> params
    );

    /**
     * URL 데이터를 가져옵니다
     * 
     * @param url 요청할 URL
     * @param params 쿼리 파라미터 맵
     * @return Mashup 응답 객체
     */
    @GET
    @NotNull
    Single<MashupDto> fetchUrlData(
        @Url @NotNull String url,
        @QueryMap @NotNull Map<String, String> params
    );

    /**
     * URL 일일 데이터를 가져옵니다
     * 
     * @param url 요청할 URL
     * @param params 쿼리 파라미터 맵
     * @return TvResponse 응답 객체
     */
    @GET
    @NotNull
    Single<TvResponse> fetchUrlDaily(
        @Url @NotNull String url,
        @QueryMap @NotNull Map<String, String> params
    );

    /**
     * URL 업데이트 데이터를 가져옵니다
     * 
     * @param url 요청할 URL
     * @param params 쿼리 파라미터 맵
     * @return NoticeListDto 응답 객체
     */
    @GET
    @NotNull
    Single<NoticeListDto> fetchUrlUpdate(
        @Url @NotNull String url,
        @QueryMap @NotNull Map<String, String> params
    );

    /**
     * URL 상태 데이터를 가져옵니다
     * 
     * @param url 요청할 URL
     * @param params 쿼리 파라미터 맵
     * @return PannDto 응답 객체
     */
    @GET
    @NotNull
    Single<PannDto> fetchUrlStatus(
        @Url @NotNull String url,
        @QueryMap @NotNull Map<String, String> params
    );

    /**
     * URL 통계 데이터를 가져옵니다
     * 
     * @param url 요청할 URL
     * @param params 쿼리 파라미터 맵
     * @return ServiceInfoDto 응답 객체
     */
    @GET
    @NotNull
    Single<ServiceInfoDto> fetchUrlStatistics(
        @Url @NotNull String url,
        @QueryMap @NotNull Map<String, String> params
    );

    /**
     * 북마크 초기화를 수행합니다
     * 
     * @return Unit (성공 시)
     */
    @GET(bookmarkInitPath)
    @NotNull
    Single<Unit> fetchBookmarkInit();

    /**
     * 북마크 데이터를 가져옵니다
     * 
     * @param params 쿼리 파라미터 맵
     * @return BookmarkPageDto 응답 객체
     */
    @GET(bookmarksPath)
    @NotNull
    Single<BookmarkPageDto> fetchBookmarks(@QueryMap @NotNull Map<String, String> params);

    /**
     * 북마크 목록을 가져옵니다
     * 
     * @param params 쿼리 파라미터 맵
     * @return ResponseHolder 응답 객체
     */
    @GET(bookmarkPath)
    @NotNull
    Single<ResponseHolder> fetchBookmarkList(@QueryMap @NotNull Map<String, String> params);

    /**
     * 북마크 책을 추가합니다
     * 
     * @param body 북마크 삽입 폼
     * @param params 쿼리 파라미터 맵
     * @return BookmarkUpdateDto 응답 객체
     */
    @POST(bookmarkBookPath)
    @NotNull
    Single<BookmarkUpdateDto> postBookmarkBook(
        @Body @NotNull InsertBookMarkForm body,
        @QueryMap @NotNull Map<String, String> params
    );

    /**
     * 북마크를 업데이트합니다
     * 
     * @param body 북마크 업데이트 폼
     * @param params 쿼리 파라미터 맵
     * @return BookmarkUpdateDto 응답 객체
     */
    @PUT(bookmarkPath)
    @NotNull
    Single<BookmarkUpdateDto> putBookmark(
        @Body @NotNull UpdateBookMarkForm body,
        @QueryMap @NotNull Map<String, String> params
    );

    /**
     * 북마크를 삭제합니다
     * 
     * @param params 쿼리 파라미터 맵
     * @return BookmarkDeleteDto 응답 객체
     */
    @DELETE(bookmarkPath)
    @NotNull
    Single<BookmarkDeleteDto> deleteBookmark(@QueryMap @NotNull Map<String, String> params);

    /**
     * 북마크 삭제 요청을 전송합니다
     * 
     * @param body 북마크 삭제 폼
     * @param params 쿼리 파라미터 맵
     * @return BookmarkDeleteDto 응답 객체
     */
    @POST(bookmarkDeletePath)
    @NotNull
    Single<BookmarkDeleteDto> postBookmarkDelete(
        @Body @NotNull DeleteBookMarkForm body,
        @QueryMap @NotNull Map<String, String> params
    );

    /**
     * 마이그레이션 데이터를 전송합니다
     * 
     * @param body 마이그레이션 폼
     * @param params 쿼리 파라미터 맵
     * @return ResultDto 응답 객체
     */
    @POST(migrationPath)
    @NotNull
    Single<ResultDto> postMigration(
        @Body @NotNull MigrationForm body,
        @QueryMap @NotNull Map<String, String> params
    );

    /**
     * 마이그레이션 목록을 가져옵니다
     * 
     * @param params 쿼리 파라미터 맵
     * @return MigrationResultDto 응답 객체
     */
    @GET(migrationPath)
    @NotNull
    Single<MigrationResultDto> fetchMigrationList(@QueryMap @NotNull Map<String, String> params);

    /**
     * 폼 데이터를 전송합니다
     * 
     * @param url 요청할 URL
     * @param fields 폼 필드 맵
     * @return Unit (성공 시)
     */
    @FormUrlEncoded
    @POST
    @NotNull
    Single<Unit> postFormData(
        @Url @NotNull String url,
        @FieldMap @NotNull Map<String, String> fields
    );

    /**
     * 쿠쿠 토큰을 생성합니다
     * 
     * @param body 앱 정보 폼
     * @param params 쿼리 파라미터 맵
     * @return Unit (성공 시)
     */
    @POST(cuckooTokenPath)
    @NotNull
    Single<Unit> postCuckooToken(
        @Body @NotNull AppInfoForm body,
        @QueryMap @NotNull Map<String, String> params
    );

    /**
     * 쿠쿠 토큰을 갱신합니다
     * 
     * @param body 앱 정보 폼
     * @param params 쿼리 파라미터 맵
     * @return Unit (성공 시)
     */
    @POST(cuckooTokenRefreshPath)
    @NotNull
    Single<Unit> postCuckooTokenRefresh(
        @Body @NotNull AppInfoForm body,
        @QueryMap @NotNull Map<String, String> params
    );

    /**
     * 쿠쿠 토큰을 삭제합니다
     * 
     * @param token 토큰 값
     * @param params 쿼리 파라미터 맵
     * @return Unit (성공 시)
     */
    @DELETE(cuckooTokenIssuePath + "/{token}")
    @NotNull
    Single<Unit> deleteCuckooToken(
        @Path("token") @NotNull String token,
        @QueryMap @NotNull Map<String, String> params
    );

    /**
     * 쿠쿠 토큰을 삭제합니다 (별칭)
     * 
     * @param token 토큰 값
     * @param params 쿼리 파라미터 맵
     * @return Unit (성공 시)
     */
    @DELETE(cuckooTokenVerifyPath + "/{token}")
    @NotNull
    Single<Unit> deleteCuckooTokenById(
        @Path("token") @NotNull String token,
        @QueryMap @NotNull Map<String, String> params
    );

    /**
     * Repeats every interface constant. Method annotations resolve these simple names to the
     * interface fields, not to this class, so an edit made only here never reaches a request.
     * Change both copies together.
     */
    final class Companion {
        // 공통 엔드포인트들
        @NotNull
        public static final String nateServiceV1Path =
            "/OApi/RestApiSSL/MO/400010/nateService5/v1?platform=android";

        @NotNull
        public static final String noticeApiPath =
            "/OApi/RestApiSSL/MO/400010/NateAppNotice/v1";

        @NotNull
        public static final String migrationPath =
            "/OApi/RestApiSSL/PS/800010/migration/v1";

        @NotNull
        public static final String bookmarkPath =
            "/OApi/RestApiSSL/PS/800010/bookmark/v1";

        @NotNull
        public static final String bookmarkDeletePath =
            "/OApi/RestApiSSL/PS/800010/bookmark/v1/del";

        @NotNull
        public static final String bookmarkBookPath =
            "/OApi/RestApiSSL/PS/800010/bookmark/v1/book";

        @NotNull
        public static final String bookmarksPath =
            "/OApi/RestApiSSL/PS/800010/bookmarks/v1";

        @NotNull
        public static final String bookmarkInitPath =
            "/OApi/RestApiSSL/PS/800010/bookmark/v1/init";

        @NotNull
        public static final String cuckooTokenPath =
            "/OApi/RestApiSSL/PS/800010/cuckooToken/v2";

        @NotNull
        public static final String cuckooTokenIssuePath =
            "/OApi/RestApiSSL/PS/800010/cuckooToken/v2";

        @NotNull
        public static final String cuckooTokenRefreshPath =
            "/OApi/RestApiSSL/PS/800010/cuckooToken/v2";

        @NotNull
        public static final String cuckooTokenVerifyPath =
            "/OApi/RestApiSSL/PS/800010/cuckooToken/v2";

        @NotNull
        public static final String mashupNewsStatsPath =
            "/OApi/RestApiSSL/MO/400010/nateMashup/v1?ref=android,430,/news/getMergedSisaNewsListStats";

        @NotNull
        public static final String mashupTalkStatsPath =
            "/OApi/RestApiSSL/MO/400010/nateMashup/v1?ref=android,430,/pann/getTodayTalkStats";

        @NotNull
        public static final String pollingTvPath =
            "/OApi/RestApiSSL/MO/400010/pollingTv/v1";

        @NotNull
        public static final String appDownloadedStatPath =
            "/OApi/RestApiSSL/MO/400010/app_downloaded_stat/v1";

        @NotNull
        public static final String appUpdatedStatPath =
            "/OApi/RestApiSSL/MO/400010/app_updated_stat/v1";

        @NotNull
        public static final String postCommonStatPath =
            "/OApi/RestApiSSL/PS/800010/post_common_stat/v1";

        @NotNull
        public static final String mashupPollingReportPath =
            "/OApi/RestApiSSL/MO/400010/nateMashup/v1?ref=android,430,/stats/pollingStatsReport";

        @NotNull
        public static final String mashupPushReportPath =
            "/OApi/RestApiSSL/MO/400010/nateMashup/v1?ref=android,430,/stats/pushStatsReport";

        @NotNull
        public static final String mashupPushStatsPath =
            "/OApi/RestApiSSL/MO/400010/nateMashup/v1?ref=android,430,/stats/pushStats";

        @NotNull
        public static final String mashupMainBackStatsPath =
            "/OApi/RestApiSSL/MO/400010/nateMashup/v1?ref=android,430,/stats/mainBackStats";

        /**
         * The only instance, reachable through the companion field, because the private
         * constructor blocks any other.
         */
        static final Companion INSTANCE = new Companion();

        private Companion() {}
    }

    @NotNull
    Companion companion = Companion.INSTANCE;
}
