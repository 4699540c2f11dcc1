package app.state

/**
 * In-memory cache of the skai code (SkaiCacheRepository over SkaiCache).
 */
interface SkaiCacheDataSource {
    val value: String
    val isEmpty: Boolean
    fun saveValue(skai: String): String
}
