/*
 * Declares a Retrofit service for form-encoded POST calls to auth endpoints. Each method takes the
 * request path through @Url and the form fields as a map, and returns an RxJava Single that emits
 * one parsed result: a raw String, an AuthXmlDto or an AuthMemberDto. The path constants name the
 * endpoints that callers pass as that url argument.
 */
package com.drabenia.auth.data.source.remote;

import com.drabenia.auth.data.source.remote.dto.AuthMemberDto;
import com.drabenia.auth.data.source.remote.dto.AuthXmlDto;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import org.jetbrains.annotations.NotNull;

public interface IAuthApi {
    @NotNull
    String DEFAULT_OAUTH_COMMON_KEY_URL = "/OAuth/GetPubKey/V1a";
    @NotNull
    String DEFAULT_OAUTH_ACCESS_TOKEN_URL = "/XAuth/GetAccessToken/V1a";
    @NotNull
    String DEFAULT_OAUTH_CHECK_ACCESS_TOKEN_URL = "/XAuth/ChkAccessToken/V1a";
    @NotNull
    String DEFAULT_OAUTH_REMOVE_ACCESS_TOKEN_URL = "/OAuth/RemoveAccessToken/V1a";
    @NotNull
    String DEFAULT_OAUTH_GET_MEMBER_INFO = "/OAuth/GetNateMemberInfo/V1a";
    @NotNull
    String DEFAULT_OAUTH_API_APPSTOWEB_URL = "/XAuth/ChkTicket/V1a";
    @NotNull
    String DEFAULT_OAUTH_REUSE_TOKEN = "/XAuth/ReproduceAccessToken/V1";

    /**
     * Repeats every interface path as a public static constant, so these values must be kept in
     * step with the fields above or callers reading one set will hit a different endpoint.
     */
    final class Companion {
        @NotNull
        public static final String DEFAULT_OAUTH_COMMON_KEY_URL = "/OAuth/GetPubKey/V1a";
        @NotNull
        public static final String DEFAULT_OAUTH_ACCESS_TOKEN_URL = "/XAuth/GetAccessToken/V1a";
        @NotNull
        public static final String DEFAULT_OAUTH_CHECK_ACCESS_TOKEN_URL = "/XAuth/ChkAccessToken/V1a";
        @NotNull
        public static final String DEFAULT_OAUTH_REMOVE_ACCESS_TOKEN_URL = "/OAuth/RemoveAccessToken/V1a";
        @NotNull
        public static final String DEFAULT_OAUTH_GET_MEMBER_INFO = "/OAuth/GetNateMemberInfo/V1a";
        @NotNull
        public static final String DEFAULT_OAUTH_API_APPSTOWEB_URL = "/XAuth/ChkTicket/V1a";
        @NotNull
        public static final String DEFAULT_OAUTH_REUSE_TOKEN = "/XAuth/ReproduceAccessToken/V1";
        static final Companion $$INSTANCE = new Companion();

        private Companion() {}
    }

    /**
     * Shared single instance, created once when Companion is initialized; the private constructor
     * blocks any other instance.
     */
    @NotNull
    Companion companion = Companion.$$INSTANCE;

    @FormUrlEncoded
    @POST
    @NotNull
    Single<String> requestOauthString(@Url @NotNull String url, @FieldMap @NotNull Map<String, String> params);

    /**
     * Same request shape as requestOauthString, but the response body is converted to AuthXmlDto
     * instead of being returned as text.
     */
    @FormUrlEncoded
    @POST
    @NotNull
    Single<AuthXmlDto> requestOauthAppToWeb(@Url @NotNull String url, @FieldMap @NotNull Map<String, String> params);

    @FormUrlEncoded
    @POST
    @NotNull
    Single<AuthMemberDto> requestMemberInfo(@Url @NotNull String url, @FieldMap @NotNull Map<String, String> params);
}
