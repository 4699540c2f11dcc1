/*
 * Returns the ViewModel cached in a ViewModelStore under a key, or creates one through the factory
 * and caches it. On a miss, the extras are copied with the key added under
 * ViewModelLookup.ViewModelKey, creation goes through createViewModel, and the result is stored
 * under that key.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.KClass
import viewmodel2.ViewModelLookup

internal class ViewModelProviderImpl(
        private val store: ViewModelStore,
        private val factory: ViewModelProvider.Factory,
        private val extras: CreationExtras,
) {

    constructor(
            owner: ViewModelStoreOwner,
            factory: ViewModelProvider.Factory,
            extras: CreationExtras,
    ) : this(owner.viewModelStore, factory, extras)

    fun <T : ViewModel> getViewModel(
            modelClass: KClass<T>,
            key: String = ViewModelLookup.defaultKey(modelClass),
    ): T {
        val viewModel = store[key]
        // A null entry, or one of another class, counts as a miss, so a new instance is created
        // for the same key.
        if (modelClass.isInstance(viewModel)) {
            (factory as? ViewModelProvider.OnRequeryFactory)?.onRequery(viewModel!!)
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }

        // The copy leaves the caller's extras unchanged.
        val viewModelExtras = MutableCreationExtras(extras).apply {
            set(ViewModelLookup.ViewModelKey, key)
        }

        @Suppress("UNCHECKED_CAST")
        val vm = createViewModel(factory, modelClass, viewModelExtras)

        store.put(key, vm)
        return vm
    }

}
