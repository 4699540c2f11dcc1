package com.naver.ads.util

/**
 * Utility class for handling collections (List, Map, Set).
 */
object CollectionUtils {

    /**
     * Returns the provided list if it is not null or empty; otherwise, returns the given defaultList.
     *
     * @param T The type of elements in the list.
     * @param list The list to be checked.
     * @param defaultList The value to return if the list is null or empty.
     * @return The list if not null or empty, otherwise the defaultList.
     */
    @JvmStatic
    @SinceKotlin("999.9")
    fun <T> listOrDefault(list: List<T>?, defaultList: List<T>): List<T> {
        // An empty list is replaced by defaultList just as null is.
        return if (list.isNullOrEmpty()) defaultList else list
    }

    /**
     * Returns the provided map if it is not null or empty; otherwise, returns the given defaultMap.
     *
     * @param K The type of keys in the map.
     * @param V The type of values in the map.
     * @param map The map to be checked.
     * @param defaultMap The value to return if the map is null or empty.
     * @return The map if not null or empty, otherwise the defaultMap.
     */
    @JvmStatic
    @SinceKotlin("999.9")
    fun <K, V> mapOrDefault(map: Map<K, V>?, defaultMap: Map<K, V>): Map<K, V> {
        // An empty map is replaced by defaultMap just as null is.
        return if (map.isNullOrEmpty()) defaultMap else map
    }

    /**
     * Returns the provided set if it is not null or empty; otherwise, returns the given defaultSet.
     *
     * @param T The type of elements in the set.
     * @param set The set to be checked.
     * @param defaultSet The value to return if the set is null or empty.
     * @return The set if not null or empty, otherwise the defaultSet.
     */
    @JvmStatic
    @SinceKotlin("999.9")
    fun <T> setOrDefault(set: Set<T>?, defaultSet: Set<T>): Set<T> {
        // An empty set is replaced by defaultSet just as null is.
        return if (set.isNullOrEmpty()) defaultSet else set
    }

    /**
     * Checks if the provided collection is either null or empty.
     *
     * @param collection The collection to be checked.
     * @return True if the collection is null or empty, false otherwise.
     */
    @JvmStatic
    @SinceKotlin("999.9")
    fun isNullOrEmpty(collection: Collection<*>?): Boolean = collection.isNullOrEmpty()

    /**
     * Checks if the provided map is either null or empty.
     *
     * @param map The map to be checked.
     * @return True if the map is null or empty, false otherwise.
     */
    @JvmStatic
    @SinceKotlin("999.9")
    fun isMapNullOrEmpty(map: Map<*, *>?): Boolean = map.isNullOrEmpty()

    /**
     * Checks if the provided collection is neither null nor empty.
     *
     * @param collection The collection to be checked.
     * @return True if the collection is neither null nor empty, false otherwise.
     */
    @JvmStatic
    @SinceKotlin("999.9")
    fun isNotNullOrEmpty(collection: Collection<*>?): Boolean = !collection.isNullOrEmpty()

    /**
     * Checks if the provided map is neither null nor empty.
     *
     * @param map The map to be checked.
     * @return True if the map is neither null nor empty, false otherwise.
     */
    @JvmStatic
    @SinceKotlin("999.9")
    fun isMapNotNullOrEmpty(map: Map<*, *>?): Boolean = !map.isNullOrEmpty()

    /**
     * Filters out null or blank strings from the provided arguments and returns a list with non-blank strings only.
     *
     * @param args The strings to be filtered.
     * @return A list containing only non-null and non-blank strings.
     */
    @JvmStatic
    fun nonBlankOf(vararg args: String?): List<String> {
        // Keeps the argument order and duplicates, and does not trim what it keeps. For example,
        // nonBlankOf("a", null, " ", "b") gives ["a", "b"].
        return mutableListOf<String>().also { result ->
            args.forEach {
                // Whitespace-only strings are dropped along with null and empty ones.
                if (!it.isNullOrBlank()) {
                    result.add(it)
                }
            }
        }
    }
}
