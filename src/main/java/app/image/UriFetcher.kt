/*
 * Turns a request URI into a stream result for decoding. ImageLoadTask uses the Factory by
 * default, which builds each fetcher with the library's application context. perform either reads
 * the whole HTTP body into memory or opens a resolver stream, and reports failures as IOException.
 */
package app.image

import android.content.Context
import com.naver.ads.internal.AdsInitializer
import image.ImageRequest
import java.io.ByteArrayInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Fetches the bytes of a request: http(s) with a GET, any other scheme (content, file,
 * android.resource) through the content resolver of the library's application context.
 */
internal class UriFetcher(
    request: ImageRequest,
    private val context: Context? = AdsInitializer.appContextOrNull()
) : Fetcher(request) {

    override fun perform(): Result {
        val uri = request.uri
        // The scheme is lowercased so "HTTPS" also matches; a URI with no scheme falls to the
        // resolver branch.
        return when (uri.scheme?.lowercase()) {
            "http", "https" -> {
                val connection = URL(uri.toString()).openConnection() as HttpURLConnection
                try {
                    connection.connectTimeout = TIMEOUT_MILLIS
                    connection.readTimeout = TIMEOUT_MILLIS
                    // Reading responseCode sends the request, so both timeouts must be set before
                    // this line.
                    val code = connection.responseCode
                    // Any code outside 2xx, such as 404, throws before the body is read.
                    if (code !in 200..299) {
                        throw IOException("Unexpected response code $code for $uri")
                    }
                    // The body is fully buffered before the finally block disconnects, so the
                    // returned stream stays readable afterwards.
                    InputStreamResult(ByteArrayInputStream(connection.inputStream.use { it.readBytes() }))
                } finally {
                    connection.disconnect()
                }
            }
            else -> {
                val resolver = context?.contentResolver ?: throw IOException("No context to open $uri")
                InputStreamResult(resolver.openInputStream(uri) ?: throw IOException("Failed to open $uri"))
            }
        }
    }

    class Factory : Fetcher.Factory {
        override fun create(request: ImageRequest): Fetcher = UriFetcher(request)
    }

    private companion object {
        const val TIMEOUT_MILLIS = 10_000
    }
}
