/*
 * Builds an OAuth 1.0 Authorization header value signed with HMAC-SHA1. The constructor fixes one
 * timestamp and nonce, then signs the HTTP method and URL through OAuthUtil, adding the sorted
 * oauth_ parameters when hasPayload is true. buildAuthHeader later only formats those stored
 * values, so it may be called any number of times with the same result. Because the nonce,
 * timestamp and signature are set only once, a request that needs fresh values needs a new
 * instance.
 */
package app.oauth;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Random;

public class OAuthHeader {
    private Random random;
    private String timestamp;
    private String nonce;
    private String consumerKey;
    private String consumerSecret;
    private String token;
    private String tokenSecret;
    private String signatureMethod;
    private String version;
    private String httpMethod;
    private String signature;
    /**
     * Filled only by collectParams with six fixed oauth_ keys; being a HashMap, repeated puts
     * replace earlier values.
     */
    private HashMap<String, String> params;
    private final String defaultVersion = "1.0";
    private final String defaultMethod = "POST";
    private final String defaultSignatureMethod = "HMAC-SHA1";

    public OAuthHeader(String consumerKey, String consumerSecret, String token, String tokenSecret, String url, String methodType, boolean hasPayload) {
        this.random = new SecureRandom();
        this.params = new HashMap();
        this.httpMethod = "POST";
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.token = token;
        this.tokenSecret = tokenSecret;
        // Must run before computeSignature, because the signed parameters include the nonce and
        // timestamp it sets.
        this.initNonce();
        // Both values must be set before the signature is computed, since collectParams copies
        // them into the signed parameters.
        this.signatureMethod = "HMAC-SHA1";
        this.version = "1.0";
        // Replaces the POST set above; the signature below uses this method, so it must be
        // assigned first.
        this.httpMethod = methodType;
        // Computed once here; buildAuthHeader only reads the stored result.
        this.signature = this.computeSignature(url, hasPayload);
    }

    private void initNonce() {
        // Whole seconds since the epoch: 5999 ms gives 5.
        long utime = System.currentTimeMillis() / 1000;
        // The int and long add as long, so a negative random value cannot overflow; the decimal
        // string of the sum is hashed into the nonce.
        this.nonce = this.md5Hex(String.valueOf(this.random.nextInt() + utime));
        this.timestamp = String.valueOf(utime);
    }

    /**
     * With hasPayload the base string is method&url&params, so the oauth_ parameters are signed;
     * without it only method&url is signed and collectParams never runs.
     */
    private String computeSignature(String baseUrl, boolean hasPayload) {
        try {
            return hasPayload
                    ? OAuthUtil.hmacSha1(OAuthUtil.encodeTriple(this.httpMethod, baseUrl, this.buildNormalizedParams()), this.consumerSecret, this.tokenSecret)
                    : OAuthUtil.hmacSha1(OAuthUtil.encodePair(this.httpMethod, baseUrl), this.consumerSecret, this.tokenSecret);
        } catch (UnsupportedEncodingException ignore) {
            // An encoding failure leaves the signature as an empty string rather than throwing.
            return "";
        }
    }

    private String buildNormalizedParams() {
        try {
            // normalizeParams sorts by key, so the signed string does not depend on HashMap
            // iteration order.
            return OAuthUtil.normalizeParams(this.collectParams());
        } catch (UnsupportedEncodingException ignore) {
            return "";
        }
    }

    /**
     * A null token is stored as a null value, which normalizeParams renders as oauth_token=null.
     */
    private HashMap<String, String> collectParams() {
        this.params.put("oauth_consumer_key", this.consumerKey);
        this.params.put("oauth_nonce", this.nonce);
        this.params.put("oauth_signature_method", this.signatureMethod);
        this.params.put("oauth_timestamp", this.timestamp);
        this.params.put("oauth_token", this.token);
        this.params.put("oauth_version", this.version);
        return this.params;
    }

    /**
     * Returns null for null input and the input unchanged if no MD5 provider exists; otherwise a
     * lowercase 32-digit hex string.
     */
    private String md5Hex(String text) {
        if (text != null) {
            MessageDigest md5;
            try {
                md5 = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException ignore) {
                return text;
            }
            // getBytes uses the platform default charset, which only matters for non-ASCII text;
            // the nonce input here is digits.
            md5.update(text.getBytes());
            // hex digest, left-padded with zeros to 32 characters
            text = new BigInteger(1, md5.digest()).toString(16);
            // BigInteger drops leading zero digits: a digest whose first byte is 0x0a prints 31
            // digits and gets one zero back.
            while (text.length() < 32) {
                text = "0" + text;
            }
        }
        return text;
    }

    /**
     * Emits eight key="value" pairs in fixed order, separated by bare commas, for example OAuth
     * oauth_version="1.0",oauth_nonce="...", with both keys and values percent-encoded.
     */
    public String buildAuthHeader() {
        StringBuilder header = new StringBuilder();
        header.append("OAuth ");
        // If encoding throws, the partial header built up to that point is returned.
        try {
            appendOne(header, OAuthUtil.percentEncode("oauth_version"), OAuthUtil.percentEncode(version));
            header.append(",");

            appendOne(header, OAuthUtil.percentEncode("oauth_nonce"), OAuthUtil.percentEncode(nonce));
            header.append(",");

            appendOne(header, OAuthUtil.percentEncode("oauth_timestamp"), OAuthUtil.percentEncode(timestamp));
            header.append(",");

            appendOne(header, OAuthUtil.percentEncode("oauth_consumer_key"), OAuthUtil.percentEncode(consumerKey));
            header.append(",");

            appendOne(header, OAuthUtil.percentEncode("oauth_token"), OAuthUtil.percentEncode(token));
            header.append(",");

            appendOne(header, OAuthUtil.percentEncode("oauth_token_secret"), OAuthUtil.percentEncode(tokenSecret));
            header.append(",");

            appendOne(header, OAuthUtil.percentEncode("oauth_signature_method"), OAuthUtil.percentEncode(signatureMethod));
            header.append(",");

            // The Base64 signature may contain +, / and =, which percentEncode turns into %2B, %2F
            // and %3D.
            appendOne(header, OAuthUtil.percentEncode("oauth_signature"), OAuthUtil.percentEncode(signature));
        } catch (UnsupportedEncodingException ignore) {
        }
        return header.toString();
    }

    /**
     * Writes key="value" with no escaping beyond what the caller already applied.
     */
    private void appendOne(StringBuilder builder, String key, String value) {
        builder.append(key).append("=\"").append(value).append("\"");
    }
}
