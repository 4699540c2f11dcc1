package eventbus

import kotlin.reflect.KClass

/**
 * Marks a public one-parameter method that [EventBus] calls with each posted event whose class is
 * [value].
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Subscribe(val value: KClass<*>)
