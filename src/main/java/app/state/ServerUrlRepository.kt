/*
 * Delegates ServerUrlCacheDataSource reads and writes to the shared ServerUrl object.
 */
package app.state

internal class ServerUrlRepository : ServerUrlCacheDataSource {
    override val url: String get() = ServerUrl.getUrl()

    override fun setUrl(url: String) {
        ServerUrl.setUrl(url)
    }
}
