package app.diagnostics

import com.naver.ads.deferred.DeferredQueue
import com.naver.ads.deferred.DeferredTask
import com.naver.ads.network.raw.AsyncHttpResponse
import com.naver.ads.network.raw.HttpHeaders
import com.naver.ads.network.raw.HttpMethod
import com.naver.ads.network.raw.HttpRequest
import com.naver.ads.network.raw.HttpResponse
import com.naver.ads.network.raw.ResponseCallback
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.GZIPOutputStream

/**
 * Runs one [HttpRequest] over HttpURLConnection on its queue. The response body stays open for
 * the caller to read. With a callback, the outcome is handed to it on the main thread.
 */
internal class RawNetworkOperation(
    queue: DeferredQueue,
    private val request: HttpRequest,
    private val callback: ResponseCallback? = null,
) : DeferredTask<HttpResponse>(queue, request) {

    override fun execute(): HttpResponse {
        val properties = request.properties
        val connection = URL(properties.uri.toString()).openConnection() as HttpURLConnection
        connection.requestMethod = properties.method.name
        connection.connectTimeout = properties.connectTimeoutMillis
        connection.readTimeout = properties.readTimeoutMillis
        connection.useCaches = properties.useCaches
        connection.instanceFollowRedirects = true
        properties.headers.forEach { header -> header.value?.let { connection.setRequestProperty(header.name, it) } }
        val body = properties.body
        if (body != null && properties.method != HttpMethod.GET) {
            val bytes = if (properties.headers.getValue("Content-Encoding").equals("gzip", true)) {
                gzip(body.toByteArray(Charsets.UTF_8))
            } else {
                body.toByteArray(Charsets.UTF_8)
            }
            connection.doOutput = true
            connection.setFixedLengthStreamingMode(bytes.size)
            connection.outputStream.use { it.write(bytes) }
        }
        val statusCode = connection.responseCode
        val headers = HttpHeaders()
        connection.headerFields.forEach { (name, values) ->
            if (name != null) headers[name] = values.joinToString(",")
        }
        val stream = (if (statusCode >= 400) connection.errorStream else connection.inputStream)
            ?: ByteArray(0).inputStream()
        return AsyncHttpResponse(request, statusCode, headers, stream)
    }

    override fun onResult(result: HttpResponse) {
        callback?.onResponse(request, result)
    }

    override fun onError(exception: Exception) {
        callback?.onFailure(request, exception)
    }

    private fun gzip(bytes: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        GZIPOutputStream(out).use { it.write(bytes) }
        return out.toByteArray()
    }
}
