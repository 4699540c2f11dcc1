/*
 * Static helpers for OAuth 1.0 signing. percentEncode produces the encoding OAuth expects,
 * encodePair and encodeTriple join encoded parts with & into a signature base string, and
 * normalizeParams sorts and joins parameters. hmacSha1 signs a base string with a key built from
 * the two secrets and returns the result as Base64.
 */
package app.oauth;

import android.text.TextUtils;

import org.apache.commons.codec.binary.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OAuthUtil {

    private static final String hmacAlgorithm = "HmacSHA1";
    private static final char paramSeparator = '&';
    private static final String charset = "UTF-8";

    private static final String plusSign = "+";
    private static final String spaceEncoded = "%20";
    private static final String starSign = "*";
    private static final String starEncoded = "%2A";
    private static final String tildeSign = "~";
    private static final String tildeEncoded = "%7E";

    public static String hmacSha1(String value, String consumerSecret, String tokenSecret) throws UnsupportedEncodingException {
        // Each secret is encoded, then joined by &: secrets abc and empty give the key abc&, while
        // a null secret becomes the text null.
        String keyString = percentEncode(consumerSecret) + paramSeparator + percentEncode(tokenSecret);
        byte[] keyBytes = keyString.getBytes();
        SecretKeySpec sk = new SecretKeySpec(keyBytes, hmacAlgorithm);

        try {
            Mac mac = Mac.getInstance(hmacAlgorithm);
            mac.init(sk);
            byte[] rawHmac;
            // Both value.getBytes here and keyString.getBytes above use the platform default
            // charset.
            rawHmac = mac.doFinal(value.getBytes());
            // A 20-byte HMAC-SHA1 result encodes to 28 Base64 characters.
            return new String(Base64.encodeBase64(rawHmac));
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm or a rejected key yields an empty signature instead of an
            // exception.
            return "";
        } catch (InvalidKeyException e1) {
            return "";
        }
    }

    public static String encodePair(String httpMethod, String baseUrl) throws UnsupportedEncodingException {
        return percentEncode(httpMethod) + paramSeparator + percentEncode(baseUrl);
    }

    public static String encodeTriple(String httpMethod, String baseUrl, String queryStr) throws UnsupportedEncodingException {
        // The query string is encoded again as a whole, so its = and & become %3D and %26.
        return percentEncode(httpMethod) + paramSeparator + percentEncode(baseUrl) + paramSeparator + percentEncode(queryStr);
    }

    public static String normalizeParams(HashMap<String, String> params) throws UnsupportedEncodingException {
        String paramPair;

        // TreeMap orders keys by natural String order, so oauth_consumer_key comes before
        // oauth_nonce.
        Map<String, String> sortedParams = new TreeMap<>(params);
        Set<Map.Entry<String, String>> entrySet = sortedParams.entrySet();
        List<String> paramList = new ArrayList<>();

        for (Map.Entry<String, String> entry : entrySet) {

            String key = entry.getKey() != null ? percentEncode(entry.getKey()) : entry.getKey();
            // A null value is not encoded, and string concatenation prints it as null.
            String value = entry.getValue() != null ? percentEncode(entry.getValue()) : entry.getValue();

            paramPair = key + "=" + value;
            paramList.add(paramPair);
        }

        // Example: {b=2, a=1} joins to a=1&b=2.
        return TextUtils.join("&", paramList);
    }

    public static String percentEncode(String url) throws UnsupportedEncodingException {
        // Null or empty input is returned as is, so null stays null.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // URLEncoder uses form encoding, so these replacements change three characters: a b*~
        // becomes a+b*%7E and then a%20b%2A~. A literal + in the input is already %2B, so the
        // first replace only touches encoded spaces.
        return URLEncoder.encode(url, charset).replace(plusSign, spaceEncoded).replace(starSign, starEncoded).replace(tildeEncoded, tildeSign);
    }
}
