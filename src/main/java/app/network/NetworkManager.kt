/*
 * Wraps a NetworkAdapter and offers one init call per client flavor. Each init call builds a
 * Retrofit with a base URL, an OkHttp client, converters and an RxJava2 call adapter, then stores
 * it as the adapter's networkLib. createService builds an API proxy from whichever Retrofit was
 * stored last, so an init call must come first. A later init call affects only services created
 * after it. Retrofit tries converter factories in the order they were added and uses the first one
 * that accepts a type.
 */
package app.network

import android.content.Context
import io.reactivex.schedulers.Schedulers
import okhttp3.Interceptor
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

open class NetworkManager(
	context: Context,
	accessTokenProvider: AccessTokenProvider,
	consumerKeyProvider: ConsumerKeyProvider
) {
	private val context: Context = context
	private var accessTokenProvider: AccessTokenProvider = accessTokenProvider
	private val consumerKeyProvider: ConsumerKeyProvider = consumerKeyProvider
	private val networkAdapter: NetworkAdapter

	init {
		// The adapter receives the same providers, so signing reads keys and tokens from them on
		// each request.
		networkAdapter = NetworkAdapter(context, accessTokenProvider, consumerKeyProvider)
	}

	/**
	 * XML-signed client with the SimpleXml converter placed before Jackson.
	 */
	fun initSimpleXmlService(baseUrl: String) {
		// The RxJava2 adapter subscribes calls on the io scheduler unless told otherwise.
		val retrofit = networkAdapter.createRetrofitBuilder()
			.baseUrl(baseUrl)
			.client(networkAdapter.buildXmlClient())
			.addConverterFactory(SimpleXmlConverterFactory.create())
			.addConverterFactory(JacksonConverterFactory.create(networkAdapter.createObjectMapper()))
			.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
			.build()
		networkAdapter.networkLib = retrofit
	}

	/**
	 * The caller's interceptor replaces OAuth signing, and Jackson is the only added converter, so
	 * any body type outside Retrofit's built-in converters is handled as JSON.
	 */
	fun initInterceptorService(baseUrl: String, interceptor: Interceptor) {
		val retrofit = networkAdapter.createRetrofitBuilder()
			.baseUrl(baseUrl)
			.client(networkAdapter.buildClientWithInterceptor(interceptor))
			.addConverterFactory(JacksonConverterFactory.create(networkAdapter.createObjectMapper()))
			.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
			.build()
		networkAdapter.networkLib = retrofit
	}

	/**
	 * Scalars comes first, so String and primitive bodies are sent as plain text while other types
	 * fall through to Jackson; requests are form-signed.
	 */
	fun initScalarsFormService(baseUrl: String) {
		val retrofit = networkAdapter.createRetrofitBuilder()
			.baseUrl(baseUrl)
			.client(networkAdapter.buildFormClient())
			.addConverterFactory(ScalarsConverterFactory.create())
			.addConverterFactory(JacksonConverterFactory.create(networkAdapter.createObjectMapper()))
			.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
			.build()
		networkAdapter.networkLib = retrofit
	}

	/**
	 * Built on the form client, so requests carry the form content type; the converter order is
	 * Scalars, then SimpleXml, then Jackson.
	 */
	fun initScalarsXmlService(baseUrl: String) {
		val retrofit = networkAdapter.createRetrofitBuilder()
			.baseUrl(baseUrl)
			.client(networkAdapter.buildFormClient())
			.addConverterFactory(ScalarsConverterFactory.create())
			.addConverterFactory(SimpleXmlConverterFactory.create())
			.addConverterFactory(JacksonConverterFactory.create(networkAdapter.createObjectMapper()))
			.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
			.build()
		networkAdapter.networkLib = retrofit
	}

	/**
	 * Form-signed client with 30 s timeouts, using Scalars and then Jackson.
	 */
	fun initLongTimeoutScalarsService(baseUrl: String) {
		val retrofit = networkAdapter.createRetrofitBuilder()
			.baseUrl(baseUrl)
			.client(networkAdapter.buildLongFormClient())
			.addConverterFactory(ScalarsConverterFactory.create())
			.addConverterFactory(JacksonConverterFactory.create(networkAdapter.createObjectMapper()))
			.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
			.build()
		networkAdapter.networkLib = retrofit
	}

	/**
	 * JSON-signed client with Scalars placed before Jackson.
	 */
	fun initScalarsJsonService(baseUrl: String) {
		val retrofit = networkAdapter.createRetrofitBuilder()
			.baseUrl(baseUrl)
			.client(networkAdapter.buildJsonClient())
			.addConverterFactory(ScalarsConverterFactory.create())
			.addConverterFactory(JacksonConverterFactory.create(networkAdapter.createObjectMapper()))
			.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
			.build()
		networkAdapter.networkLib = retrofit
	}

	/**
	 * Long-timeout XML-signed client whose converters are Scalars and Jackson, with no XML
	 * converter.
	 */
	fun initLongXmlService(baseUrl: String) {
		val retrofit = networkAdapter.createRetrofitBuilder()
			.baseUrl(baseUrl)
			.client(networkAdapter.buildLongXmlClient())
			.addConverterFactory(ScalarsConverterFactory.create())
			.addConverterFactory(JacksonConverterFactory.create(networkAdapter.createObjectMapper()))
			.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
			.build()
		networkAdapter.networkLib = retrofit
	}

	/**
	 * Throws UninitializedPropertyAccessException if no init call has run; otherwise returns a
	 * proxy bound to the current Retrofit.
	 */
	fun <T> createService(service: Class<T>): T {
		return networkAdapter.networkLib.create(service)
	}
}
