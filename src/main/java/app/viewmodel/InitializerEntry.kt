package app.viewmodel

import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

/**
 * Pairs a ViewModel class with the initializer function that creates it.
 */
class InitializerEntry<T : ViewModel> (
        val clazz: KClass<T>,
        initializer: (CreationExtras) -> T,
) {
    @Suppress("UNCHECKED_CAST",)
    val initializer: (CreationExtras) -> T =
            initializer as (CreationExtras) -> T

    /**
     * Java class overload, converted so clazz is always a KClass.
     */
    constructor(
            clazz: Class<T>,
            initializer: (CreationExtras) -> T,
    ) : this(clazz.kotlin, initializer)
}
