package app.state

/**
 * In-memory cache of the skai code (StringCacheRepository over StringCache).
 */
interface SkaiCacheDataSource {
    val value: String
    val isEmpty: Boolean
    fun resolve(skai: String): String
}
