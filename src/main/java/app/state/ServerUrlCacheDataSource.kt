package app.state

/**
 * In-memory holder of the last URL handed to the browser (ServerUrlRepository over ServerUrl).
 */
interface ServerUrlCacheDataSource {
    val url: String
    fun setUrl(url: String)
}
