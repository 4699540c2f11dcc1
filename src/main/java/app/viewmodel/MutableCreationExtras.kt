package app.viewmodel

/**
 * [CreationExtras] implementation that serves as a holder of creation extras that allows
 * the use of extra values through a [CreationExtras.Key].
 *
 * Internally it is a [Map] so it can hold a key of any type with its corresponding value.
 */
class MutableCreationExtras constructor(
        initialExtras: CreationExtras = Empty
) : CreationExtras() {

    /**
     * Returns the value of the custom key [key]. The value can be null if the value was set to
     * null within the current context. Returns null if the key is absent.
     */
    override fun <T> get(key: Key<T>): T? = values[key] as T?

    /**
     * Associates the specified [t] with the specified [Key] in this [MutableCreationExtras].
     * If the map previously contained a mapping for the key, the old value is replaced.
     */
    operator fun <T> set(key: Key<T>, t: T) {
        // A null t is stored as a value, which get cannot tell apart from an absent key.
        values[key] = t
    }

    /**
     * Copies the entries once; later changes to initialExtras do not reach this instance, and set
     * does not alter initialExtras.
     */
    init {
        // populate data from the initialExtras
        values.putAll(initialExtras.values)
    }
}
