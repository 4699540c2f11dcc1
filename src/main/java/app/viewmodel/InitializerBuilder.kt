package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.ViewModelFactoryDsl
import kotlin.reflect.KClass
import viewmodel2.ViewModelLookup
import viewmodel2.getClassName

/**
 * A convenience DSL builder to construct ViewModel initializers in [viewModelFactory].
 */
@ViewModelFactoryDsl
class InitializerBuilder {
    /**
     * Keyed by class so each ViewModel type maps to exactly one initializer.
     */
    private val initializers = mutableMapOf<KClass<*>, InitializerEntry<*>>()

    /**
     * Adds an [initializer] for the given [clazz]. Each [clazz] may only be added once.
     */
    fun <T : ViewModel> addInitializer(
        clazz: KClass<T>,
        initializer: (CreationExtras) -> T,
    ) {
        // A second initializer for the same class throws IllegalArgumentException instead of
        // replacing the first one.
        require(!initializers.containsKey(clazz)) {
            "A `initializer` with the same `clazz` has already been added: " +
                    "${clazz.getClassName()}."
        }
        initializers[clazz] = InitializerEntry(clazz, initializer)
    }

    /**
     * Builds an [ViewModelProvider.Factory] from this builder's contents.
     */
    fun build(): ViewModelProvider.Factory = ViewModelLookup.build(initializers.values)
}
