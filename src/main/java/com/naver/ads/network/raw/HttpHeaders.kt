package com.naver.ads.network.raw

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import common.HeaderSource
import events.JsonSerializable
import events.MapSource
import org.json.JSONObject
import java.util.LinkedHashMap
import java.util.Locale

/**
 * HTTP 헤더를 관리하는 컨테이너 클래스입니다.
 *
 * HTTP 요청/응답의 헤더를 효율적으로 저장하고 조회하는 데 사용됩니다.
 * 대소문자를 구분하지 않으며, 헤더 이름을 자동으로 정규화합니다.
 *
 * **주요 특징:**
 * - 대소문자 구분하지 않는 헤더 조회
 * - Fluent API 기반 메서드 체이닝 지원
 * - Parcelable 구현으로 Android 컴포넌트 간 전달 가능
 * - JSON 직렬화 지원
 *
 * **사용 예:**
 * ```kotlin
 * // 빈 헤더 생성 및 설정
 * val headers = HttpHeaders()
 *     .set("Content-Type", "application/json")
 *     .set("Authorization", "Bearer token123")
 *
 * // 헤더 조회 (대소문자 구분 없음)
 * headers.getValue("content-type")  // "application/json"
 * headers.getValue("CONTENT-TYPE")  // "application/json"
 *
 * // Iterable 인터페이스
 * for (header in headers) {
 *     println("${header.name}: ${header.value}")
 * }
 *
 * // JSON 변환
 * val json = headers.toJSONObject()
 * ```
 *
 * @property headers 헤더 맵 (헤더 이름 -> [HttpHeader])
 *
 * @see HttpHeader 개별 헤더 정보를 나타내는 클래스
 */
@Keep
class HttpHeaders(
    val headers: MutableMap<String, HttpHeader> = mutableMapOf()
) : Parcelable, Iterable<HttpHeader>, MapSource<String>, JsonSerializable, HeaderSource {

    /**
     * Iterable 인터페이스 구현.
     * 모든 헤더를 순차적으로 탐색할 수 있습니다.
     */
    override fun iterator(): Iterator<HttpHeader> {
        // The order follows the backing map, which is insertion order for the default
        // mutableMapOf.
        return headers.values.iterator()
    }

    /**
     * Iterable 인터페이스로 헤더 컬렉션을 생성합니다.
     *
     * 각 [HttpHeader]를 정규화된 헤더 이름을 키로 하는 맵에 담습니다.
     *
     * @param headers HTTP 헤더 리스트
     */
    constructor(headers: Iterable<HttpHeader>) : this(headers.associateBy { it.name.lowercase(Locale.ROOT) }.toMutableMap())

    /**
     * 저장된 헤더의 개수입니다.
     */
    val size: Int
        get() = headers.size

    /**
     * 특정 이름의 헤더를 조회합니다.
     *
     * 헤더 이름의 대소문자를 무시합니다.
     *
     * @param name 헤더 이름 (예: "Content-Type", "Authorization")
     * @return [HttpHeader] 객체 (없으면 null)
     */
    operator fun get(name: String): HttpHeader? {
        // Lookups only match keys stored in lowercase. A map handed to the primary constructor is
        // used as given, so mixed-case keys there cannot be found.
        return headers[normalizeKey(name)]
    }

    /**
     * 특정 이름의 헤더 값을 조회합니다.
     *
     * 헤더 이름의 대소문자를 무시합니다.
     *
     * @param name 헤더 이름 (예: "Content-Type", "Authorization")
     * @return 헤더 값 (없으면 null)
     */
    fun getValue(name: String): String? {
        return get(name)?.value
    }

    /**
     * 특정 이름의 헤더값 리스트를 조회합니다.
     *
     * 값이 `,`로 구분되어 있으면 여러 값으로 분할합니다.
     * 헤더 이름의 대소문자를 무시합니다.
     *
     * @param name 헤더 이름 (예: "Accept", "Set-Cookie")
     * @return 분할된 헤더값 리스트 (없으면 null)
     */
    fun getValues(name: String): List<String>? {
        return get(name)?.getValues()
    }

    /**
     * 헤더를 설정하거나 업데이트합니다.
     *
     * 기존 헤더가 있으면 값을 덮어씁니다.
     * 메서드 체이닝을 지원합니다.
     *
     * @param name 헤더 이름
     * @param value 헤더 값 (null이 가능)
     * @return 같은 [HttpHeaders] 객체 (Fluent API)
     */
    operator fun set(name: String, value: String?): HttpHeaders {
        // The map key is lowercased, but the header keeps the caller's casing. Setting
        // "content-type" after "Content-Type" replaces both the entry and the stored name. A null
        // value still adds an entry that counts toward size.
        headers[normalizeKey(name)] = HttpHeader(name, value)
        return this
    }

    /**
     * [Pair]를 사용하여 헤더를 설정합니다.
     *
     * 메서드 체이닝 지원, [set]을 간편하게 호출합니다.
     *
     * @param header 헤더 이름과 값의 쌍
     * @return 같은 [HttpHeaders] 객체 (Fluent API)
     */
    operator fun plus(header: Pair<String, String>): HttpHeaders {
        set(header.first, header.second)
        // This changes and returns this instance; it does not create a new one.
        return this
    }

    /**
     * 특정 헤더를 삭제합니다.
     *
     * 헤더 이름의 대소문자를 무시합니다.
     *
     * @param name 삭제할 헤더 이름
     * @return 삭제된 [HttpHeader] 객체 (없으면 null)
     */
    operator fun minus(name: String): HttpHeader? {
        // This returns the removed header rather than this instance, so it cannot be chained like
        // plus.
        return headers.remove(normalizeKey(name))
    }

    /**
     * 헤더 이름을 정규화합니다.
     *
     * 내부적으로 소문자로 변환하여 일관성을 유지합니다.
     * 대소문자를 구분하지 않는 헤더 조회를 지원합니다.
     *
     * @param name 정규화할 헤더 이름
     * @return 정규화된 헤더 이름 (항상 소문자)
     */
    fun normalizeKey(name: String): String {
        // Locale.ROOT keeps the result from depending on the device locale, such as Turkish dotted
        // and dotless i.
        return name.lowercase(Locale.ROOT)
    }

    /**
     * 모든 헤더를 문자열로 변환합니다.
     *
     * 디버깅용 문자열 표현을 제공합니다.
     *
     * @return "header1=value1, header2=value2" 형식의 문자열
     */
    override fun toString(): String {
        return headers.values.joinToString(", ") { "${it.name}=${it.value}" }
    }

    /**
     * 헤더를 [Map] 형태로 반환합니다.
     *
     * null 값을 필터링하고 이름과 값의 쌍 리스트로 변환한 후 맵을 반환합니다.
     *
     * @return 헤더 이름과 값의 맵
     */
    override fun toStringMap(): Map<String, String> {
        // Headers with a null value are left out. Keys use each header's own name, not the map
        // key. If two names collide, toMap keeps the later one.
        return asIterable()
            .mapNotNull { header ->
                header.value?.let { header.name to it }
            }
            .toMap()
    }

    /**
     * 헤더를 [JSONObject] 형태로 변환합니다.
     */
    override fun toJSONObject(): JSONObject {
        // Any exception during the build returns an empty object rather than a partially filled
        // one.
        return runCatching {
            JSONObject().apply {
                // JSON keys are lowercased again here, so the output never keeps the original
                // header casing.
                toStringMap().forEach { (name, value) ->
                    put(normalizeKey(name), value)
                }
            }
        }
            .getOrDefault(JSONObject())
    }

    /**
     * 내용 서술자가 없음을 나타냅니다.
     *
     * @return 항상 0 반환
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * 객체를 [Parcel]에 기록합니다.
     *
     * 헤더 맵의 크기, 각 헤더의 이름과 값을 순서대로 기록합니다.
     *
     * @param dest 데이터를 기록할 [Parcel]
     * @param flags 파라미터 사용 플래그
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The layout is count, then for each entry the key, the header name and the header value.
        // HttpHeadersCreator reads the same sequence back.
        dest.writeInt(headers.size)
        // The map key and header.name can differ in casing, so both are written.
        headers.forEach { (key, value) ->
            dest.writeString(key)
            value.writeToParcel(dest, flags)
        }
    }

    /**
     * 두 [HttpHeaders] 객체가 같은 내용을 가지는지 비교합니다.
     *
     * @param other 비교할 객체
     * @return 같으면 true, 다르면 false
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HttpHeaders) return false

        // HttpHeader is a data class, so equality also compares each header's name casing and
        // value, not just the keys.
        return headers == other.headers
    }

    /**
     * 해시코드를 반환합니다.
     *
     * @return 헤더 맵의 해시코드
     */
    override fun hashCode(): Int {
        // The hash code is derived from the same map that equals compares.
        return headers.hashCode()
    }

    /**
     * 헤더 맵을 반환합니다.
     */
    operator fun component1(): MutableMap<String, HttpHeader> {
        // This returns the live map rather than a copy.
        return headers
    }

    /**
     * 지정된 필드 값을 기반으로 복사본을 생성하는 메소드
     *
     * @param headers 복사할 헤더 맵 (선택사항)
     * @return 새로운 [HttpHeaders] 인스턴스
     */
    fun copy(
        headers: MutableMap<String, HttpHeader> = this.headers,
    ): HttpHeaders {
        // By default the new instance receives the same map reference, so changes through either
        // instance are visible in both.
        return HttpHeaders(headers)
    }


    companion object {
        /**
         * [Parcelable.Creator] 구현.
         * 직렬화된 데이터에서 [HttpHeaders] 객체를 복원합니다.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<HttpHeaders> = HttpHeadersCreator()

        /**
         * HTTP `Cache-Control` 헤더 - 캐시 디렉티브를 지정합니다.
         *
         * **사용 예:**
         * ```
         * Cache-Control: max-age=3600, no-cache
         * ```
         */
        const val CACHE_CONTROL = "Cache-Control"

        /**
         * HTTP `Content-Length` 헤더 - 요청/응답 본문의 크기를 지정합니다.
         * (단위: 바이트)
         *
         * **사용 예:**
         * ```
         * Content-Length: 2048
         * ```
         */
        const val CONTENT_LENGTH = "Content-Length"

        /**
         * HTTP `Content-Type` 헤더 - 본문의 MIME 타입을 지정합니다.
         *
         * **사용 예:**
         * ```
         * Content-Type: application/json; charset=utf-8
         * ```
         */
        const val CONTENT_TYPE = "Content-Type"

        /**
         * HTTP `Content-Encoding` 헤더 - 본문의 인코딩 방식을 지정합니다.
         *
         * **사용 예:**
         * ```
         * Content-Encoding: gzip, deflate
         * ```
         */
        const val CONTENT_ENCODING = "Content-Encoding"

        /**
         * HTTP `Accept` 헤더 - 클라이언트가 수용하는 응답 콘텐츠 타입을 지정합니다.
         *
         * **사용 예:**
         * ```
         * Accept: application/json, text/html;q=0.9
         * ```
         */
        const val ACCEPT = "Accept"

        /**
         * HTTP `Accept-Charset` 헤더 - 클라이언트가 수용하는 문자셋을 지정합니다.
         *
         * **사용 예:**
         * ```
         * Accept-Charset: utf-8, iso-8859-1
         * ```
         */
        const val ACCEPT_CHARSET = "Accept-Charset"

        /**
         * HTTP `Accept-Encoding` 헤더 - 클라이언트가 수용하는 인코딩 방식을 지정합니다.
         *
         * **사용 예:**
         * ```
         * Accept-Encoding: gzip, deflate, br
         * ```
         */
        const val ACCEPT_ENCODING = "Accept-Encoding"

        /**
         * HTTP `Accept-Language` 헤더 - 클라이언트가 수용하는 언어를 지정합니다.
         *
         * **사용 예:**
         * ```
         * Accept-Language: ko-KR, ko;q=0.9
         * ```
         */
        const val ACCEPT_LANGUAGE = "Accept-Language"

        /**
         * HTTP `Access-Control-Request-Headers` 헤더 - CORS 요청 시 사용되는 헤더 목록입니다.
         */
        const val ACCESS_CONTROL_REQUEST_HEADERS = "Access-Control-Request-Headers"

        /**
         * HTTP `Access-Control-Request-Method` 헤더 - CORS 요청 시 사용되는 HTTP 메소드입니다.
         */
        const val ACCESS_CONTROL_REQUEST_METHOD = "Access-Control-Request-Method"

        /**
         * HTTP `Authorization` 헤더 - 인증 정보를 전송합니다.
         *
         * **사용 예:**
         * ```
         * Authorization: Bearer token123
         * Authorization: Basic dXNlcjpwYXNz
         * ```
         */
        const val AUTHORIZATION = "Authorization"

        /**
         * HTTP `Connection` 헤더 - 연결 관련 지시사항을 지정합니다.
         *
         * 주요값:
         * - `close`: 요청 후 연결 종료
         * - `keep-alive`: 연결 유지
         */
        const val CONNECTION = "Connection"

        /**
         * HTTP `Cookie` 헤더 - 서버에 보낼 쿠키를 지정합니다.
         *
         * **사용 예:**
         * ```
         * Cookie: name=value; name2=value2
         * ```
         */
        const val COOKIE = "Cookie"

        /**
         * HTTP `User-Agent` 헤더 - 클라이언트 정보를 전송합니다.
         */
        const val USER_AGENT = "User-Agent"

        /**
         * HTTP `Accept-Ranges` 헤더 - 부분 콘텐츠 요청을 지원하는지 응답합니다.
         */
        const val ACCEPT_RANGES = "Accept-Ranges"

        /**
         * HTTP `Access-Control-Allow-Headers` 헤더 - CORS 응답 시 허용된 헤더 목록입니다.
         */
        const val ACCESS_CONTROL_ALLOW_HEADERS = "Access-Control-Allow-Headers"

        /**
         * HTTP `Access-Control-Allow-Methods` 헤더 - CORS 응답 시 허용된 메소드 목록입니다.
         */
        const val ACCESS_CONTROL_ALLOW_METHODS = "Access-Control-Allow-Methods"

        /**
         * HTTP `Access-Control-Allow-Origin` 헤더 - CORS 응답 시 허용된 출처입니다.
         */
        const val ACCESS_CONTROL_ALLOW_ORIGIN = "Access-Control-Allow-Origin"
    }

    class HttpHeadersCreator : Parcelable.Creator<HttpHeaders> {
        override fun createFromParcel(source: Parcel): HttpHeaders {
            val size = source.readInt()
            // LinkedHashMap keeps the written order, so iteration after unparceling matches the
            // sender. Keys are nullable because readString may return null.
            val headers = LinkedHashMap<String?, HttpHeader>(size)
            for (i in 0 until size) {
                val key = source.readString()
                // This consumes exactly the name and value that HttpHeader.writeToParcel wrote
                // after each key.
                val header = HttpHeader.CREATOR.createFromParcel(source)
                headers[key] = header
            }
            // Keys are used as read and are not normalized again.
            @Suppress("UNCHECKED_CAST")
            return HttpHeaders(headers as MutableMap<String, HttpHeader>)
        }

        override fun newArray(size: Int): Array<HttpHeaders?> {
            return arrayOfNulls(size)
        }

    }
}
