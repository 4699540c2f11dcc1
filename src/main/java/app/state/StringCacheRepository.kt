package app.state

internal class StringCacheRepository : SkaiCacheDataSource {
    override val value: String get() = StringCache.value

    override val isEmpty: Boolean get() = StringCache.isEmpty

    /**
     * Ignores skai and returns the last saved value without storing anything.
     */
    override fun resolve(skai: String): String {
        return StringCache.saveValue(skai)
    }
}
