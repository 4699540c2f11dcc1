package com.drabenia.auth.data.source.remote;

import com.drabenia.auth.data.source.remote.dto.AuthMemberDto;
import com.drabenia.auth.data.source.remote.dto.AuthXmlDto;

import io.reactivex.k0_2;

import java.util.Map;

import q9.d_2;
import q9.e_2;
import q9.o_2;
import q9.x_2;

import org.jetbrains.annotations.NotNull;

/**
 * Endpoints for the auth server. Each request method is given one of the path constants below as
 * its url, along with a map of request parameters.
 */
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
     * Holds the same paths as the interface constants. A change to one set must be made in the
     * other, or the two sets of callers will reach different endpoints.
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
     * The single shared instance; the private constructor prevents any other.
     */
    @NotNull
    Companion companion = Companion.$$INSTANCE;

    /**
     * The response comes back as a plain string, unlike the two typed methods below.
     */
    @e_2
    @o_2
    @NotNull
    k0_2<String> requestOauthString(@x_2 @NotNull String url, @d_2 @NotNull Map<String, String> params);

    @e_2
    @o_2
    @NotNull
    k0_2<AuthXmlDto> requestOauthAppToWeb(@x_2 @NotNull String url, @d_2 @NotNull Map<String, String> params);

    @e_2
    @o_2
    @NotNull
    k0_2<AuthMemberDto> requestMemberInfo(@x_2 @NotNull String url, @d_2 @NotNull Map<String, String> params);
}
