/*
 * Gives a class's qualified name, or null for local or anonymous classes.
 */
package app.viewmodel2

import kotlin.reflect.KClass

internal val <T : Any> KClass<T>.className: String?
    get() {
        return this.qualifiedName
    }
