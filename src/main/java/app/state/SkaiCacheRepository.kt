package app.state

internal class SkaiCacheRepository : SkaiCacheDataSource {
    override val value: String get() = SkaiCache.value

    override val isEmpty: Boolean get() = SkaiCache.isEmpty

    /**
     * Stores skai as the cached value and returns it.
     */
    override fun saveValue(skai: String): String {
        return SkaiCache.saveValue(skai)
    }
}
