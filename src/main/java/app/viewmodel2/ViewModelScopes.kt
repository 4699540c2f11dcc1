package app.viewmodel2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.EmptyCoroutineContext

public const val jobKey: String = "androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY"

public fun CoroutineScope.asCloseableScope(): CloseableCoroutineScope {
    return CloseableCoroutineScope(this)
}

/**
 * Creates a closeable scope with a supervisor job on the immediate main dispatcher,
 * falling back to an empty context when no main dispatcher is available.
 */
public fun createViewModelScope(): CloseableCoroutineScope {
    val dispatcher = try {
        // Reading Main.immediate throws when no main dispatcher can be used; only these two
        // exception types fall back.
        Dispatchers.Main.immediate
    } catch (e: NotImplementedError) {
        EmptyCoroutineContext
    } catch (e: IllegalStateException) {
        EmptyCoroutineContext
    }
    // SupervisorJob keeps one failing child from cancelling its siblings or the scope.
    return CloseableCoroutineScope(dispatcher + SupervisorJob())
}
