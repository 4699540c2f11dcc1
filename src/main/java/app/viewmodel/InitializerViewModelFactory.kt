package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import viewmodel2.ViewModelLookup

/**
 * A [ViewModelProvider.Factory] that produces instances of [ViewModel]
 * defined by the "viewModelFactory" [InitializerBuilder] lambda. Each ViewModel defined in the
 * "viewModelFactory" lambda must be unique.
 */
class InitializerViewModelFactory(
    private vararg val initializers: InitializerEntry<*>,
) : ViewModelProvider.Factory {
    override fun <VM : ViewModel> create(
        modelClass: Class<VM>,
        extras: CreationExtras,
    ): VM {
        val vm = ViewModelLookup.createInstance(
            modelClass.kotlin,
            extras,
            *initializers
        )
        // VM is erased here, so a wrong type is not caught by this cast but where the caller uses
        // the result.
        @Suppress("UNCHECKED_CAST")
        return vm as VM
    }
}
