package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

internal fun <VM : ViewModel> createViewModel(
        factory: ViewModelProvider.Factory,
        modelClass: KClass<VM>,
        extras: CreationExtras,
): VM {
    // AbstractMethodError means the factory lacks this overload; falls back to Class with extras,
    // then to Class alone, dropping extras.
    try {
        return factory.create(modelClass, extras)
    } catch (e: AbstractMethodError) {
        // Fall back to the older create overloads when the factory does not implement the newer ones.
        val vm = try {
            factory.create(modelClass.java, extras)
        } catch (e2: AbstractMethodError) {
            factory.create(modelClass.java)
        }
        @Suppress("UNCHECKED_CAST")
        return vm as VM
    }
}
