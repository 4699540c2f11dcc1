package app.viewmodel

/**
 * Extra information, stored by [Key], that may be utilized by a
 * [androidx.lifecycle.ViewModelProvider.Factory] to create a [androidx.lifecycle.ViewModel].
 */
abstract class CreationExtras {

    /** Key for the elements in [CreationExtras] **/
    interface Key<T>

    /**
     * Internal storage of [CreationExtras]
     */
    internal val values: MutableMap<Key<*>, Any?> = mutableMapOf()

    /**
     * Returns the value of the custom key [key]. The value can be null if the value was set to
     * null within the current context. Returns null if the key is absent.
     */
    abstract operator fun <T> get(key: Key<T>): T?

    /**
     * Empty/no-op [CreationExtras] that doesn't contain any information.
     */
    object Empty : CreationExtras() {
        /**
         * Returns null for every key, so a factory given Empty sees every key as absent.
         */
        override fun <T> get(key: Key<T>): T? = null
    }
}
