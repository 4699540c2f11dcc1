/*
 * Builds OkHttp clients, a Retrofit builder and a Jackson mapper for a Retrofit service, where
 * most clients carry an interceptor that adds common headers and OAuth-signs each outgoing
 * request. Each signing interceptor copies the request, adds user agent, OS type, app version,
 * Authorization and a content type, then signs the copy before passing it on. The signer is built
 * from the current key and token providers. Clients differ in content type, timeout length and
 * which logging interceptor they get. A caller assembles a Retrofit from these pieces and must
 * assign networkLib before anything reads it.
 */
package app.network

import android.content.Context
import app.cookie.AppCookieStore
import app.oauth.OAuthHeader
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import oauth.signpost.exception.OAuthException
import okhttp3.Interceptor
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer
import java.io.IOException
import java.net.CookieManager
import java.net.CookiePolicy
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The constructor is internal, so instances come from inside the module, as NetworkManager does;
 * the providers are asked for keys and tokens again on every request rather than cached.
 */
class NetworkAdapter internal constructor(
	private val context: Context,
	private var accessTokenInterface: AccessTokenProvider,
	private val consumerKeyInterface: ConsumerKeyProvider
) {
	private var jsonSigningInterceptor: RequestModifier? = null
	private lateinit var requestModifier: (Request) -> Unit

	/**
	 * Lateinit, so reading it before assignment throws UninitializedPropertyAccessException; each
	 * assignment replaces the Retrofit that later service lookups use.
	 */
	lateinit var networkLib: Retrofit

	interface RequestModifier {
		fun modify(request: Request): Request
	}

	/**
	 * Sends the request as JSON and strips both cmn headers from the copy before it is signed, so
	 * this client never forwards them.
	 */
	@Throws(IOException::class)
	private fun signJsonInterceptor(chain: Interceptor.Chain): Response {
		// Build request
		val requestBuilder = chain.request().newBuilder()
		// The agent comes from the http.agent system property read once at class load; when it is
		// null, no User-Agent header is added.
		if (SYSTEM_USER_AGENT != null)
			requestBuilder.addHeader(USER_AGENT_HEADER, SYSTEM_USER_AGENT)
		requestBuilder.addHeader(OS_TYPE_HEADER, OS_TYPE_ANDROID)
		// addHeader appends rather than replaces, so a header of the same name already on the
		// incoming request is sent twice.
		requestBuilder.addHeader(APP_VERSION_HEADER, buildAppVersion())
		// The Authorization value is computed from the original request's URL and method, not from
		// the copy being built.
		requestBuilder.addHeader(AUTHORIZATION_HEADER, buildAuthorizationHeader(chain.request()))
		requestBuilder.addHeader(CONTENT_TYPE_HEADER, MEDIA_TYPE_JSON)
		requestBuilder.removeHeader(CMN_HEADER)
		requestBuilder.removeHeader(CMN_EXTRA_HEADER)
		val baseRequest = requestBuilder.build()

		// OAuth sign
		val signer = OkHttpOAuthConsumer(consumerKeyInterface.consumerKey(), consumerKeyInterface.consumerSecret())
		// A fresh consumer is created for every request, so a token change in the provider applies
		// to the next request without rebuilding the client.
		signer.setTokenWithSecret(accessTokenInterface.accessToken(), accessTokenInterface.accessTokenSecret())

		try {
			// sign returns a library wrapper; unwrap yields the OkHttp Request carrying the
			// signature.
			val signedRequest = signer.sign(baseRequest).unwrap() as Request
			// Continue with the modified request
			return chain.proceed(signedRequest)
		} catch (e: OAuthException) {
			// OAuth failures are rethrown as IOException so they reach the caller through OkHttp
			// like any other I/O failure of the call.
			throw IOException("Auth Error : ", e)
		}

	}

	/**
	 * Same steps as the JSON path but with a form-encoded content type; it also accepts any
	 * response type and leaves the cmn headers in place.
	 */
	@Throws(IOException::class)
	private fun signFormInterceptor(chain: Interceptor.Chain): Response {
		// Build request
		val requestBuilder = chain.request().newBuilder()
		if (SYSTEM_USER_AGENT != null)
			requestBuilder.addHeader(USER_AGENT_HEADER, SYSTEM_USER_AGENT)
		requestBuilder.addHeader(OS_TYPE_HEADER, OS_TYPE_ANDROID)
		requestBuilder.addHeader(APP_VERSION_HEADER, buildAppVersion())
		requestBuilder.addHeader(AUTHORIZATION_HEADER, buildAuthorizationHeader(chain.request()))
		requestBuilder.addHeader(CONTENT_TYPE_HEADER, MEDIA_TYPE_FORM_URLENCODED)
		requestBuilder.addHeader(ACCEPT_HEADER, ANY_MEDIA_TYPE)
		val baseRequest = requestBuilder.build()

		// OAuth sign
		val signer = OkHttpOAuthConsumer(consumerKeyInterface.consumerKey(), consumerKeyInterface.consumerSecret())
		signer.setTokenWithSecret(accessTokenInterface.accessToken(), accessTokenInterface.accessTokenSecret())

		try {
			val signedRequest = signer.sign(baseRequest).unwrap() as Request
			// Continue with the modified request
			return chain.proceed(signedRequest)
		} catch (e: OAuthException) {
			throw IOException("Auth Error : ", e)
		}

	}

	/**
	 * Same steps as the JSON path, including removal of the cmn headers, but with a text/xml
	 * content type.
	 */
	@Throws(IOException::class)
	private fun signXmlInterceptor(chain: Interceptor.Chain): Response {
		// Build request
		val requestBuilder = chain.request().newBuilder()
		if (SYSTEM_USER_AGENT != null)
			requestBuilder.addHeader(USER_AGENT_HEADER, SYSTEM_USER_AGENT)
		requestBuilder.addHeader(OS_TYPE_HEADER, OS_TYPE_ANDROID)
		requestBuilder.addHeader(APP_VERSION_HEADER, buildAppVersion())
		requestBuilder.addHeader(AUTHORIZATION_HEADER, buildAuthorizationHeader(chain.request()))
		requestBuilder.addHeader(CONTENT_TYPE_HEADER, MEDIA_TYPE_XML)
		requestBuilder.removeHeader(CMN_HEADER)
		requestBuilder.removeHeader(CMN_EXTRA_HEADER)
		val baseRequest = requestBuilder.build()

		// OAuth sign
		val signer = OkHttpOAuthConsumer(consumerKeyInterface.consumerKey(), consumerKeyInterface.consumerSecret())
		signer.setTokenWithSecret(accessTokenInterface.accessToken(), accessTokenInterface.accessTokenSecret())

		try {
			val signedRequest = signer.sign(baseRequest).unwrap() as Request
			// Continue with the modified request
			return chain.proceed(signedRequest)
		} catch (e: OAuthException) {
			throw IOException("Auth Error : ", e)
		}

	}

	/**
	 * Hands both key pairs, the full URL string and the HTTP method to OAuthHeader and returns the
	 * header text it builds.
	 */
	private fun buildAuthorizationHeader(request: Request): String {
		val requestUrl=request.url().toString()
		val method=request.method()
		val oAuthHeader = OAuthHeader(consumerKeyInterface.consumerKey(), consumerKeyInterface.consumerSecret(), accessTokenInterface.accessToken(), accessTokenInterface.accessTokenSecret(), requestUrl, method, true)
		return oAuthHeader.buildAuthHeader()
	}

	/**
	 * Yields "1.0(1).Build_" followed by the current device time as yyyyMMdd_HHmmss, so requests
	 * made in different seconds carry different values; if formatting throws, plain "1.0" is sent.
	 */
	private fun buildAppVersion(): String {

		return try {
			"1.0" + '(' + 1 + ")." + "Build_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.KOREA).format(
				Date()
			)
		} catch (e: Exception) {
			"1.0"
		}

	}

	/**
	 * Every client gets its own CookieManager over an AppCookieStore for the context, accepting
	 * cookies from any host.
	 */
	private fun createCookieJar(): JavaNetCookieJar {
		return JavaNetCookieJar(CookieManager(AppCookieStore(context), CookiePolicy.ACCEPT_ALL))
	}

	private fun createLoggingInterceptor(): HttpLoggingInterceptor {
		val loggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT)
		// At level NONE the interceptor writes nothing to the log.
		loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
		return loggingInterceptor
	}
	/**
	 * Builds the same NONE-level logger as createLoggingInterceptor; short-timeout clients use
	 * this one, while the long-timeout clients use the other.
	 */
	private fun createDebugLoggingInterceptor(): HttpLoggingInterceptor {
		val loggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT)
		loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
		return loggingInterceptor
	}

	private fun createXmlSigningInterceptor(): Interceptor {
		return Interceptor { chain -> signXmlInterceptor(chain) }
	}

	private fun createJsonSigningInterceptor(): Interceptor {
		return Interceptor { chain -> signJsonInterceptor(chain) }
	}

	private fun createFormSigningInterceptor(): Interceptor {
		return Interceptor { chain -> signFormInterceptor(chain) }
	}

	/**
	 * Uses the short timeouts and a cookie jar, but the caller's interceptor replaces the signing
	 * one, so none of the headers or the OAuth signature above are added. OkHttp runs interceptors
	 * in the order added, so the logger sees the request after the caller's interceptor has
	 * changed it.
	 */
	fun buildClientWithInterceptor(interceptor: Interceptor): OkHttpClient {
		return OkHttpClient.Builder()
			.connectTimeout(SHORT_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
			.readTimeout(READ_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
			.writeTimeout(CONNECT_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
			.cookieJar(createCookieJar())
			.addInterceptor(interceptor)
			.addInterceptor(createDebugLoggingInterceptor())
			.build()
	}

	fun createRetrofitBuilder(): Retrofit.Builder {
		return Retrofit.Builder()
	}

	/**
	 * Connect and read time out after 10 s, and the write timeout also takes the 10 s
	 * CONNECT_TIMEOUT_SECONDS value.
	 */
	fun buildXmlClient(): OkHttpClient {
		return OkHttpClient.Builder()
			.connectTimeout(SHORT_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
			.readTimeout(READ_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
			.writeTimeout(CONNECT_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
			.cookieJar(createCookieJar())
			.addInterceptor(createXmlSigningInterceptor())
			.addInterceptor(createDebugLoggingInterceptor())
			.build()
	}

	/**
	 * Form-signed client with the same 10 s timeouts as the XML client.
	 */
	fun buildFormClient(): OkHttpClient {
		return OkHttpClient.Builder()
			.connectTimeout(SHORT_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
			.readTimeout(READ_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
			.writeTimeout(CONNECT_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
			.cookieJar(createCookieJar())
			.addInterceptor(createFormSigningInterceptor())
			.addInterceptor(createDebugLoggingInterceptor())
			.build()
	}

	/**
	 * Form-signed like buildFormClient, but connect, read and write each allow 30 s instead of 10
	 * s.
	 */
	fun buildLongFormClient(): OkHttpClient {
		return OkHttpClient.Builder()
			.connectTimeout(LONG_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
			.readTimeout(LONG_READ_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
			.writeTimeout(LONG_WRITE_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
			.cookieJar(createCookieJar())
			.addInterceptor(createFormSigningInterceptor())
			.addInterceptor(createLoggingInterceptor())
			.build()
	}

	fun buildJsonClient(): OkHttpClient {
		return OkHttpClient.Builder()
			.connectTimeout(SHORT_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
			.readTimeout(READ_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
			.writeTimeout(CONNECT_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
			.cookieJar(createCookieJar())
			.addInterceptor(createJsonSigningInterceptor())
			.addInterceptor(createDebugLoggingInterceptor())
			.build()
	}

	/**
	 * XML-signed like buildXmlClient, with the 30 s timeouts of the long form client.
	 */
	fun buildLongXmlClient(): OkHttpClient {
		return OkHttpClient.Builder()
			.connectTimeout(LONG_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
			.readTimeout(LONG_READ_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
			.writeTimeout(LONG_WRITE_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
			.cookieJar(createCookieJar())
			.addInterceptor(createXmlSigningInterceptor())
			.addInterceptor(createLoggingInterceptor())
			.build()
	}

	/**
	 * Mapper for the Jackson converter: dates use the Asia/Seoul time zone and the pattern
	 * yyyy-MM-dd HH:mm:ss, and JSON fields with no matching property are ignored instead of
	 * failing deserialization.
	 */
	fun createObjectMapper(): ObjectMapper {
		val objectMapper = ObjectMapper()
		objectMapper.setTimeZone(TimeZone.getTimeZone(TIME_ZONE_ID))
		objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
		objectMapper.setDateFormat(SimpleDateFormat(DATE_FORMAT, Locale.KOREA))

		return objectMapper
	}

	companion object {

		const val USER_AGENT_HEADER = "User-Agent"
		const val OS_TYPE_HEADER = "osType"
		const val APP_VERSION_HEADER = "appVersion"
		const val OS_TYPE_ANDROID = "ANDROID"
		const val AUTHORIZATION_HEADER = "Authorization"
		const val CMN_HEADER = "cmn"
		const val CMN_EXTRA_HEADER = "x-sollara-cmn"
		const val CONTENT_TYPE_HEADER = "Content-Type"

		const val MEDIA_TYPE_JSON = "application/json"
		const val MEDIA_TYPE_FORM_URLENCODED = "application/x-www-form-urlencoded"
		const val MEDIA_TYPE_XML = "text/xml"

		const val TIME_ZONE_ID = "Asia/Seoul"
		const val DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"

		const val ACCEPT_HEADER = "Accept"
		const val ANY_MEDIA_TYPE = "*/*"

		const val METHOD_POST = "POST"
		const val METHOD_PUT = "PUT"

		/**
		 * The short clients use 10 s for each timeout, the long ones use 30 s.
		 */
		private const val SHORT_TIMEOUT_SECONDS = 10
		private const val CONNECT_TIMEOUT_SECONDS = 10
		private const val READ_TIMEOUT_SECONDS = 10

		private const val LONG_TIMEOUT_SECONDS = 30
		private const val LONG_READ_TIMEOUT_SECONDS = 30
		private const val LONG_WRITE_TIMEOUT_SECONDS = 30

		/**
		 * Read once when the class loads and null when the property is unset; userAgent exposes
		 * the same value.
		 */
		private val SYSTEM_USER_AGENT: String? = System.getProperty("http.agent")
		val userAgent: String?
			get() {
				return SYSTEM_USER_AGENT
			}
	}

}
