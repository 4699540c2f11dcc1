package app.image

import java.io.InputStream

/**
 * The result of the [Fetcher.perform] function
 */
internal data class InputStreamResult(val body: InputStream) : Result()
