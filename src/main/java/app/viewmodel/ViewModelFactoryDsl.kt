package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Adds an [initializer] for the reified ViewModel type [VM].
 *
 * @see InitializerViewModelFactory
 */
inline fun <reified VM : ViewModel> InitializerBuilder.addInitializer(
    noinline initializer: (CreationExtras) -> VM,
) {
    // VM is reified, so its class comes from the type argument; duplicates still fail in the
    // class-based overload.
    addInitializer(VM::class, initializer)
}

/**
 * Initializes and returns an instance of [ViewModelProvider.Factory] built from the
 * initializers added in [builder].
 */
fun viewModelFactory(builder: InitializerBuilder.() -> Unit): ViewModelProvider.Factory {
    return InitializerBuilder().apply(builder).build()
}
