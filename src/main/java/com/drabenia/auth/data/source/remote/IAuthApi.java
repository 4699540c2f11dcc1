package com.drabenia.auth.data.source.remote;

import com.drabenia.auth.data.source.remote.dto.AuthMemberDto;
import com.drabenia.auth.data.source.remote.dto.AuthXmlDto;

import io.reactivex.k0_2;

import java.util.Map;

import q9.d_2;
import q9.e_2;
import q9.o_2;
import q9.x_2;

import z8.l_2;

/**
 * Endpoints for the auth server. Each request method is given one of the path constants below as
 * its url, along with a map of request parameters.
 */
public interface IAuthApi {
    @l_2
    String DEFAULT_OAUTH_COMMON_KEY_URL = "/OAuth/GetPubKey/V1a";
    @l_2
    String DEFAULT_OAUTH_ACCESS_TOKEN_URL = "/XAuth/GetAccessToken/V1a";
    @l_2
    String DEFAULT_OAUTH_CHECK_ACCESS_TOKEN_URL = "/XAuth/ChkAccessToken/V1a";
    @l_2
    String DEFAULT_OAUTH_REMOVE_ACCESS_TOKEN_URL = "/OAuth/RemoveAccessToken/V1a";
    @l_2
    String DEFAULT_OAUTH_GET_MEMBER_INFO = "/OAuth/GetNateMemberInfo/V1a";
    @l_2
    String DEFAULT_OAUTH_API_APPSTOWEB_URL = "/XAuth/ChkTicket/V1a";
    @l_2
    String DEFAULT_OAUTH_REUSE_TOKEN = "/XAuth/ReproduceAccessToken/V1";

    /**
     * Holds the same paths as the interface constants. A change to one set must be made in the
     * other, or the two sets of callers will reach different endpoints.
     */
    final class Companion {
        @l_2
        public static final String DEFAULT_OAUTH_COMMON_KEY_URL = "/OAuth/GetPubKey/V1a";
        @l_2
        public static final String DEFAULT_OAUTH_ACCESS_TOKEN_URL = "/XAuth/GetAccessToken/V1a";
        @l_2
        public static final String DEFAULT_OAUTH_CHECK_ACCESS_TOKEN_URL = "/XAuth/ChkAccessToken/V1a";
        @l_2
        public static final String DEFAULT_OAUTH_REMOVE_ACCESS_TOKEN_URL = "/OAuth/RemoveAccessToken/V1a";
        @l_2
        public static final String DEFAULT_OAUTH_GET_MEMBER_INFO = "/OAuth/GetNateMemberInfo/V1a";
        @l_2
        public static final String DEFAULT_OAUTH_API_APPSTOWEB_URL = "/XAuth/ChkTicket/V1a";
        @l_2
        public static final String DEFAULT_OAUTH_REUSE_TOKEN = "/XAuth/ReproduceAccessToken/V1";
        static final Companion $$INSTANCE = new Companion();

        private Companion() {}
    }

    /**
     * The single shared instance; the private constructor prevents any other.
     */
    @l_2
    Companion companion = Companion.$$INSTANCE;

    /**
     * The response comes back as a plain string, unlike the two typed methods below.
     */
    @e_2
    @o_2
    @l_2
    k0_2<String> requestOauthString(@x_2 @l_2 String url, @d_2 @l_2 Map<String, String> params);

    @e_2
    @o_2
    @l_2
    k0_2<AuthXmlDto> requestOauthAppToWeb(@x_2 @l_2 String url, @d_2 @l_2 Map<String, String> params);

    @e_2
    @o_2
    @l_2
    k0_2<AuthMemberDto> requestMemberInfo(@x_2 @l_2 String url, @d_2 @l_2 Map<String, String> params);
}
